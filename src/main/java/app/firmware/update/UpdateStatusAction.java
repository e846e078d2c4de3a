package app.firmware.update;

import app.mobile.core.device.DeviceModule;

import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reconnect step for the update screen.
 */
public final class UpdateStatusAction extends Lambda implements Function0<Unit> {
    public final UpdateActivity.ReconnectCallback callback;

    public UpdateStatusAction(UpdateActivity.ReconnectCallback reconnectCallback) {
        super(0);
        this.callback = reconnectCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        UpdateActivity updateActivity = this.callback.activity;
        int i = UpdateActivity.START;
        UpdateViewModel viewModel = updateActivity.getViewModel();
        DeviceModule deviceModule = viewModel.deviceModule;
        String s = viewModel.localStorage.getDeviceMac();
        // Connects to the MAC saved in local storage, not to a device picked on screen.
        DeviceModule.connect(deviceModule, s, false, 2, null);
        return Unit.INSTANCE;
    }
}
