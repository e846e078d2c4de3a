package io.lorsalin.timeflipapp_v2.data.model.api

import io.lorsalin.timeflipapp_v2.domain.models.AuthType

/**
 * The account as the server sends it inside UserResponse; only the calibration type differs from
 * DataUser.
 */
data class ApiUser(
    val id: String,
    val fullName: String,
    val email: String,
    val emailConfirmed: Boolean,
    val calibration: ApiCalibration,
    val ics: String?,
    val avatar: String?,
    val authType: AuthType
)
