/*
 * Koin definition that returns a new PrefsStorageImpl as the UserStore, which
 * ConfigRepositoryDefinition wraps in a UserStorageImpl.
 */
package app.di;

import app.prefs.UserStore;
import io.lorsalin.timeflipapp_v2.data.prefs.PrefsStorageImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PrefsStorageDefinition extends Lambda<UserStore> implements Function2<Scope, DefinitionParameters, UserStore> {
    public static final PrefsStorageDefinition INSTANCE = new PrefsStorageDefinition();

    public PrefsStorageDefinition() {
        super(2);
    }

    @Override
    public final UserStore invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is resolved from the scope; the implementation is built with its no-argument
        // constructor.
        return new PrefsStorageImpl();
    }
}
