/*
 * Pairs an email with a password in one immutable value.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class SignInEmailRequest(
    val email: String,
    val password: String
)
