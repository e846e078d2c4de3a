/*
 * Holds a task as an ApiModel; only the four Boolean flags are non-nullable, and every other field
 * accepts null.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

import io.lorsalin.timeflipapp_v2.domain.models.Currency

data class ApiDataTask(
    val key: Long? = null,
    val id: Long?,
    val name: String?,
    val color: String?,
    val icon: String?,
    val isBillable: Boolean,
    val isPomodoro: Boolean,
    val localId: String?,
    val isHighPriority: Boolean,
    val hourlyRate: Float?,
    val currency: Currency?,
    var isSynced: Boolean,
    var pomodoroTime: Short? = null,
    var sideIndex: Short?,
    var tag: String?
): ApiModel
