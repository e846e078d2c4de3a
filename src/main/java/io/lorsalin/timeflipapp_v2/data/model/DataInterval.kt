/*
 * Timed interval belonging to a task, implementing Serializable; the id, external id, deletion
 * time and creation time may be null, and the last three default to null.
 */
package io.lorsalin.timeflipapp_v2.data.model

import java.io.Serializable

data class DataInterval(
    var id: Long?,
    val startedAt: Long,
    val duration: Int,
    var taskId: Long,
    var taskLocalId: String?,
    var extId: Long? = null,
    var delDate: Long? = null,
    var createdAt: Long? = null,
): DataModel, Serializable
