/*
 * Logs a failed last-history-index read.
 */
package app.ble.lorsalin;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class LastHistoryIndexErrorCallback extends Lambda<Unit> implements Function2<BluetoothDevice, String, Unit> {
    /**
     * One shared instance serves every task, since the callback keeps no state.
     */
    public static final LastHistoryIndexErrorCallback INSTANCE = new LastHistoryIndexErrorCallback();

    @Override
    public Unit invoke(BluetoothDevice device, String error) {
        Log.e("BleLorsalinModule", "Last history index reading failed");
        return Unit.INSTANCE;
    }

    public LastHistoryIndexErrorCallback() {
        super(2);
    }
}
