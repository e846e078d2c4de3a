/*
 * Adapts a Kotlin no-argument callback to a dialog button listener: onClick ignores the dialog and
 * the button index and only runs the stored callback.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click listener that invokes a callback.
 */

public final class CallbackClickListener implements DialogInterface.OnClickListener {

    public final Function0<Unit> callback;

    public CallbackClickListener(int unused1, int unused2, int unused3, Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.invoke();
    }
}
