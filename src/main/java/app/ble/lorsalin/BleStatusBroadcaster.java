/*
 * Broadcasts raw status bytes from the device. Each call wraps the bytes in a Nordic Data object
 * and sends them under the BLE_STATUS action through the manager held by the given TimeSyncAction.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BleStatusBroadcaster extends Lambda<Unit> implements Function1<byte[], Unit> {
    public final TimeSyncAction action;

    public BleStatusBroadcaster(TimeSyncAction timeSyncAction) {
        super(1);
        this.action = timeSyncAction;
    }

    @Override
    public Unit invoke(byte[] status) {
        this.action.manager.sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_STATUS", new no.nordicsemi.android.ble.data.Data(status));
        return Unit.INSTANCE;
    }
}
