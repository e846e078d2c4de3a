/*
 * Declares observable queries that return tasks with their intervals: either all tasks as a list,
 * or one task chosen by its key.
 */
package app.data.task.dao;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;

import java.util.List;

public interface TaskWithIntervalsDao {
    LiveData<List<DataTaskWithIntervals>> getTasksWithIntervals();

    LiveData<DataTaskWithIntervals> getTaskWithIntervals(long taskKey);
}
