/*
 * When run for a ReadHistoryTask, it hands a new ReadHistoryReadyCallback to the module's
 * NrfBleManager through reportTasks$default, passing null and 2 for the remaining arguments.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectAndReadHistoryAction extends Lambda<Unit> implements Function0<Unit> {
    public final ReadHistoryTask owner;

    @Override
    public Unit invoke() {
        // The module is reached through the task's this$0 link.
        NrfBleManager.reportTasks$default(owner.this$0.nrfBleManager, new ReadHistoryReadyCallback(this), null, 2);
        return Unit.INSTANCE;
    }

    public ConnectAndReadHistoryAction(ReadHistoryTask owner) {
        super(0);
        this.owner = owner;
    }
}
