/*
 * Starts a name-setting exchange. When run, it asks NrfBleManager.whenReady to hand the device
 * response to a NameResponseHandler built around this object.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class AutoPauseReadAction extends Lambda implements Function0<Unit> {
    public final NameSetScope scope;
    /**
     * A shared holder whose element is read as the name only when the success action runs, so the
     * value it holds at that moment is what gets reported.
     */
    public final Ref.ObjectRef nameRef;

    public AutoPauseReadAction(NameSetScope nameSetScope, Ref.ObjectRef objectRef) {
        super(0);
        this.scope = nameSetScope;
        this.nameRef = objectRef;
    }

    @Override
    public Unit invoke() {
        NrfBleManager.whenReady(this.scope.module.nrfBleManager, new NameResponseHandler(this), null, 2);
        return Unit.INSTANCE;
    }
}
