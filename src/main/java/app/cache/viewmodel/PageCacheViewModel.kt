package app.cache.viewmodel

import v.k.k
import v.p.b0_2

class PageCacheViewModel : b0_2() {
    /**
     * Both event holders are created with the same argument, zero.
     */
    val loadEvents = k(0)
    val errorEvents = k(0)
}
