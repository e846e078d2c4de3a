package app.domain.firmware;

import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState;

import v.p.m;
import v.p.u_2;

/**
 * Lets callers observe foreground and background changes and publish them.
 */
public interface AppLifecycleSource {
    void observeLifecycle(u_2<AppLifecycleState> observer, m lifecycleOwner);

    void removeLifecycleObserver(u_2<AppLifecycleState> observer);

    void setBackground();

    void setForeground(long millis);
}
