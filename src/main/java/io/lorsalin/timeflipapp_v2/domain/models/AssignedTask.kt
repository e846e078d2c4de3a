/*
 * Pairs a device MAC and side number with a task id; localTaskId may be null.
 */
package io.lorsalin.timeflipapp_v2.domain.models

data class AssignedTask(
    val mac: MacAddress,
    val sideId: Int,
    val taskId: Long,
    val localTaskId: LocalTaskId?
) : DomainModel
