package app.ble.lorsalin;

import android.content.Context;
import android.util.Log;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

public final class AutoPauseSetFailureHandler extends Lambda implements Function1<String, Unit> {
    public final AutoPauseResponseHandler handler;

    public AutoPauseSetFailureHandler(AutoPauseResponseHandler autoPauseResponseHandler) {
        super(1);
        this.handler = autoPauseResponseHandler;
    }

    /**
     * A null code shows as "Code: null". Nothing touches lorsalinStatus here, so the cached
     * interval keeps its old value after a failed set.
     */
    @Override
    public Unit invoke(String code) {
        Log.e("BleLorsalinModule", "Auto pause interval set failed");
        v.p.t liveData = this.handler.action.scope.liveData;
        Context context = this.handler.action.scope.module.appContext;
        liveData.j(new Resource<>(Resource.ResourceStatus.ERROR, null, null, null, new IOException(context.getString(R.string.ble_error_command_failed) + " Code: " + code)));
        return Unit.INSTANCE;
    }
}
