package app.di;

import android.app.Application;
import app.domain.firmware.BooleanLifecycleSource;
import app.firmware.FirmwareInteractor;
import app.firmware.update.UpdateViewModel;
import app.prefs.LorsaLinStorage;
import app.lorsalin.viewmodel.ConnectionController;
import app.lorsalin.viewmodel.LorsaLinViewModel;

/**
 * Returns a new UpdateViewModel on each call. All six constructor arguments are taken from the
 * receiver by class, in constructor order.
 */
public final class ReportViewModelProvider extends o.x.c.l implements o.x.b.p<c0.b.c.p.a, c0.b.c.m.a, UpdateViewModel> {
    public static final ReportViewModelProvider INSTANCE = new ReportViewModelProvider();

    public ReportViewModelProvider() {
        super(2);
    }

    @Override
    public Object e(Object receiver, Object parameters) {
        c0.b.c.p.a scope = (c0.b.c.p.a) receiver;
        c0.b.c.m.a params = (c0.b.c.m.a) parameters;
        o.x.c.k.e(scope, "$receiver");
        o.x.c.k.e(params, "it");
        // Application comes first and FirmwareInteractor last. Each lookup passes null for both
        // extra arguments.
        return new UpdateViewModel((Application) scope.a(o.x.c.w_2.a(Application.class), null, null), (BooleanLifecycleSource) scope.a(o.x.c.w_2.a(BooleanLifecycleSource.class), null, null), (ConnectionController) scope.a(o.x.c.w_2.a(ConnectionController.class), null, null), (LorsaLinViewModel) scope.a(o.x.c.w_2.a(LorsaLinViewModel.class), null, null), (LorsaLinStorage) scope.a(o.x.c.w_2.a(LorsaLinStorage.class), null, null), (FirmwareInteractor) scope.a(o.x.c.w_2.a(FirmwareInteractor.class), null, null));
    }
}
