/*
 * Enumerates relative calendar ranges, each holding an Android string resource id for its display
 * label.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.R

enum class DateCategory(
    val stringValueResId: Int
) {
    /**
     * DateBoundsProvider maps these constants to concrete date bounds; THIS_WEEK serves as the
     * default.
     */
    TODAY(R.string.calendar_today),
    YESTERDAY(R.string.calendar_yesterday),
    THIS_WEEK(R.string.calendar_this_week),
    LAST_WEEK(R.string.calendar_last_week),
    THIS_MONTH(R.string.calendar_this_month),
    LAST_MONTH(R.string.calendar_last_month)
}
