/*
 * Success callback of the auto-pause interval write. It logs the scope's interval, posts a
 * successful result, and patches the module's cached device status with the same interval.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.lorsalin.model.DeviceStatus;
import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AutoPauseSetSuccessAction extends Lambda implements Function0<Unit> {
    public final AutoPauseResponseHandler handler;

    public AutoPauseSetSuccessAction(AutoPauseResponseHandler autoPauseResponseHandler) {
        super(0);
        this.handler = autoPauseResponseHandler;
    }

    /**
     * Posts success first, then mirrors the interval into lorsalinStatus. If no status is cached
     * yet, only the success is posted.
     */
    @Override
    public Unit invoke() {
        StringBuilder sb = new StringBuilder("Auto pause interval set successful, value: ");
        sb.append(this.handler.action.scope.interval);
        Log.d("BleLorsalinModule", sb.toString());
        // The result data is Boolean.TRUE; the interval itself does not travel in the result.
        this.handler.action.scope.liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, Boolean.TRUE, null, null, null, 28));
        DeviceStatus deviceStatus = this.handler.action.scope.module.getDeviceStatus();
        if (deviceStatus != null) {
            // The scope's interval goes to copy$default as its third value, with the trailing
            // argument 3. The block path instead passes enabled as the first value with 6.
            this.handler.action.scope.module.lorsalinStatus.j(DeviceStatus.copy$default(deviceStatus, false, false, this.handler.action.scope.interval, 3));
        }
        return Unit.INSTANCE;
    }
}
