/*
 * Wraps a single ApiSettings object, which callers read through settings.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class SettingsResponse(
    val settings: ApiSettings
)
