/*
 * Failure callback of the name write. It logs the failure and posts an error result carrying an
 * IOException with the localized command-failed text.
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

public final class NameSetFailureHandler extends Lambda implements Function1<String, Unit> {
    public final NameResponseHandler handler;

    public NameSetFailureHandler(NameResponseHandler nameResponseHandler) {
        super(1);
        this.handler = nameResponseHandler;
    }

    @Override
    public Unit invoke(String code) {
        Log.e("BleLorsalinModule", "Name set failed");
        v.p.t liveData = this.handler.action.scope.liveData;
        Context context = this.handler.action.scope.module.appContext;
        // The code string is appended as is, so null shows as "Code: null". The name in nameRef is
        // neither reported nor cleared.
        liveData.j(new Resource<>(Resource.ResourceStatus.ERROR, null, null, null, new IOException(context.getString(R.string.ble_error_command_failed) + " Code: " + code)));
        return Unit.INSTANCE;
    }
}
