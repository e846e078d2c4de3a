package app.task.callback

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
 * The tag text edited in the tag dialog.
 */
class TextStateViewModel : ViewModel() {

    @JvmField
    val tag = ObservableField<String>()

    fun updateTag(text: String) {
        tag.set(text)
    }
}
