package app.di;

import app.api.FirmwareApi;

public final class FirmwareApiProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, FirmwareApi> {
    public static final FirmwareApiProvider INSTANCE = new FirmwareApiProvider();

    public FirmwareApiProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // FirmwareRepositoryImpl depends on this FirmwareApi. The object comes from the receiver's
        // d0.b0_2 through b and is cast to FirmwareApi.
        d0.b0_2 retrofit = (d0.b0_2) scope.a(o.x.c.w_2.a(d0.b0_2.class), null, null);
        o.x.c.k.e(retrofit, "retrofit");
        Object api = retrofit.b(FirmwareApi.class);
        o.x.c.k.d(api, "retrofit.create(FirmwareApi::class.java)");
        return (FirmwareApi) api;
    }
}
