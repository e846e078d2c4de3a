/*
 * Callback that takes the index of the last history event received from the device, stores the
 * next index to read in local storage, and then starts another history sync on the interactor.
 */
package app.device;

import app.ble2.AppUtils;
import app.lorsalin.model.LastHistoryEventIndex;

import o.r;
import o.x.c.k;

public final class HistoryEventHandler extends o.x.c.l implements o.x.b.l<LastHistoryEventIndex, r> {
    public final SyncStarter owner;

    public HistoryEventHandler(SyncStarter syncStarter) {
        super(1);
        this.owner = syncStarter;
    }

    @Override
    public final Object g(Object p1) {
        // For an event with index 41, the stored next event id becomes 42.
        LastHistoryEventIndex event = (LastHistoryEventIndex) p1;
        k.e(event, "event");
        // continue syncing from the event after the last one received
        this.owner.interactor.localStorage.setLastHistoryEventId(event.index + 1);
        AppUtils.syncHistory$default(this.owner.interactor, false, 1, null);
        return r.a;
    }
}
