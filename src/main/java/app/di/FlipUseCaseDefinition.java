package app.di;

import app.tracker.core.ble.viewmodel.TrackerViewModel;
import app.tracker.core.data.LocalStorage;
import app.device.DeviceInteractor;
import app.firmware.FirmwareInteractor;
import app.settings2.SettingsLiveDataSource;
import app.settings.SettingsDeviceViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Produces a SettingsDeviceViewModel.
 */
public final class FlipUseCaseDefinition extends Lambda implements Function2<Scope, DefinitionParameters, SettingsDeviceViewModel> {
    public static final FlipUseCaseDefinition INSTANCE = new FlipUseCaseDefinition();

    public FlipUseCaseDefinition() {
        super(2);
    }

    @Override
    public final SettingsDeviceViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // Five dependencies in constructor order: TrackerViewModel, DeviceInteractor,
        // FirmwareInteractor, SettingsLiveDataSource, LocalStorage. Any change to that constructor
        // must be mirrored here.
        return new SettingsDeviceViewModel((TrackerViewModel) receiver.a(Reflection.a(TrackerViewModel.class), null, null), (DeviceInteractor) receiver.a(Reflection.a(DeviceInteractor.class), null, null), (FirmwareInteractor) receiver.a(Reflection.a(FirmwareInteractor.class), null, null), (SettingsLiveDataSource) receiver.a(Reflection.a(SettingsLiveDataSource.class), null, null), (LocalStorage) receiver.a(Reflection.a(LocalStorage.class), null, null));
    }
}
