package app.ui.main

import app.prefs.LorsaLinStorage as LocalStorage
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class ConnectivityViewModel(localStorage : LocalStorage) : ViewModel() {
    val connectedLiveData = MutableLiveData<Boolean>()
    @JvmField val isConnected = ObservableBoolean(false)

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
