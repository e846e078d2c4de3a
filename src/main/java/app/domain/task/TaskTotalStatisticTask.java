/*
 * Builds one task's statistic for a range on a coroutine. A whole-range pass through
 * TaskStatisticsCalculator gives the start, end, daily average, priority, billable count and
 * report task, and then one pass per full day gives the list of daily durations. The result is
 * posted as NEW_DATA to the LiveData in the params; when the task is null, nothing is posted.
 */
package app.domain.task;

import app.ble2.AppUtils;

import app.report2.TaskStatisticsCalculator;

import app.domain.result.ProgressResource;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.data.model.Duration;
import io.lorsalin.timeflipapp_v2.data.model.TaskStatistic;
import io.lorsalin.timeflipapp_v2.data.model.TaskTotalStatistic;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Computes the total statistic of one task, with its duration per day, and publishes it.
 */
@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.task.ReportTaskInteractorImpl$getTaskTotalStatistic$1$1", f = "ReportTaskInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class TaskTotalStatisticTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

  public final ReportTaskInteractorImpl.TaskTotalParams $params;
  // May be null, in which case invokeSuspend posts nothing.
  public final DataTaskWithIntervals $task;

  public TaskTotalStatisticTask(ReportTaskInteractorImpl.TaskTotalParams taskTotalParams, DataTaskWithIntervals dataTaskWithIntervals, Continuation completion) {
    super(2, completion);
    this.$params = taskTotalParams;
    this.$task = dataTaskWithIntervals;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new TaskTotalStatisticTask(this.$params, this.$task, completion);
  }

  @Override
  public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    Continuation completion = (Continuation) continuation;
    // Runs the body at once in a fresh copy bound to the continuation and returns Unit.
    TaskTotalStatisticTask lambda = new TaskTotalStatisticTask(this.$params, this.$task, completion);
    Unit unit = Unit.INSTANCE;
    lambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    AppUtils.throwOnFailure(result);
    DataTaskWithIntervals dataTaskWithIntervals = this.$task;
    if (dataTaskWithIntervals != null) {
      TaskStatisticsCalculator taskStatisticsCalculator = TaskStatisticsCalculator.instance;
      ReportTaskInteractorImpl.TaskTotalParams taskTotalParams = this.$params;
      // The range is held in seconds and passed to the calculator in milliseconds.
      TaskStatistic statistic =
          taskStatisticsCalculator.calculateStatistics(dataTaskWithIntervals, new Long(taskTotalParams.from * 1000), new Long(taskTotalParams.to * 1000));
      long secondsPerDay = 86400;
      // Integer division drops a partial last day: a range of 129600 seconds gives 1 day, and any
      // range shorter than 86400 gives an empty list.
      long days = (this.$params.to - this.$params.from) / secondsPerDay;
      List<Duration> durations = new ArrayList<>();
      for (long day = 0L; day < days; day += 1L) {
        // Day windows are fixed 86400-second steps from the range start. With from at 1000, day 1
        // spans 87400000 to 173800000 ms.
        long dayStart = (this.$params.from + day * secondsPerDay) * 1000;
        long dayEnd = (this.$params.from + day * secondsPerDay + secondsPerDay) * 1000;
        TaskStatistic dayStatistic = TaskStatisticsCalculator.instance.calculateStatistics(dataTaskWithIntervals, new Long(dayStart), new Long(dayEnd));
        // Only the task duration of each day's statistic is kept, together with that day's bounds.
        durations.add(new Duration(dayStatistic.getReportTask().getTaskDuration(), dayStart, dayEnd));
      }
      TaskTotalStatistic taskTotalStatistic = new TaskTotalStatistic(statistic.getStartedAt(), statistic.getEndedAt(),
          statistic.getDailyAverage(), statistic.getPriority(), statistic.getBillable(),
          statistic.getReportTask(), durations);
      // Mask 28 keeps the data and nulls code, message and error.
      this.$params.liveData.postValue(new ProgressResource<>(ProgressResource.LoadingStatus.NEW_DATA, taskTotalStatistic,
          null, null, null, 28));
    }
    return Unit.INSTANCE;
  }
}
