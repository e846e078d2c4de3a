/*
 * Holds a nullable code and message, both reassignable after construction.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class ValidationError(
    var code: Int?,
    var defaultMessage: String?
)
