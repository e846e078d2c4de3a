/*
 * Declares task storage: live reads of tasks, including tasks with their intervals, inserting,
 * updating and finding one task by local id, replacing intervals, and per-device assigned tasks
 * that can be read live, updated or deleted by device mac.
 */
package app.prefs;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataInterval;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import java.util.List;

public interface TaskStore {

    void updateTask(Task task);

    LiveData<List<Task>> getTasks();

    LiveData<List<DataTaskWithIntervals>> getTasksWithIntervals();

    LiveData<DataTaskWithIntervals> getTaskWithIntervals(long taskId);

    void insertTask(Task task);

    /** The stored task of this local id (with its key), or null. */
    Task findTask(String localId);

    LiveData<List<AssignedTask>> getAssignedTasks(String deviceMac);

    void updateIntervals(List<DataInterval> removeIntervals, List<DataInterval> updateIntervals);

    void updateAssignedTask(AssignedTask assignedTask);

    void deleteAssignedTasks(String deviceMac);

}
