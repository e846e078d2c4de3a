package io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker.settings

/**
 * The time picker's argument under the name TimePicker reads it by: the settings tab passes a
 * TimePickerItem, and RemainingTimePicker (its subclass) is the one AdaptiveTimePicker adapts.
 */
typealias TimePickerSettings = app.duration.picker.model.TimePickerItem
