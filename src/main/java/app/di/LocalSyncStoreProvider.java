package app.di;

import app.domain.firmware.NotificationFactory;
import app.domain.firmware.NotificationHelper;

/**
 * Binds NotificationFactory to a NotificationHelper built from the receiver's Context.
 * PomodoroAlarm in DeviceSyncServiceProvider looks this type up.
 */
public final class LocalSyncStoreProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, NotificationFactory> {
    public static final LocalSyncStoreProvider INSTANCE = new LocalSyncStoreProvider();

    public LocalSyncStoreProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new NotificationHelper(o.a.a.a.v0.m.k1.c.d(scope));
    }
}
