package app.tasks;

import android.view.View;

import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.Objects;

public final class TaskItemClickListener implements View.OnClickListener {
    /**
     * Tapping a different task clears both the old selection and any pending task, then highlights
     * this row. Tapping the already selected task clears the selection, so the callback receives
     * null.
     */
    public final void onClick(View it) {

        if (!task.isEmpty()) {
            if (!Objects.equals(adapter.selectedTask, task)) {
                adapter.clearSelectedTask();
                adapter.clearPendingTask();
                adapter.selectedTask = task;
                holder.itemView.setTaskSelected(true);
            } else {
                adapter.clearSelectedTask();
            }
            adapter.taskClickListener.invoke(adapter.selectedTask);
            return;
        }
        // The empty entry leaves the selection untouched and is passed on as it is, which the
        // fragment treats as a request to create a task.
        adapter.taskClickListener.invoke(task);
    }

    public TaskItemClickListener(TaskListAdapter adapter, Task task, TaskListAdapter.TaskViewHolder holder) {
        this.adapter = adapter;
        this.task = task;
        this.holder = holder;
    }

    public final TaskListAdapter adapter;
    public final Task task;
    public final TaskListAdapter.TaskViewHolder holder;
}
