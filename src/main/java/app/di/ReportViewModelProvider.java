/*
 * Koin definition lambda that assembles an UpdateViewModel from six scope lookups: Application,
 * BooleanLifecycleSource, ConnectionController, LorsaLinViewModel, LorsaLinStorage and
 * FirmwareInteractor. It names Lambda and Function2 by their full package names rather than
 * importing them, which has no effect at runtime.
 */
package app.di;

import android.app.Application;
import app.domain.firmware.BooleanLifecycleSource;
import app.firmware.FirmwareInteractor;
import app.firmware.update.UpdateViewModel;
import app.prefs.LorsaLinStorage;
import app.lorsalin.viewmodel.ConnectionController;
import app.lorsalin.viewmodel.LorsaLinViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ReportViewModelProvider extends kotlin.jvm.internal.Lambda<UpdateViewModel> implements kotlin.jvm.functions.Function2<Scope, DefinitionParameters, UpdateViewModel> {
    public static final ReportViewModelProvider INSTANCE = new ReportViewModelProvider();

    public ReportViewModelProvider() {
        super(2);
    }

    @Override
    public UpdateViewModel invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        // Both guards run before any lookup, so a null argument is reported under its parameter
        // name.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Arguments resolve left to right in constructor order, and the first missing definition
        // throws before the UpdateViewModel is built. Within this document, BooleanLifecycleSource
        // is the type SyncRepositoryProvider produces as a ConnectivityMonitor.
        return new UpdateViewModel((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (BooleanLifecycleSource) scope.get(Reflection.getOrCreateKotlinClass(BooleanLifecycleSource.class), null, null), (ConnectionController) scope.get(Reflection.getOrCreateKotlinClass(ConnectionController.class), null, null), (LorsaLinViewModel) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (LorsaLinStorage) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (FirmwareInteractor) scope.get(Reflection.getOrCreateKotlinClass(FirmwareInteractor.class), null, null));
    }
}
