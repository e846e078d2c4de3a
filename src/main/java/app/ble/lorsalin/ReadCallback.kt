package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import z.a.a.a.s0.a

/**
 * Passes the raw payload, which may be null, to doAfter. The device is dropped.
 */
class ReadCallback(val doAfter: (ByteArray?) -> Unit): z.a.a.a.r0.b {
    override fun a(device: BluetoothDevice, data: a) {
        doAfter.invoke(data.f)
    }
}
