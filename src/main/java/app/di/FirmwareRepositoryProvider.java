/*
 * Koin definition lambda that builds a FirmwareRepositoryImpl from a FirmwareApi and the
 * Application, both resolved from the scope. It exposes the result under the FirmwareRepository
 * interface.
 */
package app.di;

import android.app.Application;
import app.api.FirmwareApi;
import app.firmware.FirmwareRepository;
import app.firmware.FirmwareRepositoryImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class FirmwareRepositoryProvider extends Lambda<FirmwareRepository> implements Function2<Scope, DefinitionParameters, FirmwareRepository> {
    public static final FirmwareRepositoryProvider INSTANCE = new FirmwareRepositoryProvider();

    public FirmwareRepositoryProvider() {
        super(2);
    }

    @Override
    public FirmwareRepository invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // FirmwareApi is looked up before Application, matching the constructor order. Within this
        // document, FirmwareApiProvider yields that FirmwareApi. Application is fetched by its
        // class through scope.get, so an Application definition must be reachable under that type.
        return new FirmwareRepositoryImpl((FirmwareApi) scope.get(Reflection.getOrCreateKotlinClass(FirmwareApi.class), null, null), (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
