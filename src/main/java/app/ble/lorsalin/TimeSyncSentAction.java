/*
 * Logs that the time-set command went out and sends a BLE_TIME_SYNCED local broadcast through the
 * manager. Unlike the status broadcast, this Intent carries no extras.
 */
package app.ble.lorsalin;

import android.content.Intent;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeSyncSentAction extends Lambda<Unit> implements Function0<Unit> {
    public final NrfBleManager manager;

    public TimeSyncSentAction(NrfBleManager nrfBleManager) {
        super(0);
        this.manager = nrfBleManager;
    }

    @Override
    public Unit invoke() {
        Log.d(NrfBleManager.TAG, "Time set command sent");
        this.manager.sendBroadcastWithoutData(new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_TIME_SYNCED"));
        return Unit.INSTANCE;
    }
}
