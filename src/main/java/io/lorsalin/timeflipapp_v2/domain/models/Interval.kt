/*
 * Records a task's interval as a start-time string and integer duration, linked by taskId or
 * taskLocalId.
 */
package io.lorsalin.timeflipapp_v2.domain.models

import java.util.Date

data class Interval(
    var id: Long?,
    val startedAt: String,
    val duration: Int,
    var taskId: Long,
    var taskLocalId: String?,
    var extId: Long? = null,
    var delDate: Date? = null
) : DomainModel
