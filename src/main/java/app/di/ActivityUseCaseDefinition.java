package app.di;

import app.ble.lorsalin.NrfBleManager;
import app.tracker.core.ble.viewmodel.TrackerViewModel;
import app.device.DeviceInteractor;
import app.domain.task.TaskRepository;
import app.tasks.TaskListViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Produces a TaskListViewModel.
 */
public final class ActivityUseCaseDefinition extends Lambda implements Function2<Scope, DefinitionParameters, TaskListViewModel> {
    public static final ActivityUseCaseDefinition INSTANCE = new ActivityUseCaseDefinition();

    public ActivityUseCaseDefinition() {
        super(2);
    }

    @Override
    public final TaskListViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The first argument comes from o.a.a.a.v0.m.k1.c.d applied to the scope, not from a
        // lookup by class. The rest follow in order: TrackerViewModel, TaskRepository,
        // DeviceInteractor, NrfBleManager.
        return new TaskListViewModel(o.a.a.a.v0.m.k1.c.d(receiver), (TrackerViewModel) receiver.a(Reflection.a(TrackerViewModel.class), null, null), (TaskRepository) receiver.a(Reflection.a(TaskRepository.class), null, null), (DeviceInteractor) receiver.a(Reflection.a(DeviceInteractor.class), null, null), (NrfBleManager) receiver.a(Reflection.a(NrfBleManager.class), null, null));
    }
}
