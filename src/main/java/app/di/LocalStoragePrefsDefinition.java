/*
 * Koin definition that returns a new LocalStoragePrefs, typed as LorsaLinStorage, without
 * resolving anything from the scope.
 */
package app.di;

import app.prefs.LorsaLinStorage;
import io.lorsalin.timeflipapp_v2.data.prefs.LocalStoragePrefs;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies LorsaLinStorage as a LocalStoragePrefs. Several view models, SessionManager,
 * SyncRepository and AuthManagerImpl depend on this type.
 */
public final class LocalStoragePrefsDefinition extends Lambda<LorsaLinStorage> implements Function2<Scope, DefinitionParameters, LorsaLinStorage> {
    /**
     * The lambda holds no state, so one shared instance serves every place it is registered.
     */
    public static final LocalStoragePrefsDefinition INSTANCE = new LocalStoragePrefsDefinition();

    public LocalStoragePrefsDefinition() {
        super(2);
    }

    @Override
    public final LorsaLinStorage invoke(Scope receiver, DefinitionParameters it) {
        // Neither argument is used beyond these null checks, since the storage is built with no
        // dependencies.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new LocalStoragePrefs();
    }
}
