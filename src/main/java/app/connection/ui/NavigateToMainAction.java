/*
 * Zero-argument action that opens MainActivity from the connect screen and then finishes the
 * connect screen.
 */
package app.connection.ui;

import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigateToMainAction extends Lambda<Unit> implements Function0<Unit> {
    public final ConnectDeviceActivity activity;

    public NavigateToMainAction(ConnectDeviceActivity connectDeviceActivity) {
        super(0);
        this.activity = connectDeviceActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        MainActivity.Companion.start(this.activity, true, null);
        // Finishing right after the start removes this screen from the back stack, so Back from
        // MainActivity does not return here.
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
