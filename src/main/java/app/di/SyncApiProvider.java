package app.di;

import app.sync.SyncApi;

public final class SyncApiProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, SyncApi> {
    public static final SyncApiProvider INSTANCE = new SyncApiProvider();

    public SyncApiProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // SyncApi is created from the d0.b0_2 instance found on the receiver, and a new object
        // results on every call.
        d0.b0_2 retrofit = (d0.b0_2) scope.a(o.x.c.w_2.a(d0.b0_2.class), null, null);
        o.x.c.k.e(retrofit, "retrofit");
        Object api = retrofit.b(SyncApi.class);
        o.x.c.k.d(api, "retrofit.create(SyncApi::class.java)");
        return (SyncApi) api;
    }
}
