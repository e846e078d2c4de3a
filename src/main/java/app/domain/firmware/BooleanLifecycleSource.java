package app.domain.firmware;

import v.p.m;
import v.p.u_2;

/**
 * Exposes an enabled flag as a current value and as observable changes.
 */
public interface BooleanLifecycleSource {
    boolean isEnabled();

    void observeEnabled(u_2<Boolean> observer, m lifecycleOwner);

    void removeEnabledObserver(u_2<Boolean> observer);
}
