/*
 * Koin definition lambda that builds a PdfExporter from the Application and a StatisticsApi
 * resolved from the scope. The result is returned typed as PdfUriProvider.
 */
package app.di;

import android.app.Application;
import app.api.StatisticsApi;
import app.domain.task.PdfExporter;
import app.domain.task.PdfUriProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class StatisticsRepositoryProvider extends Lambda<PdfUriProvider> implements Function2<Scope, DefinitionParameters, PdfUriProvider> {
    public static final StatisticsRepositoryProvider INSTANCE = new StatisticsRepositoryProvider();

    public StatisticsRepositoryProvider() {
        super(2);
    }

    @Override
    public PdfUriProvider invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Application is fetched first, then StatisticsApi, following the PdfExporter constructor.
        // StatisticsApi here is the type StatisticsApiProvider produces through Retrofit. If
        // either definition is missing, scope.get throws and no exporter is built.
        return new PdfExporter((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (StatisticsApi) scope.get(Reflection.getOrCreateKotlinClass(StatisticsApi.class), null, null));
    }
}
