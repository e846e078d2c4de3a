/*
 * Koin definition that builds an AuthManagerImpl and returns it typed as AuthManager, so consumers
 * such as DeviceRepositoryDefinition depend on the interface rather than the class.
 */
package app.di;

import app.prefs.LorsaLinStorage;
import app.auth2.AuthManager;
import app.auth2.AuthManagerImpl;
import app.domain.user.UserStorage;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AuthManagerDefinition extends Lambda<AuthManager> implements Function2<Scope, DefinitionParameters, AuthManager> {
    public static final AuthManagerDefinition INSTANCE = new AuthManagerDefinition();

    public AuthManagerDefinition() {
        super(2);
    }

    @Override
    public final AuthManager invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both stores are resolved by type with no qualifier. LorsaLinStorage comes first and
        // UserStorage second, in the constructor's order; UserStorage is the type
        // ConfigRepositoryDefinition builds.
        return new AuthManagerImpl((LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (UserStorage) receiver.get(Reflection.getOrCreateKotlinClass(UserStorage.class), null, null));
    }
}
