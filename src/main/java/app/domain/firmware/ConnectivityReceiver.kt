/*
 * Turns connectivity-change broadcasts into one connected/disconnected flag and hands it to the
 * StateSink given at construction.
 */
package app.domain.firmware

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityReceiver(private val listener: StateSink) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info1 = manager.activeNetworkInfo
            // The extra is read under the ConnectivityManager key first, then under a literal key
            // as a fallback.
            val info2 = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
                    ?: intent.getParcelableExtra("networkInfo")
            // Use the broadcast's network info when there is no active network or the two disagree
            val info = if (info1 == null || info2 != null && info1.run { isConnectedOrConnecting != info2.isConnectedOrConnecting }) info2 else info1
            // Only a fully connected network counts: a network that is still connecting, or
            // missing info, reports false.
            listener.setEnabled(info != null && info.isConnected)
        }
    }
}
