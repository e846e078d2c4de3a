/*
 * Sums one task's intervals into seconds of total, high-priority and billable time, with the span
 * covered and a daily average. Durations are in seconds and start times in milliseconds. With both
 * bounds, it keeps non-deleted intervals that start inside the period or run into it, then clips
 * each to the period. Otherwise, it takes every non-deleted interval whole and stretches the span
 * from the earliest start to the midnight ending the latest end's day.
 */
package app.report2;

import io.lorsalin.timeflipapp_v2.data.model.DataInterval;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.data.model.ReportTask;
import io.lorsalin.timeflipapp_v2.data.model.TaskStatistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.repository.mapper.TaskDataMapper;
import kotlin.jvm.internal.Intrinsics;

public final class TaskStatisticsCalculator {

    public static final TaskStatisticsCalculator instance = new TaskStatisticsCalculator();

    public final TaskStatistic calculateStatistics(DataTaskWithIntervals dataTaskWithIntervals,
                                                   Long fromPeriod, Long toPeriod) {
        // A null task throws here; null bounds are allowed.
        Intrinsics.checkNotNullParameter(dataTaskWithIntervals, "dataTaskWithIntervals");

        List filteredIntervals;
        // Only both bounds together select the period path. A single bound skips filtering but
        // still seeds from or to below, and the open-ended path then lowers from to an earlier
        // start and raises to past the last end.
        if (fromPeriod != null && toPeriod != null) {
            Iterable intervals = dataTaskWithIntervals.getIntervals();
            filteredIntervals = new ArrayList();
            for (Object element : intervals) {
                DataInterval interval = (DataInterval) element;
                long startedAt = interval.getStartedAt();
                // started inside the period
                boolean startsInPeriod = fromPeriod <= startedAt && toPeriod > startedAt;
                // started before the period and still runs at its start
                boolean overlapsStart = interval.getStartedAt() < fromPeriod
                        && interval.getStartedAt() + interval.getDuration() * 1000 >= fromPeriod;
                // An interval starting exactly at toPeriod is left out, since the period's end is
                // exclusive.
                if (interval.getDelDate() == null && (startsInPeriod || overlapsStart)) {
                    filteredIntervals.add(element);
                }
            }
        } else {
            filteredIntervals = dataTaskWithIntervals.getIntervals();
        }

        // Zero means no start yet, so the open-ended path takes the first interval's start.
        long from = fromPeriod != null ? fromPeriod.longValue() : 0L;
        long to = toPeriod != null ? toPeriod.longValue() : 0L;

        Iterator iterator = filteredIntervals.iterator();
        int totalDuration = 0;
        int priority = 0;
        int billable = 0;
        while (iterator.hasNext()) {
            DataInterval interval = (DataInterval) iterator.next();
            // Needed because the open-ended path keeps the unfiltered list, deleted intervals
            // included.
            if (interval.getDelDate() != null) {
                continue;
            }
            // Milliseconds held in an int, which covers at most 2147483 seconds.
            int duration = interval.getDuration() * 1000;
            if (fromPeriod != null && toPeriod != null) {
                // cut the parts of the interval that lie outside the period
                if (interval.getStartedAt() < fromPeriod || interval.getStartedAt() + duration >= toPeriod) {
                    // Starts in the period but ends at or after its end, so only the part up to
                    // toPeriod is kept. With a period of 0 to 10000 and a 5 s interval starting at
                    // 8000, that gives 2000 ms, or 2 s.
                    if (interval.getStartedAt() >= fromPeriod && interval.getStartedAt() + duration >= toPeriod) {
                        duration = (int) (toPeriod - interval.getStartedAt());
                    } else if (interval.getStartedAt() < fromPeriod
                            && interval.getStartedAt() + (long) duration < toPeriod) {
                        // Starts before the period and ends inside it, so only the part from
                        // fromPeriod is kept. With a period of 10000 to 20000 and a 5 s interval
                        // starting at 8000, that gives 13000 - 10000 = 3000 ms.
                        duration = (int) (interval.getStartedAt() + (long) duration - fromPeriod);
                    } else if (interval.getStartedAt() >= fromPeriod || interval.getStartedAt() + duration < toPeriod) {
                        duration = interval.getDuration();
                    } else {
                        // Starts before the period and ends at or after its end, so the whole
                        // period length is counted.
                        duration = (int) (toPeriod - fromPeriod);
                    }
                }
            } else {
                if (from == 0L || interval.getStartedAt() < from) {
                    from = interval.getStartedAt();
                }
                // to only grows, to the midnight ending the day of the furthest end. An end at
                // 15:30 moves a day ahead and is cut back to 00:00, the start of the following
                // day. Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND,
                // in the default time zone.
                if (interval.getStartedAt() + (long) duration > to) {
                    long toDate = interval.getStartedAt() + (long) duration;
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
                    calendar.setTimeInMillis(toDate + 86400 * 1000);
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    Date date = calendar.getTime();
                    Intrinsics.checkNotNullExpressionValue(date, "calendar.time");
                    to = date.getTime();
                }
            }
            // Integer division drops partial seconds from clipped lengths.
            int seconds = duration / 1000;
            totalDuration += seconds;
            // Priority and billable belong to the task, not the interval, so each is either the
            // whole total or 0.
            if (dataTaskWithIntervals.getTask().isHighPriority()) {
                priority += seconds;
            }
            if (dataTaskWithIntervals.getTask().isBillable()) {
                billable += seconds;
            }
        }
        ReportTask task = new ReportTask(TaskDataMapper.INSTANCE.map(dataTaskWithIntervals.getTask()), totalDuration);
        // Days are rounded, so 36 hours counts as 2 and 11 hours as 0; an empty open-ended task
        // keeps from and to at 0.
        long days = Math.round((to - from) / 86400000.0);
        // Zero days gives an average of 0 instead of dividing by zero. With to - from = 172800000
        // ms there are 2 days, and a total of 7200 averages 3600.
        int dailyAverage = days > 0L ? (int) (totalDuration / days) : 0;
        return new TaskStatistic(from, to, dailyAverage, priority, billable, task);
    }
}
