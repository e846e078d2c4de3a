/*
 * Runnable that starts the host activity's data subscription unless the activity is already
 * subscribed or its storage reports busy, so a repeated run does not subscribe again while one is
 * active.
 */
package app.base.activity;

public final class PermissionCheckRunnable implements Runnable {
    public final BaseDeviceActivity host;

    public PermissionCheckRunnable(BaseDeviceActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (!this.host.isSubscribed() && !this.host.getStorage().isBusy()) {
            this.host.subscribeToData();
        }
    }
}
