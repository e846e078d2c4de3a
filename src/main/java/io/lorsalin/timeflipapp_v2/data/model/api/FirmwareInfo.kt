package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * The firmware image (a DFU zip); body arrives as Base64 text and is read by ByteArrayDeserializer.
 */
class FirmwareInfo(
    val version: String?,
    val body: ByteArray?
)
