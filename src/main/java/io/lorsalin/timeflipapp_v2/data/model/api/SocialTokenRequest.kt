/*
 * Wraps one token string that may be null, so callers can omit it.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class SocialTokenRequest(val token: String?)
