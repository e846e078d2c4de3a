package app.domain.task;

import androidx.lifecycle.LiveData;

import app.domain.result.ProgressResource;
import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.List;

/**
 * Task operations; each result is delivered through LiveData instead of being returned directly to
 * the caller.
 */
public interface TaskRepository {
    LiveData<Resource<Boolean>> putTask(Task task);

    LiveData<ProgressResource<List<AssignedTask>>> getAssignedTasks();

    LiveData<ProgressResource<List<Task>>> getTasks();

    LiveData<Resource<Boolean>> assignTask(Task task, int i);

    LiveData<Resource<Task>> postTask(Task task);

    LiveData<Resource<Task>> resetTaskStatistics(Task task);

    /** Saves a new task (the task editor's create): postTask, whose store call inserts the row. */
    default LiveData<Resource<Task>> createTask(Task task) {
        return postTask(task);
    }

    /** Saves an edited task (the task editor's update): putTask, whose store call updates the row. */
    default LiveData<Resource<Boolean>> updateTask(Task task) {
        return putTask(task);
    }

    /** Clears a task's tracked time (the tracking page's row menu): resetTaskStatistics. */
    default LiveData<Resource<Task>> reset(Task task) {
        return resetTaskStatistics(task);
    }
}
