/*
 * Works out date ranges for reports and formats them for display. getDatesBounds moves a Calendar
 * to midnight of the range's first day, then adds one day, week or month and steps back one
 * millisecond for the end. The other bounds functions only forward to it, and getLocale picks the
 * locale the formatters use.
 */
package app.ui.util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The date range of each DateCategory: from 00:00:00.000 of its first day to 23:59:59.999 of its
 * last day, weeks starting on the locale's first day of the week. The callers know the one
 * function under several names.
 */
object DateBoundsProvider {

    @JvmStatic
    fun getDatesBounds(category: DateCategory): DatesBounds {
        val first = Calendar.getInstance()
        first.set(Calendar.HOUR_OF_DAY, 0)
        first.set(Calendar.MINUTE, 0)
        first.set(Calendar.SECOND, 0)
        first.set(Calendar.MILLISECOND, 0)
        // Week example, with Monday as the first day: on a Wednesday the loop steps back two days
        // to Monday 00:00, and LAST_WEEK then moves a further week back. The loop runs at most six
        // times.
        when (category) {
            DateCategory.TODAY -> {
            }
            DateCategory.YESTERDAY -> first.add(Calendar.DAY_OF_YEAR, -1)
            DateCategory.THIS_WEEK, DateCategory.LAST_WEEK -> {
                while (first.get(Calendar.DAY_OF_WEEK) != first.firstDayOfWeek) {
                    first.add(Calendar.DAY_OF_YEAR, -1)
                }
                if (category == DateCategory.LAST_WEEK) first.add(Calendar.WEEK_OF_YEAR, -1)
            }
            DateCategory.THIS_MONTH -> first.set(Calendar.DAY_OF_MONTH, 1)
            DateCategory.LAST_MONTH -> {
                // Day 1 is set before the month is moved, so the month shift never has to clamp a
                // day.
                first.set(Calendar.DAY_OF_MONTH, 1)
                first.add(Calendar.MONTH, -1)
            }
        }
        val last = first.clone() as Calendar
        when (category) {
            DateCategory.TODAY, DateCategory.YESTERDAY -> last.add(Calendar.DAY_OF_YEAR, 1)
            DateCategory.THIS_WEEK, DateCategory.LAST_WEEK -> last.add(Calendar.WEEK_OF_YEAR, 1)
            DateCategory.THIS_MONTH, DateCategory.LAST_MONTH -> last.add(Calendar.MONTH, 1)
        }
        // Subtracting 1 ms from the next period's start gives an inclusive end, such as Sunday
        // 23:59:59.999 for a Monday-based week.
        last.add(Calendar.MILLISECOND, -1)
        return DatesBounds(first.time, last.time)
    }

    @JvmStatic
    fun getBounds(category: DateCategory): DatesBounds = getDatesBounds(category)

    @JvmStatic
    fun bounds(category: DateCategory): DatesBounds = getDatesBounds(category)

    @JvmStatic
    fun boundsFor(category: DateCategory): DatesBounds = getDatesBounds(category)

    /**
     * The first locale of the configuration, or the JVM default when that list is empty.
     */
    @JvmStatic
    fun getLocale(context: Context): Locale =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()

    /** "d MMM – d MMM yyyy", or one date when both fall on the same day. */
    @JvmStatic
    fun formatRange(context: Context, from: Date, to: Date): String {
        val locale = getLocale(context)
        val dayMonth = SimpleDateFormat("d MMM", locale)
        val full = SimpleDateFormat("d MMM yyyy", locale)
        // The same day is judged by comparing the full formatted strings. In a span the from part
        // has no year, so only to's year is shown.
        return if (full.format(from) == full.format(to)) {
            full.format(to)
        } else {
            dayMonth.format(from) + " \u2013 " + full.format(to)
        }
    }
}
