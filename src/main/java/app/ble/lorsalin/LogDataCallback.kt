/*
 * Logs each notification payload from the device at debug level as UTF-8 text, under the manager's
 * tag.
 */
package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import android.util.Log
import no.nordicsemi.android.ble.data.Data

object LogDataCallback: no.nordicsemi.android.ble.callback.DataReceivedCallback {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        Log.d(NrfBleManager.TAG, "__ device is logging: '${data.value?.toString(Charsets.UTF_8)}'")
    }
}
