/*
 * Koin definition that builds a ReportViewModel from the Application, the LorsaLinStorage and a
 * ReportInteractor found in the scope.
 */
package app.di;

import android.app.Application;
import app.prefs.LorsaLinStorage;
import app.domain.task.ReportInteractor;
import app.report.ReportViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ServiceRunnerDefinition extends Lambda<ReportViewModel> implements Function2<Scope, DefinitionParameters, ReportViewModel> {
    public static final ServiceRunnerDefinition INSTANCE = new ServiceRunnerDefinition();

    public ServiceRunnerDefinition() {
        super(2);
    }

    @Override
    public final ReportViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // This definition and MainViewModelDefinition both resolve ReportInteractor with the same
        // unqualified lookup. Each gets whatever binding the scope provides for that type, so a
        // change to that binding affects both view models.
        return new ReportViewModel((Application) receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (ReportInteractor) receiver.get(Reflection.getOrCreateKotlinClass(ReportInteractor.class), null, null));
    }
}
