/*
 * Pairs one ReportTask with its start and end times, daily average, priority and billable values.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class TaskStatistic(
    val startedAt: Long,
    val endedAt: Long,
    val dailyAverage: Int,
    val priority: Int,
    val billable: Int,
    val reportTask: ReportTask
)
