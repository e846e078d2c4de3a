/*
 * Fills in seven daily durations of one task for the current week on a coroutine. The week's
 * bounds come from DateBoundsProvider, and each day, counted from the first date, is a fixed
 * 86400-second window passed through TaskStatisticsCalculator. The result is posted as NEW_DATA
 * for the params' task; a null task still posts, with all seven durations zero.
 */
package app.domain.task;

import app.ble2.AppUtils;

import app.report2.TaskStatisticsCalculator;

import app.domain.result.ProgressResource;

import app.ui.util.DateBoundsProvider;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.data.model.DateCategory;
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;

/**
 * Computes the duration of one task for each day of the current week and publishes it.
 */
@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.task.ReportTaskInteractorImpl$getTaskWeekDurationInfo$1$1", f = "ReportTaskInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class TaskWeekDurationTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

  // Holds the task named in the result and the LiveData that receives it.
  public final ReportTaskInteractorImpl.TaskWeekParams $params;
  public final DataTaskWithIntervals $task;

  public TaskWeekDurationTask(ReportTaskInteractorImpl.TaskWeekParams taskWeekParams, DataTaskWithIntervals dataTaskWithIntervals, Continuation completion) {
    super(2, completion);
    this.$params = taskWeekParams;
    this.$task = dataTaskWithIntervals;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new TaskWeekDurationTask(this.$params, this.$task, completion);
  }

  @Override
  public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    Continuation completion = (Continuation) continuation;
    TaskWeekDurationTask lambda = new TaskWeekDurationTask(this.$params, this.$task, completion);
    Unit unit = Unit.INSTANCE;
    lambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    AppUtils.throwOnFailure(result);
    DatesBounds bounds = DateBoundsProvider.getDatesBounds(DateCategory.THIS_WEEK);
    // Index 0 is the week's first date; entries stay zero unless computed below.
    int[] durations = new int[7];
    if (this.$task != null) {
      for (int day = 0; day <= 6; day++) {
        // This keeps whole seconds of the week start, so its millisecond part is dropped before
        // the windows are built.
        long time = bounds.getFirstDate().getTime() / (long) 1000;
        TaskStatisticsCalculator taskStatisticsCalculator = TaskStatisticsCalculator.instance;
        DataTaskWithIntervals dataTaskWithIntervals = this.$task;
        // Day 2 starts at the first date plus 172800 seconds, converted back to milliseconds.
        long dayStart = (time + (86400 * day)) * 1000;
        // 86400 * 1000 is 86400000, which is within int range, so each window spans exactly one
        // day in milliseconds.
        durations[day] = taskStatisticsCalculator.calculateStatistics(dataTaskWithIntervals, new Long(dayStart), new Long(dayStart + (86400 * 1000))).getReportTask().getTaskDuration();
      }
    }
    MutableLiveData liveData = this.$params.liveData;
    // This uses the task from the params, not $task, so the result names the params task even when
    // $task is null.
    TaskWeekDurationInfo taskWeekDurationInfo = new TaskWeekDurationInfo(this.$params.task, durations);
    liveData.postValue(new ProgressResource<>(ProgressResource.LoadingStatus.NEW_DATA, taskWeekDurationInfo,
        null, null, null, 28));
    return Unit.INSTANCE;
  }
}
