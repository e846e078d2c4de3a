package app.ui.main

import app.prefs.LocalStorage
import v.k.i
import v.p.b0_2
import v.p.t

class ConnectivityViewModel(localStorage : LocalStorage) : b0_2() {
    val connectedLiveData = t<Boolean>()
    val connectedState = i(false)

    var introShown = localStorage.isHighPriority
    var initialized = true

    fun setConnected(isConnected: Boolean) {
        // j is called only when d() differs from isConnected, so repeated equal values are
        // dropped.
        if(connectedLiveData.d() != isConnected) connectedLiveData.j(isConnected)
    }
}
