/*
 * Logs that the reset command was sent and posts a successful result with Boolean.TRUE to the
 * scope's liveData. It does not touch the cached device status.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetSentSuccessAction extends Lambda implements Function0<Unit> {
    public final ResetScope scope;

    public ResetSentSuccessAction(ResetScope resetScope) {
        super(0);
        this.scope = resetScope;
    }

    @Override
    public Unit invoke() {
        Log.d("BleLorsalinModule", "Command to reset device sent successful");
        this.scope.liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, Boolean.TRUE, null, null, null, 28));
        return Unit.INSTANCE;
    }
}
