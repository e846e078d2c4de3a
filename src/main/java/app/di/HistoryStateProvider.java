package app.di;

import app.calendar.bounds.DateBoundsViewModel;

/**
 * Returns a fresh DateBoundsViewModel on each call; it needs nothing from the receiver or params.
 */
public final class HistoryStateProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, DateBoundsViewModel> {
    public static final HistoryStateProvider INSTANCE = new HistoryStateProvider();

    public HistoryStateProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new DateBoundsViewModel();
    }
}
