package unnamed;

import android.bluetooth.BluetoothDevice;

import app.ble.lorsalin.NrfBleManager;
import z.a.a.a.r0.b;
import z.a.a.a.s0.a;

/**
 * Forwards a device callback as a broadcast. kind 0 to 2 picks the action string, and target must
 * be an NrfBleManager.
 */
public final class BleCallback implements b {
    public final int kind;
    public final Object target;

    @Override
    public final void a(BluetoothDevice device, a data) {
        switch (kind) {
            case 0:
                // The action strings are matched exactly, so renaming one changes which broadcast
                // is sent.
                NrfBleManager.sendBroadcastWithData((NrfBleManager) target, "io.lorsalin.timeflipapp.domain.resources.BLE_BATTERY_LEVEL", data);
                return;
            case 1:
                NrfBleManager.sendBroadcastWithData((NrfBleManager) target, "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT", data);
                return;
            case 2:
                NrfBleManager.sendBroadcastWithData((NrfBleManager) target, "io.lorsalin.timeflipapp.domain.resources.BLE_HARDWARE_STATE", data);
                return;
            // An unknown kind throws NullPointerException.
            default:
                throw null;
        }
    }

    public BleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
