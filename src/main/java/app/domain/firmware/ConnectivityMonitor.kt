/*
 * Tracks whether the device has a connected network and exposes it as an observable Boolean. On
 * construction it registers a ConnectivityReceiver that calls back into setEnabled, which feeds
 * the LiveData that observers watch. Until the first broadcast fills that LiveData, isEnabled asks
 * the ConnectivityManager directly.
 */
package app.domain.firmware

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class ConnectivityMonitor(context: Context) : BooleanLifecycleSource, StateSink {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectivityLiveData = MutableLiveData<Boolean>()

    init {
        context.registerReceiver(ConnectivityReceiver(this), IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * Before any broadcast the LiveData is empty, so the active network is queried; no active
     * network gives false.
     */
    override fun isEnabled(): Boolean = connectivityLiveData.value ?: connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false

    /**
     * A null owner means observeForever, so the caller must later pass the same observer to
     * removeEnabledObserver.
     */
    override fun observeEnabled(observer: Observer<Boolean>, thisObserver: LifecycleOwner?) {
        if (thisObserver == null) {
            connectivityLiveData.observeForever(observer)
        } else {
            connectivityLiveData.observe(thisObserver, observer)
        }
    }

    override fun removeEnabledObserver(observer: Observer<Boolean>) {
        connectivityLiveData.removeObserver(observer)
    }

    override fun setEnabled(isEnabled: Boolean) {
        // Repeats of the current state are dropped; postValue lets the receiver call this off the
        // main thread.
        if (connectivityLiveData.value != isEnabled) {
            connectivityLiveData.postValue(isEnabled)
        }
    }
}
