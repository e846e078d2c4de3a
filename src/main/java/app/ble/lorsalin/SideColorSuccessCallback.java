/*
 * Runs after a side-color response passes verification and calls the SetSideColorTask's optional
 * onSuccess, two owner links up.
 */
package app.ble.lorsalin;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SideColorSuccessCallback extends Lambda<Unit> implements Function0<Unit> {
    public final SetSideColorCommandCallback owner;

    @Override
    public Unit invoke() {
        Log.d("BleLorsalinModule", "side color set successful array");
        // A null onSuccess means no caller is waiting, and only the log line runs.
        Function0<Unit> onSuccess = owner.owner.onSuccess;
        if (onSuccess != null) {
            onSuccess.invoke();
        }
        return Unit.INSTANCE;
    }

    public SideColorSuccessCallback(SetSideColorCommandCallback owner) {
        super(0);
        this.owner = owner;
    }
}
