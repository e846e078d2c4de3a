/*
 * A TimePicker dialog that, only when its settings are a RemainingTimePicker, keeps the settings'
 * isLastHour flag in step with the hour picker and rebuilds both pickers each time the flag flips.
 */
package io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker

import android.os.Bundle
import android.widget.NumberPicker
import app.duration.picker.model.RemainingTimePicker

class AdaptiveTimePicker : TimePicker() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilds the pickers when the hour picker settles on or leaves its last value
        binding.hourPicker.setOnScrollListener { view: NumberPicker, scrollState: Int ->
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                var shouldUpdate = false
                settings?.let{
                    if (it is RemainingTimePicker) {
                        // loadEvents holds the hour index, and it is compared with
                        // hoursInterval.max. The else branch clears the flag only if it was set,
                        // so idle events that change nothing skip the rebuild.
                        if (viewModel.loadEvents.get() == it.hoursInterval.max) {
                            it.isLastHour = true
                            shouldUpdate = true
                        } else if (it.isLastHour) {
                            it.isLastHour = false
                            shouldUpdate = true
                        }
                        if (shouldUpdate) {
                            // seconds must be refreshed before updatePickers, because that method
                            // derives the hour index back from seconds and would otherwise restore
                            // the old hour.
                            it.seconds = it.toSeconds(
                                viewModel.loadEvents.get(),
                                viewModel.errorEvents.get()
                            )
                            updatePickers()
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty, like the base hook that onStart calls.
     */
    override fun onPickerReady() {
    }

    override fun onStart() {
        super.onStart()
    }
}
