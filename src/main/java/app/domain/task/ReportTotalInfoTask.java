/*
 * Builds the totals of a report on a coroutine. Each task is passed through
 * TaskStatisticsCalculator over the params range, tasks with no duration are dropped, and
 * durations, priority, billable counts and per-currency earnings are summed. The result, with a
 * daily average and the amounts sorted by DescendingFloatComparator, is posted once as NEW_DATA to
 * the LiveData held in the params. create and invoke both build a fresh copy bound to the given
 * continuation, and invoke runs its body at once.
 */
package app.domain.task;

import app.ble2.AppUtils;

import app.report2.DescendingFloatComparator;
import app.report2.TaskStatisticsCalculator;

import app.domain.result.ProgressResource;

import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.data.model.ReportTask;
import io.lorsalin.timeflipapp_v2.data.model.ReportTotalInfo;
import io.lorsalin.timeflipapp_v2.data.model.TaskStatistic;
import io.lorsalin.timeflipapp_v2.domain.models.Currency;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sums up the statistics of the given tasks over the report range and publishes the totals.
 */
@DebugMetadata(c = "io.lorsalin.timeflipapp_v2.domain.task.ReportTaskInteractorImpl$getReportTotalInfo$1$1", f = "ReportTaskInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class ReportTotalInfoTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

  // Supplies the range, converted below from seconds to milliseconds, and the LiveData that
  // receives the result.
  public final ReportTaskInteractorImpl.ReportParams $params;
  // A raw list of DataTaskWithIntervals; null yields an empty report rather than an error.
  public final List $tasks;

  public ReportTotalInfoTask(ReportTaskInteractorImpl.ReportParams reportParams, List tasks, Continuation completion) {
    super(2, completion);
    this.$params = reportParams;
    this.$tasks = tasks;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new ReportTotalInfoTask(this.$params, this.$tasks, completion);
  }

  @Override
  public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
    Continuation completion = (Continuation) continuation;
    ReportTotalInfoTask lambda = new ReportTotalInfoTask(this.$params, this.$tasks, completion);
    Unit unit = Unit.INSTANCE;
    // The body runs synchronously inside invoke, and Unit is returned.
    lambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    AppUtils.throwOnFailure(result);
    List<DataTaskWithIntervals> tasks = this.$tasks;
    ReportTaskInteractorImpl.ReportParams reportParams = this.$params;
    // The params hold seconds, while calculateStatistics and ReportTotalInfo receive milliseconds,
    // so 60 becomes 60000.
    long from = reportParams.from * 1000;
    long to = reportParams.to * 1000;
    ArrayList currencyAmounts = new ArrayList();
    ArrayList<ReportTask> reportTasks = new ArrayList<>();
    int billable = 0;
    int totalDuration = 0;
    int priority = 0;
    if (tasks != null) {
      for (DataTaskWithIntervals dataTaskWithIntervals : tasks) {
        TaskStatisticsCalculator taskStatisticsCalculator = TaskStatisticsCalculator.instance;
        TaskStatistic statistic = taskStatisticsCalculator.calculateStatistics(
            dataTaskWithIntervals, from, to);
        // Tasks with zero duration in the range are left out of the count, the totals and the task
        // list.
        if (statistic.getReportTask().getTaskDuration() > 0) {
          totalDuration += statistic.getReportTask().getTaskDuration();
          reportTasks.add(statistic.getReportTask());
          priority += statistic.getPriority();
          billable += statistic.getBillable();
          Currency currency = statistic.getReportTask().getTask().getCurrency();
          Number hourlyRate = statistic.getReportTask().getTask().getHourlyRate();
          // Earnings are counted only when the task has both a currency and an hourly rate.
          if (!(currency == null || hourlyRate == null)) {
            // add the earned amount to the running total of its currency
            Iterator it = currencyAmounts.iterator();
            Object candidate;
            while (true) {
              if (!it.hasNext()) {
                candidate = null;
                break;
              }
              candidate = it.next();
              // Currencies are matched with ==, by reference. Because a match is replaced below,
              // each currency has at most one pair.
              if (((Pair) candidate).getFirst() == currency) {
                break;
              }
            }
            Pair existing = (Pair) candidate;
            // The amount is rate times duration over 3600, so a rate of 20 over a duration of 5400
            // gives 30.
            Float amount = hourlyRate.floatValue() * statistic.getReportTask().getTaskDuration() / (float) 3600;
            if (amount == null) {
              amount = new Float(0.0f);
            }
            Pair pair;
            if (existing != null) {
              // The old pair is replaced by a new one holding the summed amount and appended at
              // the end; the sort below sets the final order.
              pair = new Pair<>(currency, Float.valueOf(((Number) existing.getSecond()).floatValue() + amount.floatValue()));
              currencyAmounts.remove(existing);
            } else {
              pair = new Pair<>(currency, amount);
            }
            currencyAmounts.add(pair);
          }
        }
      }
    }
    // The divisor counts the days of the range, rounded and at least one: 604800000 ms gives 7,
    // so a total of 25200 averages 3600, and a range under one day counts as one day.
    int dailyAverage = (int) (totalDuration / Math.max(1L, Math.round((to - from) / 86400000.0)));
    int size = reportTasks.size();
    // sortedWith returns a new list ordered by DescendingFloatComparator and leaves
    // currencyAmounts untouched.
    List sortedAmounts = CollectionsKt.sortedWith(currencyAmounts, new DescendingFloatComparator<>());
    ReportTotalInfo reportTotalInfo =
        new ReportTotalInfo(from, to, size, totalDuration, dailyAverage, priority, billable, sortedAmounts, reportTasks);
    // Mask 28 keeps the data and nulls code, message and error. postValue hands the value over to
    // the main thread, so this can run off it.
    this.$params.liveData.postValue(new ProgressResource<>(ProgressResource.LoadingStatus.NEW_DATA, reportTotalInfo,
        null, null, null, 28));
    return Unit.INSTANCE;
  }
}
