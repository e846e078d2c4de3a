package app.ui.binding;

import com.google.android.material.textfield.TextInputLayout;

import o.x.c.k;

public final class TextInputExtensionsKt {
   public static final void setErrorIfEnabled(TextInputLayout view, String error) {
      k.e(view, "view");
      boolean errorEnabled = view.l.k;
      String shownError = null;
      // When view.l.k is false, null is passed instead of error.
      if (errorEnabled) {
         shownError = error;
      }

      view.setError(shownError);
   }
}
