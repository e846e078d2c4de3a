package app.calendar.bounds

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * Holds two counters for binding, both starting at zero.
 */
class DateBoundsViewModel : ViewModel() {
    val startCount = ObservableField(0)
    val endCount = ObservableField(0)

}
