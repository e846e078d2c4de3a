/*
 * A Kotlin no-argument function that serves as the callback of the write sending a new password in
 * place of the default "000000". It resets the side settings and then continues with
 * SettingsBroadcastAction.
 */
package app.ble;

import io.lorsalin.timeflipapp_v2.BleService;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultPasswordAction extends Lambda<Unit> implements Function0<Unit> {
    public final String password;
    public final BleService service;

    public DefaultPasswordAction(BleService bleService, String str) {
        super(0);
        this.service = bleService;
        this.password = str;
    }

    @Override
    public Unit invoke() {
        BleService bleService = this.service;
        ReentrantLock lock = BleService.lock;
        // Passes itself on, so SettingsBroadcastAction can reach both the service and the new
        // password once the side settings are reset.
        bleService.getInteractionManager().resetSidesSettingsThen(new SettingsBroadcastAction(this));
        return Unit.INSTANCE;
    }
}
