/*
 * Links a task with a mutable duration figure, so the duration can be changed in place.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.Task

data class ReportTask(val task: Task, var taskDuration: Int)
