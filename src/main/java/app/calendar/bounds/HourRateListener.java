/*
 * Callback contract for an hour rate being set to a new value or cleared.
 */
package app.calendar.bounds;

import androidx.annotation.NonNull;

import io.lorsalin.timeflipapp_v2.data.model.HourRate;

public interface HourRateListener {
    void onRateChanged(@NonNull HourRate hourRate);

    void onRateCleared();
}
