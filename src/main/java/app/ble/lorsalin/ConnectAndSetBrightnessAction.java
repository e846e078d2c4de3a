/*
 * When run for a SetBrightnessTask, it hands a new SetBrightnessCommandCallback to the module's
 * NrfBleManager through reportTasks$default, passing null and 2 for the remaining arguments.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectAndSetBrightnessAction extends Lambda<Unit> implements Function0<Unit> {
    public final SetBrightnessTask owner;

    @Override
    public Unit invoke() {
        // The callback keeps this action as owner, so later callbacks can climb back to the task.
        NrfBleManager.reportTasks$default(owner.this$0.nrfBleManager, new SetBrightnessCommandCallback(this), null, 2);
        return Unit.INSTANCE;
    }

    public ConnectAndSetBrightnessAction(SetBrightnessTask owner) {
        super(0);
        this.owner = owner;
    }
}
