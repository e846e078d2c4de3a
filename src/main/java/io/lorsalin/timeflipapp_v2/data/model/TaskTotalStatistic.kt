/*
 * Carries the same fields as TaskStatistic, plus a list of Duration values kept per day.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class TaskTotalStatistic(
    val startedAt: Long,
    val endedAt: Long,
    val dailyAverage: Int,
    val priority: Int,
    val billable: Int,
    val reportTask: ReportTask,
    val durationsByDays: List<Duration>
)
