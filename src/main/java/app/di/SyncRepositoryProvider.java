package app.di;

import app.domain.firmware.BooleanLifecycleSource;
import app.domain.firmware.ConnectivityMonitor;

/**
 * Registered as BooleanLifecycleSource, the concrete ConnectivityMonitor gets the Context taken
 * from the receiver. UpdateViewModel takes a BooleanLifecycleSource.
 */
public final class SyncRepositoryProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, BooleanLifecycleSource> {
    public static final SyncRepositoryProvider INSTANCE = new SyncRepositoryProvider();

    public SyncRepositoryProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new ConnectivityMonitor(o.a.a.a.v0.m.k1.c.d(scope));
    }
}
