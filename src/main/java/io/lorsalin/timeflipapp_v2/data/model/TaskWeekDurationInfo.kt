/*
 * Holds a task that may be null together with an int array of durations, seven slots long by
 * default, and makes copies with equal contents compare and hash as equal.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.Task

import java.util.Arrays

data class TaskWeekDurationInfo(
    val task: Task?,
    val durations: IntArray = IntArray(7)
) {
    // Durations are compared by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TaskWeekDurationInfo

        // Null tasks on both sides count as equal here.
        if (task != other.task) return false
        if (!Arrays.equals(durations, other.durations)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = task?.hashCode() ?: 0
        // Hashing the array by content keeps hashCode consistent with equals, so equal contents
        // always give equal hashes.
        result = 31 * result + Arrays.hashCode(durations)
        return result
    }
}
