/*
 * Logs a failed device operation under the manager's tag, prefixed with the operation label given
 * at construction, so one class serves many operations.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OperationFailureLogger extends Lambda<Unit> implements Function2<BluetoothDevice, String, Unit> {
    public final String operation;

    public OperationFailureLogger(String operation) {
        super(2);
        this.operation = operation;
    }

    @Override
    public Unit invoke(BluetoothDevice device, String status) {
        StringBuilder sb = new StringBuilder("FAIL ");
        sb.append(this.operation);
        sb.append(". Operation with device[");
        // Only the device name is logged, not its address; a missing name appears as "null".
        sb.append(device.getName());
        sb.append("] failed! Status: ");
        sb.append(status);
        Log.e(NrfBleManager.TAG, sb.toString());
        return Unit.INSTANCE;
    }
}
