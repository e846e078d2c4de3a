/*
 * Groups today's total task duration, today's report tasks and the full report task list.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class TrackingInfo(
    val tasksDurationToday: Int,
    val reportTasksToday: List<ReportTask>,
    val reportTasks: List<ReportTask>
)
