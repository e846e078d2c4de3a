package app.di;

import app.api.SettingsApi;

public final class SettingsApiProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, SettingsApi> {
    public static final SettingsApiProvider INSTANCE = new SettingsApiProvider();

    public SettingsApiProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // This follows the other API providers: SettingsApi is created from the receiver's d0.b0_2
        // instance through b with the interface class.
        d0.b0_2 retrofit = (d0.b0_2) scope.a(o.x.c.w_2.a(d0.b0_2.class), null, null);
        o.x.c.k.e(retrofit, "retrofit");
        Object api = retrofit.b(SettingsApi.class);
        o.x.c.k.d(api, "retrofit.create(SettingsApi::class.java)");
        return (SettingsApi) api;
    }
}
