package io.lorsalin.timeflipapp_v2.presentation.report.tagdialog

/** The tag separators TagDialog splits on (comma, semicolon, white space) and joins with. */
object SuggestTextWatcher {
    @JvmField
    val DELIMITERS = Regex("[,;\\s]")

    const val DELIMITER_STRING = ","
}
