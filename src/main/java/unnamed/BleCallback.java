/*
 * Takes data from a Nordic BLE library callback and passes it to the target's
 * sendBroadcastWithData. The action string is chosen by kind: 0 gives the battery-level action, 1
 * the current-side action and 2 the hardware-state action.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import app.ble.lorsalin.NrfBleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

public final class BleCallback implements DataReceivedCallback {
    public final int kind;
    public final Object target;

    @Override
    public final void onDataReceived(BluetoothDevice device, Data data) {
        // Every case casts target to NrfBleManager, so target must be one. Any kind outside 0 to 2
        // throws a NullPointerException, because throwing null raises one.
        switch (kind) {
            case 0:
                ((NrfBleManager) target).sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_BATTERY_LEVEL", data);
                return;
            case 1:
                ((NrfBleManager) target).sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT", data);
                return;
            case 2:
                ((NrfBleManager) target).sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_HARDWARE_STATE", data);
                return;
            default:
                throw null;
        }
    }

    public BleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
