/*
 * Receives broadcasts as a Koin component, with the BLE manager injected lazily on first access of
 * repository.
 */
package io.lorsalin.timeflipapp_v2.ble

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ble.lorsalin.NrfBleManager
import org.koin.core.KoinComponent
import org.koin.core.inject

class HistoryHandler : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) {
        TODO("Not yet implemented")
    }

    private val repository: NrfBleManager by inject()
}
