/*
 * When run, registers a SetAllSidesSettingsCommandCallback with NrfBleManager.whenReady. The
 * callback receives this object so it can reach the scope's module.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PendingCommandAction extends Lambda implements Function0<Unit> {
    public final BleReadinessScope scope;

    public PendingCommandAction(BleReadinessScope bleReadinessScope) {
        super(0);
        this.scope = bleReadinessScope;
    }

    @Override
    public Unit invoke() {
        NrfBleManager.whenReady(this.scope.module.nrfBleManager, new SetAllSidesSettingsCommandCallback(this), null, 2);
        return Unit.INSTANCE;
    }
}
