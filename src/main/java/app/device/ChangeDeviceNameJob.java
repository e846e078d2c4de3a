/*
 * Applies a device rename on a coroutine. It reads the stored BleDevice, writes the callback's new
 * name into deviceDao for that device's MAC, saves the renamed device back to localStorage, and
 * finally hands the prepared Resource to the callback's resultLiveData.
 */
package app.device;

import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;

import app.domain.result.Resource;

import app.lorsalin.Extensions;

import o.Unit;
import o.v.Continuation;
import o.v.j.a.DebugMetadata;
import o.v.j.a.SuspendLambda;
import o.x.b.Function2;
import o.x.c.Intrinsics;

import s.a.CoroutineScope;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$changeCurrentDeviceName$1$1", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class ChangeDeviceNameJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Resource<String> $result;
    public final DeviceInteractorImpl.RenameDeviceCallback $this_run;

    public ChangeDeviceNameJob(DeviceInteractorImpl.RenameDeviceCallback callback, Resource result, Continuation completion) {
        super(2, completion);
        this.$this_run = callback;
        this.$result = result;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // create passes along both captured values, and the Resource given here is the one
        // reported, whatever the writes below do.
        return (Continuation) (new ChangeDeviceNameJob($this_run, $result, completion));
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        return ((ChangeDeviceNameJob) this.create(p1, p2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Extensions.throwOnFailure($result);
        // The MAC comes from the stored device and identifies the row that deviceDao.updateName
        // changes.
        BleDevice device = this.$this_run.this$0.localStorage.getDevice();
        this.$this_run.this$0.deviceDao.updateName(this.$this_run.newName, device.getMac());
        device.setName(this.$this_run.newName);
        this.$this_run.this$0.localStorage.saveDevice(device);
        // The result is handed on only after both the database write and the localStorage save
        // have returned.
        this.$this_run.resultLiveData.j(this.$result);
        return Unit.a;
    }
}
