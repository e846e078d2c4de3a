package app.ui.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Observes a LiveData instance for only one time. Triggers the observer and then unregisters the observer.
 */

public final class OneShotObserver implements Observer {

    public final Observer observer;
    public final LiveData liveData;

    public OneShotObserver(LiveData liveData, Observer observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        observer.onChanged(value);
        // The delegate receives the first value before removal. If it throws, this observer stays
        // registered.
        liveData.removeObserver(this);
    }
}
