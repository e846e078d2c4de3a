/*
 * Failure callback of the blink write. It logs the failure and posts an error result whose
 * IOException carries the localized command-failed text.
 */
package app.ble.lorsalin;

import android.content.Context;
import android.util.Log;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

public final class BlinkSetFailureHandler extends Lambda implements Function1<String, Unit> {
    public final BlinkResponseHandler handler;

    public BlinkSetFailureHandler(BlinkResponseHandler blinkResponseHandler) {
        super(1);
        this.handler = blinkResponseHandler;
    }

    @Override
    public Unit invoke(String code) {
        Log.e("BleLorsalinModule", "Blink interval set failed");
        v.p.t liveData = this.handler.action.scope.liveData;
        Context context = this.handler.action.scope.module.appContext;
        // The code is appended after the text, so a null code reads as "Code: null". No cached
        // device status is changed on this path.
        liveData.j(new Resource<>(Resource.ResourceStatus.ERROR, null, null, null, new IOException(context.getString(R.string.ble_error_command_failed) + " Code: " + code)));
        return Unit.INSTANCE;
    }
}
