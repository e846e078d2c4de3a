package app.domain.task;

import androidx.lifecycle.MutableLiveData;

import app.domain.result.Resource;

import io.lorsalin.timeflipapp_v2.data.model.Events;
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfoWithEvent;

/**
 * What ReportTaskInteractorImpl.getTrackingInfo hands to TrackingInfoCollector: the event the
 * result answers and where the result goes.
 */
public final class TrackingInfoScope {
    public final Events $event;
    public final MutableLiveData<Resource<TrackingInfoWithEvent>> $liveData;

    public TrackingInfoScope(Events event, MutableLiveData<Resource<TrackingInfoWithEvent>> liveData) {
        this.$event = event;
        this.$liveData = liveData;
    }
}
