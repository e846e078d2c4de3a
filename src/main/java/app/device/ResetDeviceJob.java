/*
 * Runs the last step of a device reset once database data is deleted: it logs, then asks
 * observeState for the index of the last history event through a callback. The callback stores the
 * next side index, re-enables observeState and hands Unit to resetCompleted. invokeSuspend returns
 * as soon as the callback is handed over, so the side and the completion signal are set only when
 * observeState calls it.
 */
package app.device;

import android.util.Log;

import app.lorsalin.Extensions;
import app.lorsalin.model.LastHistoryEventIndex;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function1;
import o.x.b.Function2;
import o.x.c.Intrinsics;
import o.x.c.Lambda;

import s.a.CoroutineScope;

import v.p.t;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$resetDevice$1$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class ResetDeviceJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SyncLaunchObserver $state;

    public ResetDeviceJob(SyncLaunchObserver state, Continuation completion) {
        super(2, completion);
        this.$state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        return (Continuation) (new ResetDeviceJob(this.$state, completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ResetDeviceJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        Log.d("DeviceInteractorImpl", "__ resetDevice ended. deleted db data finished");

        // Stores the side after the last history event and reports that the reset is done.
        final class LastIndexCallback extends Lambda implements Function1<LastHistoryEventIndex, Unit> {
            public LastIndexCallback() {
                super(1);
            }

            @Override
            public Unit invoke(LastHistoryEventIndex event) {
                // The interactor is reached through the captured SyncLaunchObserver's owner.this$0
                // chain.
                DeviceInteractorImpl interactor = ResetDeviceJob.this.$state.owner.this$0;
                // Stores one past the reported index; for example, an event index of 41 stores
                // side 42.
                interactor.localStorage.setSide(event.index + 1);
                // observeState is enabled before resetCompleted receives its value, so the order
                // of these two lines matters for whatever reads both.
                interactor.observeState.setEnabled(true);
                t resetCompleted = interactor.resetCompleted;
                Unit unit = Unit.a;
                resetCompleted.j(unit);
                return unit;
            }
        }
        this.$state.owner.this$0.observeState.requestLastEventIndex(new LastIndexCallback());
        return Unit.a;
    }
}
