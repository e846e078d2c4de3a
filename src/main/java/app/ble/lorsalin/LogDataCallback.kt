package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import android.util.Log
import z.a.a.a.s0.a

/**
 * Decodes the payload as UTF-8 for the debug log only. A null payload prints as 'null'.
 */
object LogDataCallback: z.a.a.a.r0.b {
    override fun a(device: BluetoothDevice, data: a) {
        Log.d(NrfBleManager.TAG, "__ device is logging: '${data.f?.toString(Charsets.UTF_8)}'")
    }
}
