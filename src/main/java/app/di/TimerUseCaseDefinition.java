package app.di;

import app.tracker.core.ble.viewmodel.TrackerViewModel;
import app.auth2.AuthRepository;
import app.settings.SettingsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Produces a SettingsViewModel.
 */
public final class TimerUseCaseDefinition extends Lambda implements Function2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final TimerUseCaseDefinition INSTANCE = new TimerUseCaseDefinition();

    public TimerUseCaseDefinition() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The constructor order is TrackerViewModel, then AuthRepository. The AuthRepository type
        // is also requested by NotificationDefinition.
        return new SettingsViewModel((TrackerViewModel) receiver.a(Reflection.a(TrackerViewModel.class), null, null), (AuthRepository) receiver.a(Reflection.a(AuthRepository.class), null, null));
    }
}
