package app.di;

import app.data.task.dao.TaskDao;
import app.domain.firmware.NotificationCanceller;
import app.domain.firmware.NotificationFactory;
import app.domain.firmware.PomodoroAlarm;

/**
 * Bound as NotificationCanceller, this returns a PomodoroAlarm built from the Context, a
 * NotificationFactory and a TaskDao, so both of those must be resolvable from the same receiver.
 */
public final class DeviceSyncServiceProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, NotificationCanceller> {
    public static final DeviceSyncServiceProvider INSTANCE = new DeviceSyncServiceProvider();

    public DeviceSyncServiceProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new PomodoroAlarm(o.a.a.a.v0.m.k1.c.d(scope), (NotificationFactory) scope.a(o.x.c.w_2.a(NotificationFactory.class), null, null), (TaskDao) scope.a(o.x.c.w_2.a(TaskDao.class), null, null));
    }
}
