/*
 * Describes a number picker's setup: step, bounds, starting value, title, optional logo and
 * whether the input is editable. The two factories fill omitted values from the companion
 * defaults. isDefault tests only step and initValue.
 */
package io.lorsalin.timeflipapp_v2.data.model

import java.io.Serializable

data class NumberPickerModel(val step: Int,
                             val maxValue: Int,
                             var minValue: Int,
                             var initValue: Int,
                             var title: String,
                             var logoId: Int?,
                             var hasEditableInput: Boolean): Serializable {
    companion object {
        private const val DEFAULT_STEP = 1
        private val DEFAULT_LOGO_ID = null
        private const val DEFAULT_TITLE = "NumberPicker"
        private const val DEFAULT_INIT_VALUE = 0
        private const val DEFAULT_HAS_EDITABLE_INPUT = true

        /**
         * Only the logo and editability may be omitted. A null _hasEditableInput falls back to
         * true, so passing null and passing true give the same model.
         */
        fun create(_step: Int,
                   _maxValue: Int,
                   _minValue: Int,
                   _initValue: Int, _title: String,
                   _logoId: Int? = null,
                   _hasEditableInput: Boolean? = null): NumberPickerModel = NumberPickerModel(_step, _maxValue, _minValue, _initValue, _title, _logoId, _hasEditableInput?: DEFAULT_HAS_EDITABLE_INPUT)
        /**
         * The caller supplies only the bounds; the result has step 1, start 0, title
         * "NumberPicker", no logo and editable input.
         */
        fun createDefault(_maxValue: Int,
                          _minValue: Int) = NumberPickerModel(DEFAULT_STEP, _maxValue, _minValue, DEFAULT_INIT_VALUE, DEFAULT_TITLE, DEFAULT_LOGO_ID, DEFAULT_HAS_EDITABLE_INPUT)
    }

    /**
     * Bounds, title and logo are ignored here, so create(1, 50, 0, 0, "X") also reports true.
     */
    fun isDefault() = step == DEFAULT_STEP && initValue == DEFAULT_INIT_VALUE
}
