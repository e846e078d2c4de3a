/*
 * Data-layer record of a task with optional naming, styling, billing and pomodoro settings plus a
 * mutable sync flag and update time. Two extra properties sit outside the constructor, so
 * data-class equality and copying ignore them.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.Currency
import java.io.Serializable
import java.util.Date
import java.util.UUID

data class DataTask(
    val id: Long?,
    val name: String?,
    val color: String?,
    val icon: String?,
    val isBillable: Boolean,
    val isPomodoro: Boolean,
    val tag: String?,
    val isHighPriority: Boolean,
    val hourlyRate: Float?,
    val currency: Currency?,
    var isSynced: Boolean,
    var updatedAt: Date? = null,
    val pomodoroTime: Int?
) : DataModel, Serializable {

    var key: Long? = null
    /**
     * Declared in the body, so it is not part of equals, hashCode or toString, and each new
     * instance, including copy(), gets a fresh random UUID string while key resets to null.
     */
    var localId: String? = UUID.randomUUID().toString()
}
