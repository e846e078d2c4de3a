package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import z.a.a.a.s0.a

/**
 * Signals completion only. Neither the device nor the written data is passed on.
 */
class WriteCallback(val doAfter: () -> Unit): z.a.a.a.r0.c {
    override fun a(device: BluetoothDevice, data: a) {
        doAfter.invoke()
    }
}
