/*
 * Coroutine body that tells the main activity's task sync callback that a sync has started. invoke
 * builds a fresh copy bound to the same activity and the given continuation with create, then runs
 * invokeSuspend with Unit. invokeSuspend passes its incoming result to AppUtils.throwOnFailure,
 * then gets the TaskSyncCallback from the activity's delegate and calls onSyncStarted. It has no
 * suspension points, so it finishes in one step.
 */
package app.ui.main;

import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import app.ble2.AppUtils;
import app.sync.TaskSyncCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.presentation.main.MainActivity$doSync$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class DoSyncCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final MainActivity activity;

    public DoSyncCoroutine(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((DoSyncCoroutine)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call makes a new instance that shares only the activity, so one coroutine object is
        // never reused across launches.
        return (Continuation)(new DoSyncCoroutine(this.activity, completion));
    }

    public final Object invokeSuspend(Object $result) {
        AppUtils.throwOnFailure($result);
        ((TaskSyncCallback)this.activity.taskSyncCallback$delegate.getValue()).onSyncStarted();
        return Unit.INSTANCE;
    }
}
