/*
 * Saves a captured list of intervals on a coroutine: the list goes into intervalsDao.insertAll,
 * and then syncDataApi.syncAll is called.
 */
package app.device;

import app.lorsalin.Extensions;

import java.util.List;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function2;
import o.x.c.Intrinsics;

import s.a.CoroutineScope;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$onHistoryReadyToSave$3", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class SaveHistoryJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List $intervals;
    public final DeviceInteractorImpl this$0;

    public SaveHistoryJob(DeviceInteractorImpl interactor, List intervals, Continuation completion) {
        super(2, completion);
        this.this$0 = interactor;
        this.$intervals = intervals;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // create copies the interactor and the list reference into the new instance, so every
        // invocation inserts the same list.
        return (Continuation) (new SaveHistoryJob(this.this$0, this.$intervals, completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((SaveHistoryJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        // insertAll returns before syncAll starts, both in the same job, so the sync call never
        // begins ahead of the insert.
        this.this$0.intervalsDao.insertAll(this.$intervals);
        this.this$0.syncDataApi.syncAll();
        return Unit.a;
    }
}
