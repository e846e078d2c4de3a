package app.di;

import app.cache.viewmodel.PageCacheViewModel;

/**
 * Returns a new PageCacheViewModel on each call; no dependency is read from the receiver.
 */
public final class SummaryStateProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, PageCacheViewModel> {
    public static final SummaryStateProvider INSTANCE = new SummaryStateProvider();

    public SummaryStateProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new PageCacheViewModel();
    }
}
