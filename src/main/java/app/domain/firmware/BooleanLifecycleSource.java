/*
 * Contract for an on/off flag that can be read directly or observed as Boolean updates, optionally
 * tied to a lifecycle owner.
 */
package app.domain.firmware;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface BooleanLifecycleSource {
    boolean isEnabled();

    void observeEnabled(Observer<Boolean> observer, LifecycleOwner lifecycleOwner);

    void removeEnabledObserver(Observer<Boolean> observer);
}
