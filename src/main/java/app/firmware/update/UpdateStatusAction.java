/*
 * Zero-argument action that reconnects the update screen's device module, using the id kept in
 * local storage.
 */
package app.firmware.update;

import app.lorsalin.viewmodel.LorsaLinViewModel;

import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateStatusAction extends Lambda<Unit> implements Function0<Unit> {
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
        LorsaLinViewModel deviceModule = viewModel.deviceModule;
        // The id is read from local storage each time the action runs, not captured when the
        // action is created.
        String s = viewModel.localStorage.getLocalId();
        deviceModule.connect(s, false);
        return Unit.INSTANCE;
    }
}
