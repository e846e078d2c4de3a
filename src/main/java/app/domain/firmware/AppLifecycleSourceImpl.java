/*
 * Publishes app foreground and background changes through one SingleLiveEvent. The two setters
 * post an AppLifecycleState, and observers register either tied to a lifecycle owner or forever
 * when no owner is given. A forever observer stays attached until removeLifecycleObserver is
 * called with the same instance.
 */
package app.domain.firmware;

import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleEvent;
import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState;

import app.livedata.SingleLiveEvent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycleSourceImpl implements AppLifecycleSource {
    public final SingleLiveEvent<AppLifecycleState> lifecycleSubject = new SingleLiveEvent();

    public AppLifecycleSourceImpl() {
    }

    @Override
    public void observeLifecycle(Observer<AppLifecycleState> observer, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        if (lifecycleOwner == null) {
            this.lifecycleSubject.observeForever(observer);
            return;
        }
        this.lifecycleSubject.observe(lifecycleOwner, observer);
    }

    @Override
    public void removeLifecycleObserver(Observer<AppLifecycleState> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        this.lifecycleSubject.removeObserver(observer);
    }

    @Override
    public void setForeground(long millis) {
        // postValue hands the value to the main thread later, so these setters can be called from
        // any thread; if two states are posted before delivery, only the last one is delivered.
        this.lifecycleSubject.postValue(new AppLifecycleState(AppLifecycleEvent.FOREGROUND, Long.valueOf(millis)));
    }

    @Override
    public void setBackground() {
        SingleLiveEvent singleLiveEvent = this.lifecycleSubject;
        // Background states carry no time; only foreground states include the millisecond value.
        AppLifecycleState appLifecycleState = new AppLifecycleState(AppLifecycleEvent.BACKGROUND, null);
        singleLiveEvent.postValue(appLifecycleState);
    }
}
