/*
 * Final step after the default password was replaced and the side settings were reset. It links
 * the saved settings to the service's interaction manager and reports the new password to the app.
 */
package app.ble;

import android.content.Intent;

import io.lorsalin.timeflipapp_v2.BleService;

import app.settings2.SettingsLiveDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsBroadcastAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Gives access to the service and the newly set password.
     */
    public final DefaultPasswordAction passwordAction;

    public SettingsBroadcastAction(DefaultPasswordAction defaultPasswordAction) {
        super(0);
        this.passwordAction = defaultPasswordAction;
    }

    /**
     * Starts observing the user's saved settings with the service, then broadcasts success. The broadcast
     * carries the newly set password, not the default.
     */
    @Override
    public Unit invoke() {
        ((SettingsLiveDataSource) this.passwordAction.service.getConnectionStore()).getSettingsLiveData().observe(this.passwordAction.service, new SettingsObserver<>(this));
        BleService bleService = this.passwordAction.service;
        Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS");
        intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS", this.passwordAction.password);
        // setPackage keeps the success broadcast within the service's own package.
        intent.setPackage(bleService.getPackageName());
        bleService.sendBroadcast(intent);
        return Unit.INSTANCE;
    }
}
