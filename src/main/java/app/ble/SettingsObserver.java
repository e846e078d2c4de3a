/*
 * Sends the saved settings to the service's interaction manager each time the settings LiveData
 * emits: auto-pause interval, brightness and blink interval, in that order.
 */
package app.ble;

import io.lorsalin.timeflipapp_v2.BleService;
import io.lorsalin.timeflipapp_v2.domain.models.Settings;

import app.domain.result.Resource;

import java.util.concurrent.locks.ReentrantLock;

import androidx.lifecycle.Observer;

public final class SettingsObserver<T> implements Observer<Resource<Settings>> {
    public final SettingsBroadcastAction owner;

    public SettingsObserver(SettingsBroadcastAction settingsBroadcastAction) {
        this.owner = settingsBroadcastAction;
    }

    @Override
    public void onChanged(Resource<Settings> value) {
        // The Resource may carry no data; then the fallback values 0, 50 and 5 are sent instead,
        // so a null Settings sets brightness to 50.
        Settings settings = (Settings) ((Resource) value).data;
        BleService bleService = this.owner.passwordAction.service;
        ReentrantLock lock = BleService.lock;
        bleService.getInteractionManager().setAutoPauseInterval(settings != null ? settings.getAutoPauseDelay() : 0);
        bleService.getInteractionManager().setBrightness(settings != null ? settings.getBrightnessLevel() : 50);
        bleService.getInteractionManager().setBlinkInterval(settings != null ? settings.getBlinkIntervalValue() : 5);
    }
}
