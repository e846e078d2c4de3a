/*
 * Adapts a no-argument lambda to the library's data-sent callback, ignoring the device and the
 * sent data.
 */
package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.ble.data.Data

class WriteCallback(val doAfter: () -> Unit): no.nordicsemi.android.ble.callback.DataSentCallback {
    override fun onDataSent(device: BluetoothDevice, data: Data) {
        doAfter.invoke()
    }
}
