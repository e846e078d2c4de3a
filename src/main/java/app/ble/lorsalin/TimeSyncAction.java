/*
 * Reads the device output through the manager and forwards the bytes to a BleStatusBroadcaster
 * built around this object.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimeSyncAction extends Lambda<Unit> implements Function0<Unit> {
    public final NrfBleManager manager;

    public TimeSyncAction(NrfBleManager nrfBleManager) {
        super(0);
        this.manager = nrfBleManager;
    }

    /**
     * Reads the status, then broadcasts
     * the bytes.
     */
    @Override
    public Unit invoke() {
        // Passing this lets the broadcaster reach the same manager.
        this.manager.readOutput(new BleStatusBroadcaster(this));
        return Unit.INSTANCE;
    }
}
