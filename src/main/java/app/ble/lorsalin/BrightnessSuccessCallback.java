/*
 * Runs when a brightness command response passes verification, logging the requested brightness
 * and posting a SUCCESS Resource holding TRUE.
 */
package app.ble.lorsalin;

import android.util.Log;

import app.domain.result.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrightnessSuccessCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SetBrightnessCommandCallback owner;

    @Override
    public Unit invoke() {
        // The logged value is the brightness field of the task three owner links up, meaning the
        // value that was sent and not one read back from the device.
        Log.d("BleLorsalinModule", "Brightness set successful, value: " + owner.owner.owner.brightness);
        // postValue lets this run off the main thread.
        owner.owner.owner.resultLiveData.postValue(
                new Resource<>(Resource.Status.SUCCESS, Boolean.TRUE, null, null, null, 28));
        return Unit.INSTANCE;
    }

    public BrightnessSuccessCallback(SetBrightnessCommandCallback owner) {
        super(0);
        this.owner = owner;
    }
}
