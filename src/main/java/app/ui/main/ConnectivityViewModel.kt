package app.ui.main

import app.prefs.LorsaLinStorage as LocalStorage
import androidx.databinding.ObservableBoolean as i
import androidx.lifecycle.ViewModel as b0_2
import androidx.lifecycle.MutableLiveData as t

class ConnectivityViewModel(localStorage : LocalStorage) : b0_2() {
    val connectedLiveData = t<Boolean>()
    @JvmField val isConnected = i(false)

    var introShown = localStorage.isHighPriority
    var initialized = true

    fun setConnected(isConnected: Boolean) {
        // j is called only when d() differs from isConnected, so repeated equal values are
        // dropped.
        if(connectedLiveData.value != isConnected) connectedLiveData.postValue(isConnected)
    }
}
