package app.cache.viewmodel

import androidx.databinding.ObservableInt as k
import androidx.lifecycle.ViewModel as b0_2

class PageCacheViewModel : b0_2() {
    /**
     * Both event holders are created with the same argument, zero.
     */
    @JvmField val loadEvents = k(0)
    @JvmField val errorEvents = k(0)
}
