/*
 * Listener for task sync events: start, the loaded API tasks with their intervals, and finish.
 */
package app.sync;

import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask;
import io.lorsalin.timeflipapp_v2.domain.models.Interval;

import java.util.List;

public interface TaskSyncCallback {
  void onSyncStarted();

  void onTasksLoaded(List<ApiDataTask> tasks, List<Interval> intervals);

  void onSyncFinished();

}
