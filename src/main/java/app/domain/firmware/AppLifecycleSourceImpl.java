package app.domain.firmware;

import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleEvent;
import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState;

import app.livedata.SingleLiveEvent;

import o.x.c.k;

import v.p.m;
import v.p.u_2;

public final class AppLifecycleSourceImpl implements AppLifecycleSource {
    /**
     * All observers share this one event source.
     */
    public final SingleLiveEvent<AppLifecycleState> lifecycleSubject = new SingleLiveEvent();

    public AppLifecycleSourceImpl() {
    }

    @Override
    public void observeLifecycle(u_2<AppLifecycleState> observer, m lifecycleOwner) {
        k.e(observer, "observer");
        // A null owner uses a separate registration path, but the observer itself must not be
        // null.
        if (lifecycleOwner == null) {
            this.lifecycleSubject.g(observer);
            return;
        }
        this.lifecycleSubject.f(lifecycleOwner, observer);
    }

    @Override
    public void removeLifecycleObserver(u_2<AppLifecycleState> observer) {
        k.e(observer, "observer");
        this.lifecycleSubject.k(observer);
    }

    @Override
    public void setForeground(long millis) {
        this.lifecycleSubject.j(new AppLifecycleState(AppLifecycleEvent.FOREGROUND, Long.valueOf(millis)));
    }

    @Override
    public void setBackground() {
        SingleLiveEvent singleLiveEvent = this.lifecycleSubject;
        // A BACKGROUND state carries no time, unlike the one built in setForeground.
        AppLifecycleState appLifecycleState = new AppLifecycleState(AppLifecycleEvent.BACKGROUND, null, 2, null);
        singleLiveEvent.j(appLifecycleState);
    }
}
