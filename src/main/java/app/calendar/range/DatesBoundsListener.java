/*
 * Callback for receiving changed date bounds.
 */
package app.calendar.range;

import androidx.annotation.NonNull;

import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;

public interface DatesBoundsListener {
    void onDatesChanged(@NonNull DatesBounds datesBounds);
}
