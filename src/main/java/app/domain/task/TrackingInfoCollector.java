/*
 * Builds tracking statistics for a list of tasks with intervals and posts them as one success
 * Resource. For each task, TaskStatisticsCalculator produces an unbounded report and a report
 * limited to today's window. The today durations are summed along the way. The result pairs a
 * TrackingInfo with the scope's event and goes to the scope's LiveData; invoke runs create and
 * then invokeSuspend once.
 */
package app.domain.task;

import android.util.Log;

import app.ble2.AppUtils;
import app.report2.TaskStatisticsCalculator;
import app.domain.result.Resource;
import app.ui.util.DateBoundsProvider;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.data.model.DateCategory;
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;
import io.lorsalin.timeflipapp_v2.data.model.ReportTask;
import io.lorsalin.timeflipapp_v2.data.model.TaskStatistic;
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfo;
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfoWithEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.task.ReportTaskInteractorImpl$getTrackingInfo$1$1", f = "ReportTaskInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class TrackingInfoCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TrackingInfoScope scope;
    // May be null; then no task is processed and a TrackingInfo with empty lists and a total of 0
    // is still posted.
    public final List $intervals;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new TrackingInfoCollector(this.scope, $intervals, completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((TrackingInfoCollector) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        List<ReportTask> allReportTasks = new ArrayList<>();
        List<ReportTask> reportTodayTasks = new ArrayList<>();
        // Taken once before the loop, so every task is measured against the same today window.
        DatesBounds bounds = DateBoundsProvider.getBounds(DateCategory.TODAY);
        int tasksDurationToday = 0;
        Iterable<DataTaskWithIntervals> allTasks = $intervals;
        if (allTasks != null) {
            for (DataTaskWithIntervals taskWithIntervals : allTasks) {
                TaskStatisticsCalculator instance = TaskStatisticsCalculator.instance;
                // Called with null bounds, unlike the today call below, which passes a start and
                // an end.
                allReportTasks.add(instance.calculateStatistics(taskWithIntervals, null, null).getReportTask());
                // Start of the window in milliseconds; the end adds 86400000, which is 24 × 60 ×
                // 60 × 1000, so a first date at T gives the range T to T + 86400000.
                Long todayStartTimestamp = new Long(bounds.getFirstDate().getTime());
                // Statistics for the 24 hours starting at the beginning of today
                TaskStatistic todayStat = instance.calculateStatistics(taskWithIntervals, todayStartTimestamp, new Long(bounds.getFirstDate().getTime() + 86400000));
                reportTodayTasks.add(todayStat.getReportTask());
                // Adds up the tasks one by one: today durations of 120 and 300 give
                // tasksDurationToday 420; the sum is an int and wraps past its range.
                tasksDurationToday += todayStat.getReportTask().getTaskDuration();
            }
        }
        // Both lists follow the order of $intervals with one entry per task, so index i in either
        // list refers to the same task.
        TrackingInfoWithEvent trackingInfo = new TrackingInfoWithEvent(new TrackingInfo(tasksDurationToday, reportTodayTasks, allReportTasks), this.scope.$event);
        this.scope.$liveData.postValue(new Resource<>(Resource.ResourceStatus.SUCCESS, trackingInfo, null, null, null, 28));
        Log.d("ReportTaskInteractorImpl", "__ getTrackingInfo finished. tasksDurationToday: " + tasksDurationToday);
        return Unit.INSTANCE;
    }

    public TrackingInfoCollector(TrackingInfoScope scope, List intervals, Continuation completion) {
        super(2, completion);
        this.scope = scope;
        this.$intervals = intervals;
    }
}
