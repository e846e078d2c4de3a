/*
 * Koin definition that assembles an AuthRepositoryImpl from AuthApi, AuthManager and Application,
 * and returns it as AuthService. AuthApi and AuthManager are the types AuthApiDefinition and
 * AuthManagerDefinition build, so resolving this one also pulls in Retrofit, the storage objects
 * and their dependencies.
 */
package app.di;

import android.app.Application;
import app.auth2.AuthManager;
import app.auth2.AuthRepositoryImpl;
import app.auth2.AuthService;
import app.tracker.core.network.api.AuthApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DeviceRepositoryDefinition extends Lambda<AuthService> implements Function2<Scope, DefinitionParameters, AuthService> {
    public static final DeviceRepositoryDefinition INSTANCE = new DeviceRepositoryDefinition();

    public DeviceRepositoryDefinition() {
        super(2);
    }

    @Override
    public final AuthService invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments follow the constructor order: API first, then manager, then application.
        return new AuthRepositoryImpl((AuthApi) receiver.get(Reflection.getOrCreateKotlinClass(AuthApi.class), null, null), (AuthManager) receiver.get(Reflection.getOrCreateKotlinClass(AuthManager.class), null, null), (Application) receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
