/*
 * Holds one non-null token string; data class equality compares only that token.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class AddMessagingTokenRequest(
    val token: String
)
