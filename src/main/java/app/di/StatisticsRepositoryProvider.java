package app.di;

import android.app.Application;
import app.api.StatisticsApi;
import app.domain.task.PdfExporter;
import app.domain.task.PdfUriProvider;

/**
 * Registered under PdfUriProvider, this always returns a PdfExporter built from the Application
 * and the StatisticsApi, so both must be resolvable from the same receiver.
 */
public final class StatisticsRepositoryProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, PdfUriProvider> {
    public static final StatisticsRepositoryProvider INSTANCE = new StatisticsRepositoryProvider();

    public StatisticsRepositoryProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        return new PdfExporter((Application) scope.a(o.x.c.w_2.a(Application.class), null, null), (StatisticsApi) scope.a(o.x.c.w_2.a(StatisticsApi.class), null, null));
    }
}
