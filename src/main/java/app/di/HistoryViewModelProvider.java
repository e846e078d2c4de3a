package app.di;

import android.app.Application;
import app.calendar.range.DateRangeViewModel;

/**
 * Builds a DateRangeViewModel whose only dependency is the Application resolved from the receiver.
 */
public final class HistoryViewModelProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, DateRangeViewModel> {
    public static final HistoryViewModelProvider INSTANCE = new HistoryViewModelProvider();

    public HistoryViewModelProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new DateRangeViewModel((Application) scope.a(o.x.c.w_2.a(Application.class), null, null));
    }
}
