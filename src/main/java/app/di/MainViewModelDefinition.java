/*
 * Koin definition that builds a TrackingViewModel from eight dependencies resolved by type:
 * Application, LorsaLinViewModel, LorsaLinStorage, ReportInteractor, TaskRepository,
 * DeviceInteractor, IconRepository and AppLifecycleSource. IconRepository is the type
 * StateHolderDefinition builds, and LorsaLinStorage is the type LocalStoragePrefsDefinition
 * builds.
 */
package app.di;

import android.app.Application;
import app.lorsalin.viewmodel.LorsaLinViewModel;
import app.prefs.IconRepository;
import app.prefs.LorsaLinStorage;
import app.device.DeviceInteractor;
import app.domain.firmware.AppLifecycleSource;
import app.domain.task.ReportInteractor;
import app.domain.task.TaskRepository;
import app.tracker.client.ui.tracking.TrackingViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class MainViewModelDefinition extends Lambda<TrackingViewModel> implements Function2<Scope, DefinitionParameters, TrackingViewModel> {
    public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

    public MainViewModelDefinition() {
        super(2);
    }

    @Override
    public final TrackingViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // All eight lookups run left to right before the constructor, so the first missing
        // definition in that order is the one reported. Application is resolved as a plain typed
        // definition here rather than through androidContext.
        return new TrackingViewModel((Application) receiver.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (LorsaLinViewModel) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (ReportInteractor) receiver.get(Reflection.getOrCreateKotlinClass(ReportInteractor.class), null, null), (TaskRepository) receiver.get(Reflection.getOrCreateKotlinClass(TaskRepository.class), null, null), (DeviceInteractor) receiver.get(Reflection.getOrCreateKotlinClass(DeviceInteractor.class), null, null), (IconRepository) receiver.get(Reflection.getOrCreateKotlinClass(IconRepository.class), null, null), (AppLifecycleSource) receiver.get(Reflection.getOrCreateKotlinClass(AppLifecycleSource.class), null, null));
    }
}
