package app.ble.lorsalin

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Stand-in for the cube, the BLE device the app pairs with. It plays the device at Android's
 * Bluetooth API as Robolectric shadows it (ShadowBluetoothDevice's gatt connection interceptor,
 * ShadowBluetoothGatt's discoverable services and incoming reads and writes), so the app's own BLE
 * code and the Nordic libraries run unchanged above it. It advertises to the app's scans
 * (ShadowBluetoothLeScanner's scan callbacks). It holds the services and characteristics
 * NrfBleManager requires, answers each command the app writes from its own state (password,
 * status, sides with colour and pomodoro, brightness, blink, auto-pause, pause, lock, name,
 * resets, history), keeps a history of the flips a test makes and sends notifications.
 *
 * Answers: the password answer and each command's answer are put on the output characteristic
 * (F53): [2] for an accepted password, [code, 2] for an applied command, the status as
 * [paused, locked, auto-pause minutes (2 bytes)], side settings as [0x14, side, pomodoro,
 * seconds (4 bytes)]. History answers are put on F58.
 */
class StandInCube(private val app: Application, val address: String = "C0:FF:EE:00:00:01", var name: String = "Cube 01") {
    var password = "000000"
    var battery = 80
    var brightness = 0
    var blinkInterval = 0
    var autoPauseMinutes = 0
    var paused = false
    var locked = false
    var currentSide = 0
    /** When set, the cube answers every command with a failure code. */
    var refuse = false
    val sideColors = HashMap<Int, IntArray>()
    val sidePomodoro = HashMap<Int, Pair<Boolean, Int>>()

    /** id, side, flip time (s), duration (s); the last one is still running (duration 0). */
    class Flip(val id: Int, val side: Int, val flipTime: Long, var duration: Int)
    val history = ArrayList<Flip>()

    private val handler = Handler(Looper.getMainLooper())
    private var gatt: BluetoothGatt? = null
    private var app_callback: BluetoothGattCallback? = null

    private fun custom(n: Int) = UUID.fromString("F1196F5$n-71A4-11E6-BDF4-0800200C9A66")
    private fun base(n: String) = UUID.fromString("0000$n-0000-1000-8000-00805f9b34fb")
    private val chars = HashMap<UUID, BluetoothGattCharacteristic>()
    private fun ch(uuid: UUID) = chars.getValue(uuid)
    private val output get() = ch(custom(3))
    private val historyChannel get() = ch(custom(8))

    private fun service(uuid: UUID, vararg characteristics: UUID): BluetoothGattService {
        val service = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for (c in characteristics) {
            val characteristic = BluetoothGattCharacteristic(c, PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, 0)
            characteristic.addDescriptor(BluetoothGattDescriptor(base("2902"), BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(characteristic)
            chars[c] = characteristic
        }
        return service
    }

    /** Turns Bluetooth on, grants the app its permissions and waits for the app to connect. */
    fun install(): StandInCube {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { newGatt -> accept(newGatt) }
        return this
    }

    private fun accept(newGatt: BluetoothGatt) {
        gatt = newGatt
        val shadow = shadowOf(newGatt)
        chars.clear()
        shadow.addDiscoverableService(service(base("180F"), base("2A19")))
        shadow.addDiscoverableService(service(custom(0), custom(1), custom(2), custom(3), custom(4), custom(5), custom(6), custom(7), custom(8)))
        shadow.addDiscoverableService(service(base("180A"), base("2A26")))
        shadow.addDiscoverableService(service(base("1800"), base("2A00")))
        chars.values.forEach { shadow.allowCharacteristicNotification(it) }
        ch(base("2A19")).value = byteArrayOf(battery.toByte())
        ch(base("2A26")).value = "FW_v1.0".toByteArray()
        ch(base("2A00")).value = name.toByteArray()
        ch(custom(1)).value = byteArrayOf(currentSide.toByte())
        ch(custom(5)).value = byteArrayOf(0)
        val appCallback = shadow.gattCallback
        app_callback = appCallback
        shadow.setGattCallback(CubeSide(appCallback))
        // the link comes up as Robolectric's gatt brings it up, so the app's disconnect() takes it down again
        handler.post { newGatt.connect() }
    }

    /**
     * Advertises once to every scan the app runs: its name and manufacturer data 0xFFFF starting
     * with "T.Flip", as the scanner's filter expects.
     */
    fun advertise() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val maker = byteArrayOf(0xFF.toByte(), 0xFF.toByte()) + "T.Flip".toByteArray()
        val record = byteArrayOf((maker.size + 1).toByte(), 0xFF.toByte()) + maker +
            byteArrayOf((name.length + 1).toByte(), 0x09) + name.toByteArray()
        val result = ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -60, System.nanoTime())
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
    }

    /** Turns the cube to a side: the running flip ends, a new one starts, the app is notified. */
    fun turn(side: Int, atSeconds: Long = System.currentTimeMillis() / 1000) {
        history.lastOrNull()?.let { it.duration = (atSeconds - it.flipTime).toInt() }
        history.add(Flip(history.size + 1, side, atSeconds, 0))
        currentSide = side
        chars[custom(1)]?.let { notify(it, byteArrayOf(side.toByte())) }
    }

    fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        val g = gatt ?: return
        characteristic.value = value
        app_callback?.onCharacteristicChanged(g, characteristic)
    }

    private fun entry(f: Flip?): ByteArray = ByteBuffer.allocate(17).apply {
        putInt(f?.id ?: 0); put((f?.side ?: 0).toByte()); putLong(f?.flipTime ?: 0); putInt(f?.duration ?: 0)
    }.array()

    private fun int(bytes: ByteArray, at: Int) = ByteBuffer.wrap(bytes, at, 4).int

    /** Answers what the app wrote. */
    private fun answer(uuid: UUID, w: ByteArray) {
        fun ok() { output.value = byteArrayOf(w[0], if (refuse) 3 else 2) }
        when (uuid) {
            custom(7) -> output.value = byteArrayOf(if (String(w) == password) 2 else 1)
            custom(8) -> when (w[0].toInt()) {
                1 -> historyChannel.value = if (int(w, 1) == -1) ByteBuffer.allocate(4).putInt(history.size).array()
                     else entry(history.firstOrNull { it.id == int(w, 1) })
                2 -> { val from = int(w, 1)
                       handler.post { history.filter { it.id >= from }.forEach { notify(historyChannel, entry(it)) }; notify(historyChannel, entry(null)) } }
            }
            custom(4) -> when (w[0].toInt() and 0xFF) {
                0x10 -> output.value = byteArrayOf(if (paused) 1 else 0, if (locked) 1 else 0, (autoPauseMinutes shr 8).toByte(), autoPauseMinutes.toByte())
                0x30 -> { password = String(w, 1, w.size - 1); ok() }
                0x04 -> { locked = w[1].toInt() == 1; ok() }
                0x05 -> { autoPauseMinutes = (ByteBuffer.wrap(w, 1, 2).short.toInt() and 0xFFFF); ok() }
                0x06 -> { paused = w[1].toInt() == 1; ok() }
                0x09 -> { brightness = w[1].toInt(); ok() }
                0x0A -> { blinkInterval = w[1].toInt(); ok() }
                0x11 -> { sideColors[w[1].toInt()] = intArrayOf((ByteBuffer.wrap(w, 2, 2).short.toInt() and 0xFFFF), (ByteBuffer.wrap(w, 4, 2).short.toInt() and 0xFFFF), (ByteBuffer.wrap(w, 6, 2).short.toInt() and 0xFFFF)); ok() }
                0x13 -> { sidePomodoro[w[1].toInt()] = Pair(w[2].toInt() == 1, int(w, 3)); ok() }
                0x14 -> { val s = sidePomodoro[w[1].toInt()] ?: Pair(false, 0)
                          output.value = ByteBuffer.allocate(7).put(0x14).put(w[1]).put(if (s.first) 1 else 0).putInt(s.second).array() }
                0x15 -> { name = String(w, 2, w[1].toInt()); ok() }
                0xFE -> { sideColors.clear(); sidePomodoro.clear(); ok() }
                0xFF -> { password = "000000"; history.clear(); ok() }
            }
        }
    }

    /** Sits between the gatt and the app's callback: answers writes, passes everything on. */
    private inner class CubeSide(private val to: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = to.onConnectionStateChange(g, status, state)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = to.onServicesDiscovered(g, status)
        @Deprecated("") override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = to.onCharacteristicRead(g, c, status)
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val written = c.value.clone()
            // A command's answer is on the output before the write is acknowledged, as a device
            // answers; the history channel answers on the written characteristic itself, whose
            // value the library first checks against what it wrote.
            if (c.uuid != custom(8)) answer(c.uuid, written)
            to.onCharacteristicWrite(g, c, status)
            if (c.uuid == custom(8)) answer(c.uuid, written)
        }
        @Deprecated("") override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) = to.onCharacteristicChanged(g, c)
        @Deprecated("") override fun onDescriptorRead(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = to.onDescriptorRead(g, d, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = to.onDescriptorWrite(g, d, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = to.onMtuChanged(g, mtu, status)
        override fun onReliableWriteCompleted(g: BluetoothGatt, status: Int) = to.onReliableWriteCompleted(g, status)
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = to.onReadRemoteRssi(g, rssi, status)
    }
}
