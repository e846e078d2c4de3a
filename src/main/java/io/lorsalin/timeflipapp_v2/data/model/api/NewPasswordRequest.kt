package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * The new password and the token of the reset e-mail's link it is set with.
 */
data class NewPasswordRequest(
    val token: String,
    val password: String
)
