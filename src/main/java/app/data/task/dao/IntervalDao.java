/*
 * An abstract interval store whose queries a subclass supplies; replaceIntervals is the one
 * concrete method and combines two of them. It first soft-deletes each interval to remove through
 * markIntervalDeleted, keyed by both id and extId, and then inserts all the replacements in one
 * insertIntervals call.
 */
package app.data.task.dao;

import androidx.lifecycle.LiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataInterval;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntervalDao {

    public abstract void insertIntervals(List<DataInterval> intervals);

    public abstract void insertInterval(DataInterval interval);

    public abstract void markIntervalDeleted(Long id, Long extId, long delDate);

    public void replaceIntervals(List<DataInterval> dataIntervalsToRemove, List<DataInterval> dataIntervalsToInsert) {
        // A null list throws here, before any interval is marked, so a null argument changes
        // nothing.
        Intrinsics.checkNotNullParameter(dataIntervalsToRemove, "dataIntervalsToRemove");
        Intrinsics.checkNotNullParameter(dataIntervalsToInsert,"dataIntervalsToInsert");

        for (DataInterval it: dataIntervalsToRemove) {
            Object intervalId = it.getId();
            Object extId = it.getExtId();
            // An existing delDate is kept, and an interval without one is stamped with the current
            // time in epoch milliseconds.
            markIntervalDeleted((Long) intervalId, (Long) extId, it.getDelDate() != null ? it.getDelDate(): new Date().getTime());

        }
        insertIntervals(dataIntervalsToInsert);
    }

    public abstract List<DataInterval> getIntervalsToSync();

    public abstract void deleteAll();

    public abstract List<DataInterval> getIntervalsForTask(long taskId);

    public abstract List<DataInterval> getAllIntervals();

    public abstract LiveData<Integer> countIntervals(long from, long to);

    public abstract void updateLocalTaskId(String localTaskId, long taskId);

    public abstract DataInterval getInterval(Long id, Long extId);
}
