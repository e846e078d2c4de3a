package app.cache.viewmodel

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

class PageCacheViewModel : ViewModel() {
    /**
     * Both event holders are created with the same argument, zero.
     */
    val loadEvents = ObservableInt(0)
    val errorEvents = ObservableInt(0)
}
