package app.ui.util

import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import java.util.Calendar

/**
 * The first and the last moment of each date category, counted from now in the default time zone
 * and locale (the week starts on the locale's first day).
 */
object DateBoundsProvider {

    @JvmStatic
    fun boundsFor(category: DateCategory): DatesBounds {
        val first = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val last = first.clone() as Calendar
        when (category) {
            DateCategory.TODAY -> last.add(Calendar.DAY_OF_MONTH, 1)
            DateCategory.YESTERDAY -> first.add(Calendar.DAY_OF_MONTH, -1)
            DateCategory.THIS_WEEK, DateCategory.LAST_WEEK -> {
                first.set(Calendar.DAY_OF_WEEK, first.firstDayOfWeek)
                if (first.after(last)) first.add(Calendar.WEEK_OF_YEAR, -1)
                if (category == DateCategory.LAST_WEEK) first.add(Calendar.WEEK_OF_YEAR, -1)
                last.time = first.time
                last.add(Calendar.WEEK_OF_YEAR, 1)
            }
            DateCategory.THIS_MONTH, DateCategory.LAST_MONTH -> {
                first.set(Calendar.DAY_OF_MONTH, 1)
                if (category == DateCategory.LAST_MONTH) first.add(Calendar.MONTH, -1)
                last.time = first.time
                last.add(Calendar.MONTH, 1)
            }
        }
        last.add(Calendar.MILLISECOND, -1)
        return DatesBounds(first.time, last.time)
    }
}
