/*
 * Holds an observable counter, starting at zero, and an observable status text for binding.
 */
package app.report.picker

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

class StatusViewModel : ViewModel() {

    val counter = ObservableInt(0)

    val statusText = ObservableField<String>()
}
