/*
 * First step of the auto-pause interval write. When run, it registers an AutoPauseResponseHandler
 * with NrfBleManager.whenReady, and that handler carries this object so later steps can reach the
 * scope's module and liveData.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AutoPauseWriteAction extends Lambda implements Function0<Unit> {
    public final AutoPauseScope scope;

    public AutoPauseWriteAction(AutoPauseScope autoPauseScope) {
        super(0);
        this.scope = autoPauseScope;
    }

    @Override
    public Unit invoke() {
        NrfBleManager.whenReady(this.scope.module.nrfBleManager, new AutoPauseResponseHandler(this), null, 2);
        return Unit.INSTANCE;
    }
}
