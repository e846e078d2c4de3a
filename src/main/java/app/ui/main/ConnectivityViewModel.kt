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

    private var lastPosted: Boolean? = null

    fun setConnected(isConnected: Boolean) {
        // Posts only when the last posted value differs from isConnected, so repeated equal values are
        // dropped.
        if(lastPosted != isConnected) {
            lastPosted = isConnected
            connectedLiveData.postValue(isConnected)
        }
    }
}
