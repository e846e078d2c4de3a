/*
 * Contract for publishing foreground and background transitions and for subscribing to them,
 * optionally tied to a lifecycle owner; a foreground transition carries a time in milliseconds.
 */
package app.domain.firmware;

import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface AppLifecycleSource {
    void observeLifecycle(Observer<AppLifecycleState> observer, LifecycleOwner lifecycleOwner);

    void removeLifecycleObserver(Observer<AppLifecycleState> observer);

    void setBackground();

    void setForeground(long millis);
}
