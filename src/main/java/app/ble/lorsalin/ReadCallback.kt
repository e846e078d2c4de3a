/*
 * Adapts a lambda to the library's data-received callback, passing it the received bytes, which
 * may be null.
 */
package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.data.Data

class ReadCallback(val doAfter: (ByteArray?) -> Unit): no.nordicsemi.android.ble.callback.DataReceivedCallback {
    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        doAfter.invoke(data.value)
    }
}
