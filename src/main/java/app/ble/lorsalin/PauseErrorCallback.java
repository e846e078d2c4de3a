/*
 * Handles a failed pause command: logs it, reaches the SetPauseTask through a single owner link
 * and posts an ERROR Resource to its resultLiveData.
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
 * It receives the error text from AppUtils.verifyCommandResponse through SetPauseCommandCallback.
 */
public final class PauseErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final SetPauseCommandCallback owner;

    @Override
    public Unit invoke(String it) {
        Log.e("BleLorsalinModule", "Pause set failed");
        SetPauseTask task = owner.owner;
        Context appContext = task.this$0.appContext;
        // An error string "2" gives "<command-failed text> Code: 2", built from the module's app
        // context.
        IOException exception = new IOException(appContext.getString(R.string.ble_error_command_failed)
                + " Code: " + it);
        task.resultLiveData.postValue(new Resource<>(Resource.Status.ERROR, null, null, null, exception));
        return Unit.INSTANCE;
    }

    public PauseErrorCallback(SetPauseCommandCallback owner) {
        // Arity 1 matches the single String argument.
        super(1);
        this.owner = owner;
    }
}
