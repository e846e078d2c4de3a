/*
 * Compares two task lists for DiffUtil. Rows count as the same item when their ids match, and as
 * unchanged when the tasks are equal, so an edited task is reported as a change rather than a
 * removal plus an insertion. Positions index directly into the two lists given to the constructor.
 */
package app.tasks;

import androidx.recyclerview.widget.DiffUtil;

import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.List;
import java.util.Objects;

public final class TaskDiffCallback extends DiffUtil.Callback {
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        List<Task> newTasks = this.newTasks;
        return Objects.equals(oldTasks.get(oldItemPosition), newTasks.get(newItemPosition));
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Task task= oldTasks.get(oldItemPosition);
        Task newTask = newTasks.get(newItemPosition);
        return task.getId() == newTask.getId();

    }

    public int getNewListSize() {
        return newTasks.size();
    }

    public int getOldListSize() {
        return oldTasks.size();
    }

    public final List<Task> oldTasks;
    public final List<Task> newTasks;

    public TaskDiffCallback(List<Task> oldTasks, List<Task> newTasks) {
        super();
        this.oldTasks = oldTasks;
        this.newTasks = newTasks;
    }

}
