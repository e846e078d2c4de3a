/*
 * Runnable that sets result code 3 on the callback's activity and then finishes it, so the
 * activity that started it receives that code.
 */
package app.firmware.update;

import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity;

public final class FinishWithResultRunnable implements Runnable {
    public final UpdateActivity.UpdateCallback callback;

    public FinishWithResultRunnable(UpdateActivity.UpdateCallback updateCallback) {
        this.callback = updateCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.activity.setResult(3);
        this.callback.activity.finish();
    }
}
