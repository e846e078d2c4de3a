package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * Where the exported PDF can be downloaded.
 */
data class ExportPdfResponse(
    val url: String
)
