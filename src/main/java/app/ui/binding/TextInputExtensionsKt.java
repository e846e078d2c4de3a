package app.ui.binding;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TextInputExtensionsKt {
   public static final void setErrorIfEnabled(TextInputLayout view, String error) {
      Intrinsics.checkNotNullParameter(view, "view");
      boolean errorEnabled = view.isErrorEnabled();
      String shownError = null;
      // When error display is disabled, null is passed instead of error.
      if (errorEnabled) {
         shownError = error;
      }

      view.setError(shownError);
   }
}
