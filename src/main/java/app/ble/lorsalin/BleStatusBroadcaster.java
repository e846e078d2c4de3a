package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BleStatusBroadcaster extends Lambda implements Function1<byte[], Unit> {
    public final TimeSyncAction action;

    public BleStatusBroadcaster(TimeSyncAction timeSyncAction) {
        super(1);
        this.action = timeSyncAction;
    }

    /**
     * The raw status bytes go out wrapped but unparsed. Receivers of the BLE_STATUS broadcast must
     * decode them.
     */
    @Override
    public Unit invoke(byte[] status) {
        NrfBleManager.sendBroadcastWithData(this.action.manager, "io.lorsalin.timeflipapp.domain.resources.BLE_STATUS", new z.a.a.a.s0.a(status));
        return Unit.INSTANCE;
    }
}
