/*
 * Short-click handler for TrackingButton that steps the button through its states when the
 * button's checker allows it. Each change goes through TrackingButton.setStateIfChanged. The
 * state-change listener hears about play and pause only when that call reports a change.
 */
package app.tracking.button;

import android.view.View;

import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingButton;

import kotlin.jvm.functions.Function0;

public final class TrackingButtonClickListener implements View.OnClickListener {
    public final TrackingButton button;

    public TrackingButtonClickListener(TrackingButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View it) {
        Function0<Boolean> canExecuteChecker = button.getCanExecuteChecker();
        // With no checker set, clicks are ignored, just as they are when the checker returns
        // false.
        if (canExecuteChecker != null) {
            if (canExecuteChecker.invoke()) {
                int i = button.getState().ordinal();
                if (i == 1) {
                    if (TrackingButton.setStateIfChanged(button, TrackingButtonState.PLAY)) {
                        TrackingButtonListener listener = button.getOnStateChangeListener();
                        if (listener != null) {
                            listener.onPlayed();
                        }
                    }
                } else if (i == 2) {
                    // From ordinal 2 a click only requests LOCK, and no listener callback is fired
                    // for it.
                    TrackingButton.setStateIfChanged(button, TrackingButtonState.LOCK);
                } else if (i == 0 && TrackingButton.setStateIfChanged(button, TrackingButtonState.PAUSE)) {
                    TrackingButtonListener listener = button.getOnStateChangeListener();
                    if (listener != null) {
                        listener.onPaused();
                    }
                }
            }
        }
    }
}
