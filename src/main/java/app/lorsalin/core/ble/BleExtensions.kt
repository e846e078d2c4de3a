package app.lorsalin.core.ble

import androidx.lifecycle.Observer
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.viewmodel.ConnectionController
import no.nordicsemi.android.ble.data.Data
import java.nio.ByteBuffer

/** A command packet written to the cube: the bytes as they stand. */
fun commandOf(vararg bytes: Byte): Data = Data(bytes)

/** Big-endian, as the cube's status and index replies are. */
fun Int.to2Bytes(): ByteArray = byteArrayOf((this shr 8).toByte(), this.toByte())

fun Int.to4Bytes(): ByteArray = ByteBuffer.allocate(4).putInt(this).array()

/** Observes the Bluetooth readiness without an owner. */
fun ConnectionController.observeBleState(observer: Observer<BluetoothReadiness>) = observeReadinessWithOwner(observer, null)
