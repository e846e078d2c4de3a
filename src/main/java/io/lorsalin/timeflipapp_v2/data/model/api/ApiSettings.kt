package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * Every field is required and non-null; only lorsalinName can be reassigned after construction.
 */
data class ApiSettings(
    var lorsalinName: String,
    val firmwareVersion: String,
    val autoPause: Boolean,
    val autoPauseDelay: Int,
    val brightness: Boolean,
    val brightnessLevel: Int,
    val blinkInterval: Boolean,
    val blinkIntervalValue: Int,
    val appVersion: String
): ApiModel
