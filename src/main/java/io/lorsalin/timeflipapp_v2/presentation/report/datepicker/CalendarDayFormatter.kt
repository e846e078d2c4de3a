package io.lorsalin.timeflipapp_v2.presentation.report.datepicker

import java.text.SimpleDateFormat
import w.k.a.b
import w.k.a.z.g

/**
 * Formats the given day with [simpleDateFormat] and trims the result.
 */
class CalendarDayFormatter(
    private val simpleDateFormat: SimpleDateFormat
) : g {

    /**
     * Passing millis as a Long works because SimpleDateFormat formats any Number as epoch
     * milliseconds.
     */
    override fun a(day: b?) = simpleDateFormat.format(day?.d()?.timeInMillis).trim()
}
