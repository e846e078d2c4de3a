/*
 * Wraps a single ApiUser object, which callers read through user.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class UserResponse(
    val user: ApiUser
)
