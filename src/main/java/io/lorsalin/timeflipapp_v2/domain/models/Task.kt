/*
 * Serializable task with billing, pomodoro and priority flags, where the sync and timing fields
 * stay mutable and key -1 marks the placeholder.
 */
package io.lorsalin.timeflipapp_v2.domain.models

import java.io.Serializable
import java.util.Date
import java.util.UUID

data class Task(
    val key: Long?,
    val id: Long,
    val name: String,
    val color: String,
    val icon: String,
    val isBillable: Boolean,
    val isPomodoro: Boolean,
    val isHighPriority: Boolean,
    val localId: String?,
    val tag: String?,
    val hourlyRate: Float?,
    val currency: Currency?,
    var isSynced: Boolean,
    var updatedAt: Date?,
    var pomodoroTime: Int?
) : DomainModel, Serializable {

    fun isEmpty() : Boolean{
        // Only a key of exactly -1 counts as empty, while a null key does not.
        return key != null && key == (-1).toLong()
    }

    companion object {

        fun createEmpty() : Task {
            // Each placeholder gets a fresh random UUID as localId, so two empty tasks never
            // compare equal.
            return Task(-1, -1, "", "", "",
                false, false,
                false, UUID.randomUUID().toString(), "",
                null, null, false,
                null, null)
        }
    }
}
