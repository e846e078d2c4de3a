/*
 * Handles a failed all-sides settings command by reaching the SetAllSidesSettingsTask through
 * three owner links and posting an ERROR Resource to its resultLiveData.
 */
package app.ble.lorsalin;

import android.content.Context;

import app.domain.result.Resource;
import io.lorsalin.timeflipapp_v2.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

/**
 * Its only input is the error text that AppUtils.verifyCommandResponse hands over when a response
 * is rejected.
 */
public final class AllSidesSettingsErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
    public final SetAllSidesSettingsCommandCallback owner;

    @Override
    public Unit invoke(String it) {
        SetAllSidesSettingsTask task = owner.owner.owner;
        Context appContext = task.this$0.appContext;
        // The message joins the localized command-failed text with the code; an error string "3"
        // gives "<command-failed text> Code: 3".
        IOException exception = new IOException(appContext.getString(R.string.ble_error_command_failed)
                + " Code: " + it);
        task.resultLiveData.postValue(new Resource<>(Resource.Status.ERROR, null, null, null, exception));
        return Unit.INSTANCE;
    }

    public AllSidesSettingsErrorCallback(SetAllSidesSettingsCommandCallback owner) {
        // The value 1 is the Lambda arity and matches the single String argument.
        super(1);
        this.owner = owner;
    }
}
