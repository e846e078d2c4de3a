/*
 * Koin definition lambda that turns the Retrofit resolved from the scope into a FirmwareApi
 * implementation through retrofit.create. The resulting service's base URL, converters and HTTP
 * client all come from that Retrofit configuration.
 */
package app.di;

import app.api.FirmwareApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class FirmwareApiProvider extends Lambda<FirmwareApi> implements Function2<Scope, DefinitionParameters, FirmwareApi> {
    public static final FirmwareApiProvider INSTANCE = new FirmwareApiProvider();

    public FirmwareApiProvider() {
        super(2);
    }

    @Override
    public FirmwareApi invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // FirmwareRepositoryImpl depends on this FirmwareApi. The object comes from the receiver's
        // Retrofit through b and is cast to FirmwareApi.
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        // Named guard on the looked-up Retrofit, placed before create so that a null fails with
        // the name retrofit.
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit.create returns a dynamic proxy implementing the interface and throws if
        // FirmwareApi is not an interface.
        Object api = retrofit.create(FirmwareApi.class);
        // The quoted Kotlin expression only appears in the error if create yields null.
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(FirmwareApi::class.java)");
        return (FirmwareApi) api;
    }
}
