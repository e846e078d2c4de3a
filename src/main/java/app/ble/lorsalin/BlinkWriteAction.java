/*
 * First step of the blink write. When run, it registers a BlinkResponseHandler with
 * NrfBleManager.whenReady, which gives later steps access to this object's scope.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlinkWriteAction extends Lambda implements Function0<Unit> {
    public final BlinkScope scope;

    public BlinkWriteAction(BlinkScope blinkScope) {
        super(0);
        this.scope = blinkScope;
    }

    @Override
    public Unit invoke() {
        NrfBleManager.whenReady(this.scope.module.nrfBleManager, new BlinkResponseHandler(this), null, 2);
        return Unit.INSTANCE;
    }
}
