/*
 * Pairs a data task with its list of intervals, defaulting to a mapped empty domain task and an
 * empty mutable list per instance.
 */
package io.lorsalin.timeflipapp_v2.data.model

import app.repository.mapper.TaskDataMapper
import io.lorsalin.timeflipapp_v2.domain.models.Task
import java.io.Serializable

data class DataTaskWithIntervals(
    var task: DataTask = TaskDataMapper.INSTANCE.toData(Task.createEmpty()),

    var intervals: List<DataInterval> = ArrayList()
) : DataModel, Serializable
