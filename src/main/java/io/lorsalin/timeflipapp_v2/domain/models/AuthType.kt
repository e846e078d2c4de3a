/*
 * Lists auth types, each holding its lowercase string in value.
 */
package io.lorsalin.timeflipapp_v2.domain.models

enum class AuthType(val value: String) {
    FACEBOOK("facebook"), GOOGLE("google"),
    @Suppress("UNUSED")
    WEB("web")
}
