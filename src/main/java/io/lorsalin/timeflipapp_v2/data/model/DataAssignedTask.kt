/*
 * Links a device side, by MAC and side id, to a task, with an optional local task id.
 */
package io.lorsalin.timeflipapp_v2.data.model

data class DataAssignedTask(
    val mac: String,
    val sideId: String,
    val taskId: Long,
    val localTaskId: String?
) : DataModel
