/*
 * Koin definition that builds a SettingsDataSourceImpl from the SettingsApi and the Application
 * found in the scope, and returns it as SettingsDataSource.
 */
package app.di;

import android.app.Application;
import app.settings2.SettingsDataSource;
import app.settings2.SettingsDataSourceImpl;
import app.api.SettingsApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AuthRepositoryDefinition extends Lambda<SettingsDataSource> implements Function2<Scope, DefinitionParameters, SettingsDataSource> {
    public static final AuthRepositoryDefinition INSTANCE = new AuthRepositoryDefinition();

    public AuthRepositoryDefinition() {
        super(2);
    }

    @Override
    public final SettingsDataSource invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // SettingsApi is passed first and Application second. A missing definition for either
        // surfaces only when this lambda runs, not when the module is declared.
        return new SettingsDataSourceImpl((SettingsApi) receiver.get(Reflection.getOrCreateKotlinClass(SettingsApi.class), null, null), (Application) receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
