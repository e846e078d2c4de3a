/*
 * Runs the NotifyCompletionTask's optional onCompleted callback.
 */
package app.ble.lorsalin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotifyCompletionAction extends Lambda<Unit> implements Function0<Unit> {
    public final NotifyCompletionTask owner;

    @Override
    public Unit invoke() {
        // The field is read when the action runs, not when it is built, so a callback set later is
        // still used.
        Function0<Unit> onCompleted = owner.onCompleted;
        // A null callback means no one is waiting, and the action does nothing.
        if (onCompleted != null) {
            onCompleted.invoke();
        }
        return Unit.INSTANCE;
    }

    public NotifyCompletionAction(NotifyCompletionTask owner) {
        super(0);
        this.owner = owner;
    }
}
