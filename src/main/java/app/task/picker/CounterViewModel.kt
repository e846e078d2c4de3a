package app.task.picker

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * The number a picker shows: the binding reads it as value, the pomodoro picker as minutes.
 */
class CounterViewModel : ViewModel() {

    @JvmField
    val value = ObservableField<Int>()

    val minutes: ObservableField<Int>
        get() = value
}
