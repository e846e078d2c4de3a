package com.prolificinteractive.materialcalendarview

import java.util.ArrayList
import java.util.Calendar

/**
 * The days from one CalendarDay to another, both included (material-calendarview 1.4.3 has no
 * such class; DateRangeViewModel names it in this package).
 */
class Range private constructor(private val from: CalendarDay, private val to: CalendarDay) {

    fun days(): List<CalendarDay> {
        val result = ArrayList<CalendarDay>()
        val calendar = Calendar.getInstance()
        from.copyTo(calendar)
        var day = CalendarDay.from(calendar)
        while (!day.isAfter(to)) {
            result.add(day)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day = CalendarDay.from(calendar)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun range(from: CalendarDay, to: CalendarDay): Range = Range(from, to)
    }
}
