/*
 * Exposes two data-binding observable integers, named for load and error events, each starting at
 * zero.
 */
package app.cache.viewmodel

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

class PageCacheViewModel : ViewModel() {
    @JvmField val loadEvents = ObservableInt(0)
    @JvmField val errorEvents = ObservableInt(0)
}
