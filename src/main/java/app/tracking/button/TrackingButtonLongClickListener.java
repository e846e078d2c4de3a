/*
 * Long-click handler for TrackingButton that toggles the lock. From ordinal 0 or 1 it moves the
 * button to LOCK and fires onLocked; from ordinal 2 it returns to button.previousState and fires
 * onUnlocked. Listeners fire only when setStateIfChanged reports a change. The boolean result
 * tells Android whether the long press was consumed.
 */
package app.tracking.button;

import android.view.View;

import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingButton;

import kotlin.jvm.functions.Function0;

public final class TrackingButtonLongClickListener implements View.OnLongClickListener {
    public final TrackingButton button;

    public TrackingButtonLongClickListener(TrackingButton button) {
        this.button = button;
    }

    @Override
    public final boolean onLongClick(View it) {
        // Starts as true, so a permitted long press in a state with an ordinal above 2 is still
        // reported as consumed.
        boolean handled = true;
        Function0<Boolean> canExecuteChecker = button.getCanExecuteChecker();
        if (canExecuteChecker != null && canExecuteChecker.invoke()) {
            int i = button.getState().ordinal();
            if (i == 1) {
                handled = TrackingButton.setStateIfChanged(button, TrackingButtonState.LOCK);
                // When the state did not change, false is returned and the long press is reported
                // as not consumed.
                if (!handled) {
                    return handled;
                }
                TrackingButtonListener listener = button.getOnStateChangeListener();
                if (listener == null) {
                    return handled;
                }
                listener.onLocked();
            } else if (i == 2) {
                // Leaving the lock restores the state the button had before
                handled = TrackingButton.setStateIfChanged(button, button.previousState);
                if (handled) {
                    TrackingButtonListener listener = button.getOnStateChangeListener();
                    if (listener != null) {
                        listener.onUnlocked();
                    }
                }
            } else if (i == 0) {
                handled = TrackingButton.setStateIfChanged(button, TrackingButtonState.LOCK);
                if (!handled) {
                    return handled;
                }
                TrackingButtonListener listener = button.getOnStateChangeListener();
                if (listener == null) {
                    return handled;
                }
                listener.onLocked();
            }
        } else {
            // A missing or refusing checker leaves the long press unconsumed.
            handled = false;
        }
        return handled;
    }
}
