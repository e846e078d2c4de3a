package app.ble;

import io.lorsalin.timeflipapp_v2.BleService;

import java.util.concurrent.locks.ReentrantLock;

import o.r;
import o.x.b.a;
import o.x.c.l;

/**
 * Passed to sendCommand along with the new password. It hands that password on to
 * SettingsBroadcastAction, which goes to initialize.
 */
public final class DefaultPasswordAction extends l implements a<r> {
    public final String password;
    public final BleService service;

    public DefaultPasswordAction(BleService bleService, String str) {
        super(0);
        this.service = bleService;
        this.password = str;
    }

    @Override
    public Object b() {
        BleService bleService = this.service;
        ReentrantLock lock = BleService.lock;
        bleService.getInteractionManager().initialize(new SettingsBroadcastAction(this));
        return r.a;
    }
}
