/*
 * Bound reference to TasksFragment.taskClickListener that the task adapter calls with the tapped
 * or newly selected task. An empty placeholder task opens TaskActivity in NEW mode to create a
 * task. Any other value, including null for a cleared selection, becomes the view model's selected
 * task.
 */
package app.tasks;

import io.lorsalin.timeflipapp_v2.data.model.TaskMode;
import io.lorsalin.timeflipapp_v2.domain.models.Task;
import io.lorsalin.timeflipapp_v2.presentation.tasks.TasksFragment;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TaskClickFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object o1) {
        Task task = (Task) o1;
        TasksFragment fragment = (TasksFragment) this.receiver;
        if (task != null && task.isEmpty()) {
            fragment.startActivityForResult(TaskActivity.Companion.createIntent(fragment.getContext(), null, TaskMode.NEW), 8881);
        } else {
            fragment.getViewModel().setSelectedTask(task);
            // On deselection, the task on the cube's current side becomes the adapter's pending
            // task so that it stays highlighted. For example, with side 2 up and nothing selected,
            // the task found for side 2 is redrawn as highlighted.
            if (task == null) {
                Integer integer = fragment.getViewModel().currentSide.getValue();
                if (integer != null) {
                    TaskListAdapter tasksAdapter = fragment.tasksAdapter;
                    Task task1 = fragment.findTaskBySideId(integer);
                    // Clearing first redraws the previous pending row; the new pending task's row
                    // is then refreshed by localId.
                    tasksAdapter.clearPendingTask();
                    tasksAdapter.pendingTask = task1;
                    if (task1 != null) {
                        String localId = task1.getLocalId();
                        if (localId != null) {
                            tasksAdapter.refreshTaskById(localId);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public TaskClickFunction(TasksFragment fragment) {
        super(1, fragment, TasksFragment.class, "taskClickListener",
                "taskClickListener(Lio/lorsalin/timeflipapp_v2/domain/models/Task;)V", 0);
    }
}
