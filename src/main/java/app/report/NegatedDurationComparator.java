/*
 * Orders report tasks longest-first by comparing negated durations. For example, durations 30 and
 * 120 compare as -30 and -120, which puts 120 ahead.
 */
package app.report;

import io.lorsalin.timeflipapp_v2.data.model.ReportTask;

import app.ble2.AppUtils;

import java.util.Comparator;

public final class NegatedDurationComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return AppUtils.compareValues(-((ReportTask) a).getTaskDuration(), -((ReportTask) b).getTaskDuration());
    }
}
