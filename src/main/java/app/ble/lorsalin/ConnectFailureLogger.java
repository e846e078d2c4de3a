/*
 * Logs a failed connection attempt with the device's name, address and status text under the
 * manager's tag. The class keeps no state, so one shared INSTANCE serves every call.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConnectFailureLogger extends Lambda implements Function2<BluetoothDevice, String, Unit> {
    public static final ConnectFailureLogger INSTANCE = new ConnectFailureLogger();

    public ConnectFailureLogger() {
        super(2);
    }

    @Override
    public Unit invoke(BluetoothDevice device, String status) {
        StringBuilder sb = new StringBuilder("FAIL connect to device[");
        // A device without a name logs as "null", since StringBuilder appends null as that text.
        // The device itself must not be null.
        sb.append(device.getName());
        sb.append(", ");
        sb.append(device.getAddress());
        sb.append("]! Status: ");
        sb.append(status);
        Log.e(NrfBleManager.TAG, sb.toString());
        return Unit.INSTANCE;
    }
}
