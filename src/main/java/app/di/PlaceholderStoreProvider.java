package app.di;

import app.report.picker.StatusViewModel;

/**
 * Returns a new StatusViewModel on each call, with no dependencies from the receiver or params.
 */
public final class PlaceholderStoreProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, StatusViewModel> {
    public static final PlaceholderStoreProvider INSTANCE = new PlaceholderStoreProvider();

    public PlaceholderStoreProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new StatusViewModel();
    }
}
