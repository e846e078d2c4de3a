package app.di;

import android.app.Application;
import app.api.FirmwareApi;
import app.firmware.FirmwareRepository;
import app.firmware.FirmwareRepositoryImpl;

/**
 * Binds FirmwareRepository to FirmwareRepositoryImpl. The implementation takes a FirmwareApi
 * before the Application, so a FirmwareApi must be resolvable; FirmwareApiProvider builds one.
 */
public final class FirmwareRepositoryProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, FirmwareRepository> {
    public static final FirmwareRepositoryProvider INSTANCE = new FirmwareRepositoryProvider();

    public FirmwareRepositoryProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new FirmwareRepositoryImpl((FirmwareApi) scope.a(o.x.c.w_2.a(FirmwareApi.class), null, null), (Application) scope.a(o.x.c.w_2.a(Application.class), null, null));
    }
}
