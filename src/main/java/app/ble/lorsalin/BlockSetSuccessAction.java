/*
 * Success callback of the block write. It logs the scope's enabled flag, posts a successful result
 * and patches the module's cached device status with that flag.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.lorsalin.model.DeviceStatus;
import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlockSetSuccessAction extends Lambda implements Function0<Unit> {
    public final BlockResponseHandler handler;

    public BlockSetSuccessAction(BlockResponseHandler blockResponseHandler) {
        super(0);
        this.handler = blockResponseHandler;
    }

    /**
     * Posts success, then mirrors enabled into lorsalinStatus when a status is cached. Without a
     * cached status, only the success is posted.
     */
    @Override
    public Unit invoke() {
        StringBuilder sb = new StringBuilder("Block set successful, enabled: ");
        sb.append(this.handler.action.scope.enabled);
        Log.d("BleLorsalinModule", sb.toString());
        // The result data is Boolean.TRUE, not the enabled flag; readers of lorsalinStatus see the
        // flag instead.
        this.handler.action.scope.liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, Boolean.TRUE, null, null, null, 28));
        DeviceStatus deviceStatus = this.handler.action.scope.module.getDeviceStatus();
        if (deviceStatus != null) {
            // The enabled flag goes to copy$default as its first value, with the trailing argument
            // 6. The auto-pause path instead passes its interval as the third value with 3.
            this.handler.action.scope.module.lorsalinStatus.j(DeviceStatus.copy$default(deviceStatus, this.handler.action.scope.enabled, false, 0, 6));
        }
        return Unit.INSTANCE;
    }
}
