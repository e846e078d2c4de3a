/*
 * Bundles the settings, each Boolean toggle paired with its Int value, plus firmware and app
 * version strings.
 */
package io.lorsalin.timeflipapp_v2.data.model.api

data class SettingsRequest(
    val lorsalinName: String,
    val firmwareVersion: String,
    val autoPause: Boolean,
    val autoPauseDelay: Int,
    val brightness: Boolean,
    val brightnessLevel: Int,
    val blinkInterval: Boolean,
    val blinkIntervalValue: Int,
    val appVersion: String
)
