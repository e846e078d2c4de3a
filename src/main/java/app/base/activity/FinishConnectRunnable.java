/*
 * Runnable that moves the user from the callback's activity to the device connection screen by
 * starting ConnectDeviceActivity and then finishing the old activity.
 */
package app.base.activity;

import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;

public final class FinishConnectRunnable implements Runnable {
    public final BaseDeviceActivity.ConnectDeviceCallback callback;

    public FinishConnectRunnable(BaseDeviceActivity.ConnectDeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ConnectDeviceActivity.start(callback.activity);
        callback.activity.finish();
    }
}
