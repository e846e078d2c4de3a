/*
 * Chart input holding a duration for each day and a highlight flag.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class ChartData(
    val highlightValue: Boolean,
    val durationsByDays: List<Duration>,
)
