/*
 * Koin definition that builds a TaskListViewModel from the calling scope: it takes the Android
 * context from the scope, resolves four collaborators by type, and passes them all to the
 * constructor in positional order. One stateless instance is shared through INSTANCE, and the
 * DefinitionParameters argument is null-checked but never read.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;

import app.ble.lorsalin.NrfBleManager;
import app.lorsalin.viewmodel.LorsaLinViewModel;
import app.device.DeviceInteractor;
import app.domain.task.TaskRepository;
import app.tasks.TaskListViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ActivityUseCaseDefinition extends Lambda<TaskListViewModel> implements Function2<Scope, DefinitionParameters, TaskListViewModel> {
    public static final ActivityUseCaseDefinition INSTANCE = new ActivityUseCaseDefinition();

    public ActivityUseCaseDefinition() {
        // Arity 2 matches Function2: the Scope receiver and the definition parameters.
        super(2);
    }

    @Override
    public final TaskListViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each receiver.get call uses no qualifier and no parameters, so a class with no
        // definition in the scope fails only when this lambda runs. The argument order must match
        // the TaskListViewModel constructor.
        return new TaskListViewModel(ModuleExtKt.androidContext(receiver), (LorsaLinViewModel) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (TaskRepository) receiver.get(Reflection.getOrCreateKotlinClass(TaskRepository.class), null, null), (DeviceInteractor) receiver.get(Reflection.getOrCreateKotlinClass(DeviceInteractor.class), null, null), (NrfBleManager) receiver.get(Reflection.getOrCreateKotlinClass(NrfBleManager.class), null, null));
    }
}
