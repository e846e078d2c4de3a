/*
 * Pairs a data task with an optional assigned-task record; by default the task comes from mapping
 * an empty domain task, re-evaluated on every default construction.
 */
package io.lorsalin.timeflipapp_v2.data.model

import app.repository.mapper.TaskDataMapper
import io.lorsalin.timeflipapp_v2.domain.models.Task
import java.io.Serializable

data class DataTaskWithAssigned(
    var task: DataTask = TaskDataMapper.INSTANCE.toData(Task.createEmpty()),

    var assignedTask: DataAssignedTask? = null
) : DataModel, Serializable
