package io.lorsalin.timeflipapp_v2.data.model.api

/**
 * The date range of a PDF export, as the caller formats it.
 */
data class ExportPdfRequest(
    val from: String,
    val to: String
)
