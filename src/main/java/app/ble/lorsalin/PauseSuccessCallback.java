/*
 * Runs when a pause command response passes verification: posts a SUCCESS Resource to the
 * SetPauseTask and updates the module's cached DeviceStatus with the new enabled flag.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import app.lorsalin.model.DeviceStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PauseSuccessCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SetPauseCommandCallback owner;

    @Override
    public Unit invoke() {
        Log.d("BleLorsalinModule", "Pause set successful, enabled: " + owner.owner.enabled);
        // The result is posted before the status update, so result observers may see success
        // before lorsalinStatus changes.
        owner.owner.resultLiveData.postValue(new Resource<>(Resource.Status.SUCCESS, Boolean.TRUE, null, null, null, 28));
        DeviceStatus status = owner.owner.this$0.getDeviceStatus();
        // With no known status there is nothing to copy, and lorsalinStatus is left as it was.
        if (status != null) {
            // The copy carries the task's enabled flag, and copy$default fills the other fields
            // from the current status.
            DeviceStatus updated = DeviceStatus.copy$default(status, false, owner.owner.enabled, 0, 5);
            owner.owner.this$0.lorsalinStatus.postValue(updated);
        }
        return Unit.INSTANCE;
    }

    public PauseSuccessCallback(SetPauseCommandCallback owner) {
        super(0);
        this.owner = owner;
    }
}
