/*
 * Contract for the report screens' data. Each query returns LiveData that publishes either a
 * Resource for one-shot results or a ProgressResource for results that pass through loading
 * stages. loadTasks reports through an Observer of Unit rather than through LiveData, and
 * getDurations forwards to getDuration unchanged.
 */
package app.domain.task;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.domain.result.ProgressResource;
import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.data.model.Duration;
import io.lorsalin.timeflipapp_v2.data.model.Events;
import io.lorsalin.timeflipapp_v2.data.model.ReportTotalInfo;
import io.lorsalin.timeflipapp_v2.data.model.TaskTotalStatistic;
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo;
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfoWithEvent;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import kotlin.Unit;

import androidx.lifecycle.Observer;

public interface ReportInteractor {
  void loadTasks(Observer<Unit> loadListener);

  LiveData<Resource<Duration>> getDuration(Task task, long from, long to, int duration);

  /** getDuration under the name the task statistics screen calls. */
  default LiveData<Resource<Duration>> getDurations(Task task, long from, long to, int duration) {
    return getDuration(task, from, to, duration);
  }

  /**
   * taskId is boxed, so callers may pass null.
   */
  LiveData<ProgressResource<ReportTotalInfo>> getReportTotalInfo(long from, long to, Long taskId);

  LiveData<ProgressResource<TaskTotalStatistic>> getTaskTotalStatistic(long taskId, long from,
      long to);

  LiveData<ProgressResource<TaskWeekDurationInfo>> getTaskWeekDurationInfo(Task task);

  /**
   * Unlike the other queries, this one takes its range as strings.
   */
  LiveData<Resource<Uri>> exportStats(String from, String to);

  LiveData<Resource<TrackingInfoWithEvent>> getTrackingInfo(Events events);

  LiveData<Resource<Integer>> getTaskCount(long from, long to);
}
