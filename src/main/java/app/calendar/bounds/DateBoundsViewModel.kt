package app.calendar.bounds

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Holds two counters for binding, both starting at zero.
 */
class DateBoundsViewModel : ViewModel() {
    val startCount = ObservableField(0)
    val endCount = ObservableField(0)


    /** The hour-rate picker's names: the typed rate and the currency's ordinal. */
    val rate get() = startCount
    val currency get() = endCount
}
