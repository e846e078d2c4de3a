/*
 * Ignores the value it receives and passes a new ResetDeviceJob, built around this observer, to a
 * launching helper together with the owner's interactor, so every emission starts a separate job.
 */
package app.device;

import v.p.u_2;

public final class SyncLaunchObserver<T> implements u_2<T> {
    public final HistoryResetObserver owner;

    public SyncLaunchObserver(HistoryResetObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void d(T t) {
        // launch the job in the interactor's coroutine scope
        o.a.a.a.v0.m.k1.c.k(this.owner.interactor, null, null, new ResetDeviceJob(this, null), 3, null);
    }
}
