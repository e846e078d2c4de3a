/*
 * Callback pair: one call on dismissal, one carrying the chosen Duration.
 */
package app.duration.picker;

import io.lorsalin.timeflipapp_v2.data.model.Duration;

public interface DurationPickerListener {
    void onDismissed();

    void onDurationSet(Duration duration);
}
