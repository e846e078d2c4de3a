/*
 * Serializable pair of first and last dates for a range, with a default computed for the current
 * week.
 */
package io.lorsalin.timeflipapp_v2.data.model

import app.ui.util.DateBoundsProvider
import java.io.Serializable
import java.util.Date

data class DatesBounds(val firstDate: Date, val lastDate: Date): Serializable {
    companion object {
        /**
         * The getter recomputes bounds on each access rather than caching them.
         */
        val default: DatesBounds
            get() = DateBoundsProvider.boundsFor(DateCategory.THIS_WEEK)
    }
}
