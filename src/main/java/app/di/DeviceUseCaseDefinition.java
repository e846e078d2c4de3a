/*
 * Koin definition that builds a ConnectivityViewModel whose only dependency is the LorsaLinStorage
 * resolved from the scope.
 */
package app.di;

import app.prefs.LorsaLinStorage;
import app.ui.main.ConnectivityViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DeviceUseCaseDefinition extends Lambda<ConnectivityViewModel> implements Function2<Scope, DefinitionParameters, ConnectivityViewModel> {
    public static final DeviceUseCaseDefinition INSTANCE = new DeviceUseCaseDefinition();

    public DeviceUseCaseDefinition() {
        super(2);
    }

    @Override
    public final ConnectivityViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // LorsaLinStorage is the type LocalStoragePrefsDefinition supplies. The auth manager,
        // session manager and sync repository definitions request it too.
        return new ConnectivityViewModel((LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null));
    }
}
