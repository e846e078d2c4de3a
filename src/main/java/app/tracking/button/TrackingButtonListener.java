/*
 * Callbacks that a TrackingButton's click and long-click listeners fire after a state change
 * succeeds.
 */
package app.tracking.button;

public interface TrackingButtonListener {
    void onLocked();

    void onPaused();

    void onPlayed();

    void onUnlocked();
}
