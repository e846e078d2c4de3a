/*
 * Handles a failed brightness command: logs it, reaches the SetBrightnessTask through three owner
 * links and posts an ERROR Resource to its resultLiveData.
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

/**
 * It receives the error text from AppUtils.verifyCommandResponse through
 * SetBrightnessCommandCallback.
 */
public final class BrightnessErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final SetBrightnessCommandCallback owner;

    @Override
    public Unit invoke(String it) {
        Log.e("BleLorsalinModule", "Brightness set failed");
        SetBrightnessTask task = owner.owner.owner;
        Context appContext = task.this$0.appContext;
        // An error string "5" gives "<command-failed text> Code: 5", built from the module's app
        // context.
        IOException exception = new IOException(appContext.getString(R.string.ble_error_command_failed)
                + " Code: " + it);
        task.resultLiveData.postValue(new Resource<>(Resource.Status.ERROR, null, null, null, exception));
        return Unit.INSTANCE;
    }

    public BrightnessErrorCallback(SetBrightnessCommandCallback owner) {
        // Arity 1 matches the single String argument.
        super(1);
        this.owner = owner;
    }
}
