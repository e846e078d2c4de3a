package app.di;

import app.api.StatisticsApi;

public final class StatisticsApiProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, StatisticsApi> {
    public static final StatisticsApiProvider INSTANCE = new StatisticsApiProvider();

    public StatisticsApiProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // Only the d0.b0_2 instance is looked up. StatisticsApi is then built from it through b
        // with the interface class, and params is not read.
        d0.b0_2 retrofit = (d0.b0_2) scope.a(o.x.c.w_2.a(d0.b0_2.class), null, null);
        o.x.c.k.e(retrofit, "retrofit");
        Object api = retrofit.b(StatisticsApi.class);
        o.x.c.k.d(api, "retrofit.create(StatisticsApi::class.java)");
        return (StatisticsApi) api;
    }
}
