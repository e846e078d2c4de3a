/*
 * Koin definition lambda that builds the StatisticsApi implementation from the scope's Retrofit.
 * Within this document, StatisticsRepositoryProvider passes that api into PdfExporter.
 */
package app.di;

import app.api.StatisticsApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class StatisticsApiProvider extends Lambda<StatisticsApi> implements Function2<Scope, DefinitionParameters, StatisticsApi> {
    public static final StatisticsApiProvider INSTANCE = new StatisticsApiProvider();

    public StatisticsApiProvider() {
        super(2);
    }

    @Override
    public StatisticsApi invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Only the Retrofit instance is looked up. StatisticsApi is then built from it through b
        // with the interface class, and params is not read.
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        // Named null guard on the resolved Retrofit, placed before create so a null fails with the
        // name retrofit.
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit.create returns a proxy for the interface and rejects a class that is not an
        // interface.
        Object api = retrofit.create(StatisticsApi.class);
        // The quoted expression is reported only if create yields null.
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(StatisticsApi::class.java)");
        // Narrows the Object result to the interface type the definition promises.
        return (StatisticsApi) api;
    }
}
