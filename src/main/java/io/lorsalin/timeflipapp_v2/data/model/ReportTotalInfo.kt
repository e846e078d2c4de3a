/*
 * Bundles a report's summary: its time range, counts and totals, cost as Currency-to-Float pairs,
 * and the per-task rows.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.Currency

data class ReportTotalInfo(val startedAt: Long,
                           val endedAt: Long,
                           val tasks: Int,
                           val totalTime: Int,
                           val dailyAverage: Int,
                           val priority: Int,
                           val billable: Int,
                           val totalCost: List<Pair<Currency, Float>>,
                           val reportTasks: List<ReportTask>)
