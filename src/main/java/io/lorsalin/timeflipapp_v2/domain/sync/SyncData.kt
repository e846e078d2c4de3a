/*
 * Bundles the tasks, time intervals and optional last sync time that one synchronisation pass
 * carries together.
 */
package io.lorsalin.timeflipapp_v2.domain.sync

import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import java.util.Date

data class SyncData(
        val tasks: List<ApiDataTask>,
        val timeIntervals: List<Interval>,
        val lastSyncedAt: Date?
)
