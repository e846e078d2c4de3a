/*
 * Forgets the paired device on a coroutine. It captures the stored BleDevice and hands over a
 * nested job that deletes that device's assigned tasks. It then resets local storage to no device
 * (side -1, a blank address, an empty BleDevice and a blank MAC) and clears observeState. The
 * interactor is reached through the captured SyncRelayObserver's this$0, and L$0 carries the
 * coroutine scope from create to the nested job's hand-off.
 */
package app.device;

import app.lorsalin.Extensions;

import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function2;
import o.x.c.Intrinsics;

import s.a.CoroutineScope;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$forgetDevice$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class ForgetDeviceJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public Object L$0;
    public final DeviceInteractorImpl.SyncRelayObserver $state;

    public ForgetDeviceJob(DeviceInteractorImpl.SyncRelayObserver state, Continuation completion) {
        super(2, completion);
        this.$state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        ForgetDeviceJob job = new ForgetDeviceJob(this.$state, completion);
        // The scope value must be kept here, because invokeSuspend casts L$0 to CoroutineScope
        // when passing on the nested job.
        job.L$0 = value;
        return (Continuation) job;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ForgetDeviceJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        // Read into a final local before the storage is reset below, so the nested job deletes
        // tasks for this device's MAC even though storage is overwritten with an empty device
        // right after.
        final BleDevice forgottenDevice = this.$state.this$0.localStorage.getDevice();

        @DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$forgetDevice$1$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
        final class DeleteAssignedTasksJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public DeleteAssignedTasksJob(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.e(completion, "completion");
                return (Continuation) (new DeleteAssignedTasksJob(completion));
            }

            @Override
            public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
                return ((DeleteAssignedTasksJob) this.create(p1, p2)).invokeSuspend(Unit.a);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Extensions.throwOnFailure(result);
                DeviceInteractorImpl interactor = ForgetDeviceJob.this.$state.this$0;
                interactor.assignedTaskDao.deleteForDevice(forgottenDevice.getMac());
                return Unit.a;
            }
        }
        o.a.a.a.v0.m.k1.c.k((CoroutineScope) this.L$0, null, null, new DeleteAssignedTasksJob(null), 3, null);
        // These resets run in this job, not in the nested one, directly after the nested job is
        // handed over.
        this.$state.this$0.localStorage.setSide(-1);
        this.$state.this$0.localStorage.setDeviceAddress("");
        this.$state.this$0.localStorage.saveDevice(BleDevice.Companion.createEmpty());
        this.$state.this$0.localStorage.setMac("");
        // observeState is cleared last, after every storage field has been reset.
        this.$state.this$0.observeState.clear();
        return Unit.a;
    }
}
