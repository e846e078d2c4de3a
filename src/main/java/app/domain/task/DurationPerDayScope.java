package app.domain.task;

import androidx.lifecycle.MutableLiveData;

import app.domain.result.Resource;
import app.prefs.TaskStore;

import io.lorsalin.timeflipapp_v2.data.model.Duration;

import kotlin.Unit;

/**
 * What ReportTaskInteractorImpl.getDuration hands to DurationPerDaySaver: the store that saves the
 * intervals, the event that tells of the change, where the new duration goes, the day's new
 * duration and the start of the day.
 */
public final class DurationPerDayScope {
    public final Interactor interactor;
    public final MutableLiveData<Resource<Duration>> $liveData;
    public final int $todayDuration;
    public final long $elapsed;

    public DurationPerDayScope(Interactor interactor, MutableLiveData<Resource<Duration>> liveData,
            int todayDuration, long elapsed) {
        this.interactor = interactor;
        this.$liveData = liveData;
        this.$todayDuration = todayDuration;
        this.$elapsed = elapsed;
    }

    public static final class Interactor {
        public final TaskStore saver;
        public final MutableLiveData<Unit> resultLiveData;

        public Interactor(TaskStore saver, MutableLiveData<Unit> resultLiveData) {
            this.saver = saver;
            this.resultLiveData = resultLiveData;
        }
    }
}
