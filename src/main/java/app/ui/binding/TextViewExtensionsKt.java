/*
 * Two binding helpers: one forwards text changes from an input field to a listener, and the other
 * maps a nullable Boolean to view visibility.
 */
package app.ui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.util.TextChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class TextViewExtensionsKt {
   public static final void bindTextChanges(final TextInputEditText view, final TextChangeListener listener) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(listener, "onTextChangeListener");
      // Each call adds another watcher and none is removed, so binding twice reports each change
      // twice.
      view.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
            listener.onTextChanged(view, text, start, before, count);
         }
      });
   }

   public static final void bindVisibility(View view, Boolean visible) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Only Boolean.TRUE shows the view; false and null both give GONE, which also frees its
      // layout space.
      view.setVisibility(Intrinsics.areEqual(visible, Boolean.TRUE) ? View.VISIBLE : View.GONE);
   }
}
