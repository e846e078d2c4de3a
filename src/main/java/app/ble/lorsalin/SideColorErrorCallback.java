/*
 * Logs a failed side-color command.
 */
package app.ble.lorsalin;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SideColorErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
    /**
     * One shared instance serves every side-color command.
     */
    public static final SideColorErrorCallback INSTANCE = new SideColorErrorCallback();

    @Override
    public Unit invoke(String it) {
        Log.e("BleLorsalinModule", "side color set failed");
        return Unit.INSTANCE;
    }

    public SideColorErrorCallback() {
        super(1);
    }
}
