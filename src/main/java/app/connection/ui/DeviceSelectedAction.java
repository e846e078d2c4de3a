/*
 * One-argument Kotlin function that records a BleDevice as the activity's selected device through
 * setSelectedDevice, then returns Unit.
 */
package app.connection.ui;

import io.lorsalin.timeflipapp_v2.domain.models.BleDevice;
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceSelectedAction extends Lambda<Unit> implements Function1<BleDevice, Unit> {
    public final ConnectDeviceActivity activity;

    public DeviceSelectedAction(ConnectDeviceActivity connectDeviceActivity) {
        // super(1) gives the Lambda base its arity of one argument.
        super(1);
        this.activity = connectDeviceActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(BleDevice bleDevice) {
        BleDevice it = bleDevice;
        // A null device fails this check before the activity is touched.
        Intrinsics.checkNotNullParameter(it, "it");
        ConnectDeviceActivity connectDeviceActivity = this.activity;
        connectDeviceActivity.setSelectedDevice(it);
        return Unit.INSTANCE;
    }
}
