package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlinkSetSuccessAction extends Lambda implements Function0<Unit> {
    public final BlinkResponseHandler handler;

    public BlinkSetSuccessAction(BlinkResponseHandler blinkResponseHandler) {
        super(0);
        this.handler = blinkResponseHandler;
    }

    /**
     * Unlike the auto-pause and block paths, a blink success does not update lorsalinStatus. Only
     * the success result is posted.
     */
    @Override
    public Unit invoke() {
        StringBuilder sb = new StringBuilder("Blink interval set successful, value: ");
        sb.append(this.handler.action.scope.interval);
        Log.d("BleLorsalinModule", sb.toString());
        this.handler.action.scope.liveData.j(new Resource<>(Resource.ResourceStatus.SUCCESS, Boolean.TRUE, null, null, null, 28));
        return Unit.INSTANCE;
    }
}
