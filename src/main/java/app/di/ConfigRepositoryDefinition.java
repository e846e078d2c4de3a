/*
 * Koin definition that wraps the UserStore from the scope in a UserStorageImpl and returns it as
 * UserStorage.
 */
package app.di;

import app.prefs.UserStore;
import app.domain.user.UserStorage;
import app.domain.user.UserStorageImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ConfigRepositoryDefinition extends Lambda<UserStorage> implements Function2<Scope, DefinitionParameters, UserStorage> {
    public static final ConfigRepositoryDefinition INSTANCE = new ConfigRepositoryDefinition();

    public ConfigRepositoryDefinition() {
        super(2);
    }

    @Override
    public final UserStorage invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invoke constructs a new UserStorageImpl. Whether one instance is reused depends on
        // how this lambda is registered, as single or factory.
        return new UserStorageImpl((UserStore) receiver.get(Reflection.getOrCreateKotlinClass(UserStore.class), null, null));
    }
}
