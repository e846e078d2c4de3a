/*
 * Koin definition that builds a SettingsViewModel from the LorsaLinViewModel and the
 * AuthRepository resolved from the scope.
 */
package app.di;

import app.lorsalin.viewmodel.LorsaLinViewModel;
import app.auth2.AuthRepository;
import app.settings.SettingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class TimerUseCaseDefinition extends Lambda<SettingsViewModel> implements Function2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final TimerUseCaseDefinition INSTANCE = new TimerUseCaseDefinition();

    public TimerUseCaseDefinition() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups run on each invoke with no qualifier, in constructor order:
        // LorsaLinViewModel, then AuthRepository. AuthRepository is also the type
        // NotificationDefinition requests for AuthViewModel.
        return new SettingsViewModel((LorsaLinViewModel) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (AuthRepository) receiver.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null));
    }
}
