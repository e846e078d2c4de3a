/*
 * Wipes the current device's data on a coroutine. It deletes the device's assigned tasks by MAC,
 * converts every stored DataInterval into an Interval stamped with one shared deletion time, and
 * hands that list to a nested job that passes it to syncDataApi.syncIntervals. It then empties the
 * interval table and reports success through $liveData. The conversion happens before deleteAll,
 * so the list for the sync is built in memory from rows that are removed right afterwards. L$0
 * carries the coroutine scope from create into invokeSuspend.
 */
package app.device;

import android.util.Log;

import app.domain.result.Resource;

import app.lorsalin.Extensions;

import io.lorsalin.timeflipapp_v2.data.model.DataInterval;
import io.lorsalin.timeflipapp_v2.domain.models.Interval;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function2;
import o.x.c.Intrinsics;

import s.a.CoroutineScope;

import v.p.t;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$deleteAssignedTaskAndAllIntervals$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class DeleteIntervalsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final t $liveData;
    public Object L$0;
    public final DeviceInteractorImpl this$0;

    public DeleteIntervalsJob(DeviceInteractorImpl interactor, t liveData, Continuation completion) {
        super(2, completion);
        this.this$0 = interactor;
        this.$liveData = liveData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        DeleteIntervalsJob job = new DeleteIntervalsJob(this.this$0, this.$liveData, completion);
        // Storing the scope here is required, because invokeSuspend casts L$0 back to
        // CoroutineScope when handing over the nested job and would get null otherwise.
        job.L$0 = value;
        return (Continuation) job;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((DeleteIntervalsJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        CoroutineScope scope = (CoroutineScope) this.L$0;
        this.this$0.assignedTaskDao.deleteForDevice(this.this$0.localStorage.getDevice().getMac());
        Iterable storedIntervals = this.this$0.intervalsDao.getAll();
        // Created once before the loop, so every interval receives the identical deletion instant
        // rather than one per item.
        final Date delDate = new Date();
        Collection converted = new ArrayList(Extensions.collectionSizeOrDefault(storedIntervals, 10));
        Iterator iterator = storedIntervals.iterator();

        // Every stored interval is marked deleted as of now before it is synced.
        while (iterator.hasNext()) {
            DataInterval it = (DataInterval) iterator.next();
            // The pattern writes milliseconds, and Z writes a numeric zone offset such as +0100,
            // into the startedAt text. The source startedAt is read as epoch milliseconds through
            // new Date(long).
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Long id = it.getId();
            String startedAt = df.format(new Date(it.getStartedAt()));
            Intrinsics.d(startedAt, "df.format(Date(input.startedAt))");
            int duration = it.getDuration();
            long taskId = it.getTaskId();
            String taskLocalId = it.getTaskLocalId();
            Long extId = it.getExtId();
            Date deletedAt;
            // A previously stored deletion date is converted to a Date for the constructor, but
            // setDelDate below replaces it with delDate either way.
            if (it.getDelDate() != null) {
                it.getDelDate().longValue();
                Long itemDelDate = it.getDelDate();
                Intrinsics.c(itemDelDate);
                deletedAt = new Date(itemDelDate.longValue());
            } else {
                deletedAt = null;
            }

            Interval item = new Interval(id, startedAt, duration, taskId, taskLocalId, extId, deletedAt);
            item.setDelDate(delDate);
            converted.add(item);
        }

        // Declared final so the nested SyncIntervalsJob can capture it.
        final List intervals = (List) converted;

        @DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$deleteAssignedTaskAndAllIntervals$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
        final class SyncIntervalsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public SyncIntervalsJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.e(completion, "completion");
                return (Continuation) (new SyncIntervalsJob(completion));
            }

            @Override
            public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
                return ((SyncIntervalsJob) this.create(p1, p2)).invokeSuspend(Unit.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Extensions.throwOnFailure(result);
                DeleteIntervalsJob.this.this$0.syncDataApi.syncIntervals(o.t.o_2.f_2, intervals);
                return Unit.a;
            }
        }
        // The nested job, holding the already built list, is passed with the scope from L$0.
        // deleteAll then runs in this job, so the sync works from the in-memory list rather than
        // from the table.
        o.a.a.a.v0.m.k1.c.k(scope, null, null, new SyncIntervalsJob(null), 3, null);
        this.this$0.intervalsDao.deleteAll();
        Log.d("DeviceInteractorImpl", "__ intervals deleted");
        // Success is reported only after deleteAll returns; an exception in any step above leaves
        // invokeSuspend before this line.
        this.$liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, Boolean.TRUE, null, null, null, 28));
        return Unit.a;
    }
}
