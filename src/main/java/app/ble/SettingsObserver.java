package app.ble;

import io.lorsalin.timeflipapp_v2.BleService;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

import app.domain.result.Resource;

import java.util.concurrent.locks.ReentrantLock;

import v.p.u_2;

public final class SettingsObserver<T> implements u_2 {
    public final SettingsBroadcastAction owner;

    public SettingsObserver(SettingsBroadcastAction settingsBroadcastAction) {
        this.owner = settingsBroadcastAction;
    }

    @Override
    public void d(Object value) {
        // Settings may be null. Each value then falls back to a fixed default: auto-pause delay 0,
        // brightness 50, blink interval 5.
        Settings settings = (Settings) ((Resource) value).data;
        BleService bleService = this.owner.passwordAction.service;
        ReentrantLock lock = BleService.lock;
        bleService.getInteractionManager().setAutoPauseDelay(settings != null ? settings.getAutoPauseDelay() : 0);
        bleService.getInteractionManager().setBrightnessLevel(settings != null ? settings.getBrightnessLevel() : 50);
        bleService.getInteractionManager().setBlinkInterval(settings != null ? settings.getBlinkIntervalValue() : 5);
    }
}
