package app.di;

import app.report.search.PlaceholderViewModel;

/**
 * Returns a new PlaceholderViewModel on each call; it takes no constructor arguments and nothing
 * from the receiver.
 */
public final class ChartStateProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, PlaceholderViewModel> {
    public static final ChartStateProvider INSTANCE = new ChartStateProvider();

    public ChartStateProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new PlaceholderViewModel();
    }
}
