package io.lorsalin.timeflipapp_v2.presentation.report.numberpicker

import app.report.picker.PickerListener

/** The name NumberPicker reports its counter by: the listener gets the counter; the ids go nowhere. */
fun PickerListener.onCounterChanged(counter: Int, menuItemId: Int?, optionId: Int?) =
    onPositionSelected(counter)
