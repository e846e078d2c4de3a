/*
 * Forwards a snackbar action click to a Kotlin one-argument function, passing the clicked view.
 */
package app.ui.util;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarActionListener implements View.OnClickListener {

    public final Function1 action;

    public SnackbarActionListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View it) {
        // The function's result must be non-null; a null return throws an exception naming
        // invoke(...).
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(it), "invoke(...)");
    }
}
