/*
 * Turns a count of seconds into short hours-and-minutes text, rounded to the nearest minute, with
 * unit suffixes read from string resources.
 */
package app.ui.util

import android.content.Context
import io.lorsalin.timeflipapp_v2.R
import java.util.concurrent.TimeUnit

object DurationFormatter {
    fun formatDuration(context: Context, seconds: Int): String {
        var duration = seconds.toLong()
        // These are the seconds past the last whole minute, and 30 or more rounds up by a minute:
        // 150 s leaves 30, becomes 210 s and reads as 3 minutes.
        val actualSeconds = TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.SECONDS.toMinutes(duration) * 60
        if (actualSeconds >= 30) {
            duration += 60
        }

        val hours = TimeUnit.SECONDS.toHours(duration)
        // These are the minutes left after whole hours: 3720 s gives 1 hour and 2 minutes.
        val secondPart = TimeUnit.SECONDS.toMinutes(duration) - TimeUnit.SECONDS.toHours(duration) * 60

        val hoursString = context.getString(R.string.hours_short)
        val minutesString = context.getString(R.string.minutes_short)

        // Hours always appear, as 0 below an hour, while zero minutes are dropped and the trailing
        // space trimmed, so 3600 s gives only the hour part.
        val formatString = (if (hours > 0L) "$hours$hoursString" else "0$hoursString") +
                " " +
                (if (secondPart > 0L) "$secondPart$minutesString" else "")
        return formatString.trim()
    }

    /** The same as [formatDuration], under the name the report rows call it by. */
    @JvmStatic
    fun format(context: Context, seconds: Int): String = formatDuration(context, seconds)
}
