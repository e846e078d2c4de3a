package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * The newest firmware version the server offers; null when it names none.
 */
data class FirmwareVersion(
    val version: String?
)
