package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * The address the password reset is sent to.
 */
data class ForgotPasswordRequest(
    val email: String
)
