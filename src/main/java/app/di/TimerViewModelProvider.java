/*
 * Koin definition lambda that constructs a TaskEditViewModel from five dependencies fetched by
 * class from the scope. Nothing is read from DefinitionParameters, so callers cannot pass
 * per-request values through it.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import android.app.Application;
import app.domain.task.IconRepository;
import app.domain.task.TaskRepository;
import app.prefs.LorsaLinStorage;
import app.task.edit.TaskEditViewModel;
import app.lorsalin.viewmodel.LorsaLinViewModel;

public final class TimerViewModelProvider extends Lambda<TaskEditViewModel> implements Function2<Scope, DefinitionParameters, TaskEditViewModel> {
    /**
     * A single instance is handed out for every use; invoke reads no fields, so all resolutions
     * can share it.
     */
    public static final TimerViewModelProvider INSTANCE = new TimerViewModelProvider();

    public TimerViewModelProvider() {
        super(2);
    }

    /**
     * Each lookup uses a null qualifier and null parameters, so it matches only unqualified
     * definitions. If any is absent, scope.get throws and no TaskEditViewModel is created.
     */
    @Override
    public TaskEditViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        // The guards come before the five lookups, so a null argument is reported here by name.
        Intrinsics.checkNotNullParameter(params, "it");
        // The order is IconRepository, TaskRepository, LorsaLinViewModel, LorsaLinStorage, with
        // Application last. UpdateViewModel, by contrast, takes Application first.
        return new TaskEditViewModel((IconRepository) scope.get(Reflection.getOrCreateKotlinClass(IconRepository.class), null, null), (TaskRepository) scope.get(Reflection.getOrCreateKotlinClass(TaskRepository.class), null, null), (LorsaLinViewModel) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinViewModel.class), null, null), (LorsaLinStorage) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
