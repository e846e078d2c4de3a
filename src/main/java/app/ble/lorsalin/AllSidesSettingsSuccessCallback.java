/*
 * Runs once a response to the all-sides settings command passes AppUtils.verifyCommandResponse,
 * posting a SUCCESS Resource that holds TRUE.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AllSidesSettingsSuccessCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SetAllSidesSettingsCommandCallback owner;

    @Override
    public Unit invoke() {
        Log.d("BleLorsalinModule", "All sides settings command sent successful");
        // The task is three owner links up; postValue hands the value to the main thread, so this
        // may run on a Bluetooth callback thread.
        owner.owner.owner.resultLiveData.postValue(
                new Resource<>(Resource.Status.SUCCESS, Boolean.TRUE, null, null, null, 28));
        return Unit.INSTANCE;
    }

    public AllSidesSettingsSuccessCallback(SetAllSidesSettingsCommandCallback owner) {
        super(0);
        this.owner = owner;
    }
}
