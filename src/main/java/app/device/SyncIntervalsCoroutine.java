/*
 * Starts a history sync. It logs the stored last history event id, resets the shared
 * ReadingHistoryCollector to begin at that id with the owner's force flag, and posts the
 * collector's read runnable to its handler. It then hands that id and a failure callback to the
 * interactor's observed state. The nested ReadHistoryFailed callback stops the collector and
 * passes an error Resource to the sync listener when one is set.
 */
package app.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.domain.result.Resource;
import app.ble2.AppUtils;
import app.lorsalin.model.ReadingHistoryCollector;

import o.r;
import o.x.b.p;
import o.x.c.k;

import s.a.y_2;

import v.p.t;

@o.v.j.a.e(c = "io.lorsalin.timeflipapp_v2.domain.device.DeviceInteractorImpl$synchronizeIntervals$1$2", f = "DeviceInteractorImpl.kt", l = {}, m = "invokeSuspend")
public final class SyncIntervalsCoroutine extends o.v.j.a.h implements p<y_2, o.v.d<? super r>, Object> {
    public final SyncStarter owner;

    public SyncIntervalsCoroutine(SyncStarter syncStarter, o.v.d completion) {
        super(2, completion);
        this.owner = syncStarter;
    }

    @Override
    public final o.v.d<r> a(Object value, o.v.d<?> completion) {
        k.e(completion, "completion");
        return (o.v.d<r>) (o.v.d) new SyncIntervalsCoroutine(this.owner, completion);
    }

    // e ignores its first argument, builds a fresh copy through a with the given completion, and
    // runs that copy's i with r.a, so no state from one run carries into another.
    @Override
    public final Object e(Object obj, Object obj2) {
        return ((SyncIntervalsCoroutine) a(obj, (o.v.d) obj2)).i(r.a);
    }

    @Override
    public final Object i(Object $result) {
        AppUtils.throwOnFailure($result);
        Log.d("DeviceInteractorImpl", " sync started. set loading status, localStorage.lastHistoryEventId: " + this.owner.interactor.localStorage.getLastHistoryEventId());
        ReadHistoryFailed failed = new ReadHistoryFailed();
        // reset the collector and start reading from the last stored event
        ReadingHistoryCollector collector = this.owner.interactor.readingHistoryCollector;
        int lastHistoryEventId = this.owner.interactor.localStorage.getLastHistoryEventId();
        boolean forceSync = this.owner.forceSync;
        collector.startEventId = lastHistoryEventId;
        collector.forceSync = forceSync;
        // The counters and both containers are replaced before the post, so events from an earlier
        // run cannot mix into this one; the LinkedHashSet keeps event ids unique in arrival order.
        collector.receivedCount = 0;
        collector.events = new ArrayList<>();
        collector.eventIds = new LinkedHashSet<>();
        // The runnable is posted only after every field above is set, so it starts from the new id
        // with empty containers.
        collector.handler.post(collector.readRunnable);
        DeviceInteractorImpl deviceInteractorImpl = this.owner.interactor;
        deviceInteractorImpl.observeState.startSync(deviceInteractorImpl.localStorage.getLastHistoryEventId(), failed);
        return r.a;
    }

    // called when the device could not start reading its history
    public final class ReadHistoryFailed extends o.x.c.l implements o.x.b.a<r> {
        @Override
        public Object b() {
            // The collector is stopped first, so no further reads follow the reported failure.
            SyncIntervalsCoroutine.this.owner.interactor.readingHistoryCollector.stop();
            t listener$iv = SyncIntervalsCoroutine.this.owner.interactor.addSyncListener;
            // The error Resource carries no data or message, and nothing is sent when no sync
            // listener is registered.
            if (listener$iv != null) {
                listener$iv.j(new Resource<>(Resource.ResourceStatus.ERROR, null, null, null, null));
            }
            Log.d("DeviceInteractorImpl", "__ command start read history failed.  command.reportCompleted()");
            return r.a;
        }

        public ReadHistoryFailed() {
            super(0);
        }
    }
}
