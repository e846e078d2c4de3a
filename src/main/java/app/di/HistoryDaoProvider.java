package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.AssignedTaskDao;

/**
 * Supplies AssignedTaskDao from the LorsaLinDatabase resolved on the receiver, as the other DAO
 * providers do.
 */
public final class HistoryDaoProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, AssignedTaskDao> {
    public static final HistoryDaoProvider INSTANCE = new HistoryDaoProvider();

    public HistoryDaoProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return ((LorsaLinDatabase) scope.a(o.x.c.w_2.a(LorsaLinDatabase.class), null, null)).assignedTaskDao();
    }
}
