package app.di;

import android.app.Application;
import app.tracker.core.ble.viewmodel.TrackerViewModel;
import app.prefs.IconRepository;
import app.tracker.core.data.LocalStorage;
import app.device.DeviceInteractor;
import app.domain.firmware.AppLifecycleSource;
import app.domain.task.ReportInteractor;
import app.domain.task.TaskRepository;
import app.tracking.button.MainViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Produces a MainViewModel, the definition here with the most dependencies (eight).
 */
public final class MainViewModelDefinition extends Lambda implements Function2<Scope, DefinitionParameters, MainViewModel> {
    public static final MainViewModelDefinition INSTANCE = new MainViewModelDefinition();

    public MainViewModelDefinition() {
        super(2);
    }

    @Override
    public final MainViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The argument order must match the MainViewModel constructor: Application,
        // TrackerViewModel, LocalStorage, ReportInteractor, TaskRepository, DeviceInteractor,
        // IconRepository, AppLifecycleSource. IconRepository is the type StateHolderDefinition
        // supplies.
        return new MainViewModel((Application) receiver.a(Reflection.a(Application.class), null, null), (TrackerViewModel) receiver.a(Reflection.a(TrackerViewModel.class), null, null), (LocalStorage) receiver.a(Reflection.a(LocalStorage.class), null, null), (ReportInteractor) receiver.a(Reflection.a(ReportInteractor.class), null, null), (TaskRepository) receiver.a(Reflection.a(TaskRepository.class), null, null), (DeviceInteractor) receiver.a(Reflection.a(DeviceInteractor.class), null, null), (IconRepository) receiver.a(Reflection.a(IconRepository.class), null, null), (AppLifecycleSource) receiver.a(Reflection.a(AppLifecycleSource.class), null, null));
    }
}
