/*
 * Koin definition that builds a SettingsDeviceViewModel from five collaborators resolved by type:
 * LorsaLinViewModel, DeviceInteractor, FirmwareInteractor, SettingsLiveDataSource and
 * LorsaLinStorage. Lookups happen on each invoke, so a missing definition for any of them shows up
 * only when this view model is first requested.
 */
package app.di;

import app.lorsalin.viewmodel.LorsaLinViewModel;
import app.prefs.LorsaLinStorage;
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

public final class FlipUseCaseDefinition extends Lambda<SettingsDeviceViewModel> implements Function2<Scope, DefinitionParameters, SettingsDeviceViewModel> {
    public static final FlipUseCaseDefinition INSTANCE = new FlipUseCaseDefinition();

    public FlipUseCaseDefinition() {
        super(2);
    }

    @Override
    public final SettingsDeviceViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The casts rely on the scope returning instances of the requested classes. Arguments are
        // in constructor order, with LorsaLinViewModel first and LorsaLinStorage last.
        return new SettingsDeviceViewModel((LorsaLinViewModel) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (DeviceInteractor) receiver.get(Reflection.getOrCreateKotlinClass(DeviceInteractor.class), null, null), (FirmwareInteractor) receiver.get(Reflection.getOrCreateKotlinClass(FirmwareInteractor.class), null, null), (SettingsLiveDataSource) receiver.get(Reflection.getOrCreateKotlinClass(SettingsLiveDataSource.class), null, null), (LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null));
    }
}
