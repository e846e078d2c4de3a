package app.ble;

import android.content.Intent;

import io.lorsalin.timeflipapp_v2.BleService;

import app.settings2.SettingsLiveDataSource;

import o.r;
import o.x.b.a;
import o.x.c.l;

public final class SettingsBroadcastAction extends l implements a<r> {
    public final DefaultPasswordAction passwordAction;

    public SettingsBroadcastAction(DefaultPasswordAction defaultPasswordAction) {
        super(0);
        this.passwordAction = defaultPasswordAction;
    }

    /**
     * Starts observing default settings with the service, then broadcasts success. The broadcast
     * carries the newly set password, not the default.
     */
    @Override
    public Object b() {
        ((SettingsLiveDataSource) this.passwordAction.service.connectionStore.getValue()).getDefaultSettingsLiveData().f(this.passwordAction.service, new SettingsObserver<>(this));
        BleService bleService = this.passwordAction.service;
        Intent intent = new Intent("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS");
        intent.putExtra("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS", this.passwordAction.password);
        intent.setPackage(bleService.getPackageName());
        bleService.sendBroadcast(intent);
        return r.a;
    }
}
