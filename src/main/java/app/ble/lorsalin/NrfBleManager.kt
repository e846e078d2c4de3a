/*
 * Manages a Bluetooth LE link to one device through the Nordic BLE library. It keeps the device's
 * GATT characteristics in nullable fields, which the inner callback fills after service discovery
 * and clears on disconnect. Callers read and write those characteristics through helpers that
 * build a library request, attach a ReadCallback or WriteCallback and a failure handler, and
 * enqueue it. After discovery, subscribeNotifications registers listeners that turn each incoming
 * notification into a local broadcast, with the payload stored under the action name as the extra
 * key. Discovery must finish before the helpers do anything, because a null characteristic makes
 * them return without calling either callback.
 */
package app.ble.lorsalin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ble2.AppUtils
import java.util.Objects
import java.util.UUID
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import no.nordicsemi.android.ble.LegacyBleManager
import no.nordicsemi.android.ble.data.Data
import unnamed.BleCallback

/**
 * Drives one device's GATT link. Each read, write or connect builds a request object, attaches
 * success and failure callbacks, then calls enqueue() on it.
 */
class NrfBleManager(context: Context): LegacyBleManager<NrfCallbacksAdapter>(context) {
    /**
     * These stay null until NrfManagerCallbacks.isRequiredServiceSupported finds them on the device. The read and write
     * helpers return silently while their target is still null.
     */
    private var identityCharacteristic: BluetoothGattCharacteristic? = null
    private var dataCharacteristic: BluetoothGattCharacteristic? = null
    private var eventCharacteristic: BluetoothGattCharacteristic? = null
    private var settingsCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var historyCharacteristic: BluetoothGattCharacteristic? = null
    private var inputCharacteristic: BluetoothGattCharacteristic? = null
    private var outputCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var commandCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var batteryCharacteristic: BluetoothGattCharacteristic? = null
    private var hardwareCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var stateCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * The inner callback object that looks up and clears the characteristic fields; it is handed
     * this manager as owner.
     */
    private val gattCallbacks = NrfManagerCallbacks(this)


    @JvmOverloads fun readCharacteristic(
        characteristic: BluetoothGattCharacteristic?,
        doAfter: (ByteArray?) -> Unit,
        onFail: (BluetoothDevice, String) -> Unit = OperationFailureLogger("read ${characteristic?.uuid}")
    ) {
        // A missing characteristic ends the call here, so neither doAfter nor onFail runs and a
        // caller waiting on one of them is never told.
        if (characteristic == null) return
        Log.d(TAG, "start read " + characteristic.uuid)
        // This one-argument call resolves to the library's own readCharacteristic, which only
        // builds a request; nothing goes to the device until enqueue().
        val request = readCharacteristic(characteristic)
        request.with(ReadCallback(doAfter))
        // The library reports failures as an int reason, which is turned into text first, e.g. -5
        // becomes "REASON_TIMEOUT (-5)".
        request.fail { device, reason -> onFail.invoke(device, reasonToString(reason)) }
        request.enqueue()
    }
    /**
     * Reads whatever the device currently holds in the input characteristic.
     */
    fun readInput(
        doAfter: (ByteArray?) -> Unit,
        onFail: (BluetoothDevice, String) -> Unit = OperationFailureLogger("read input")
    ) {
        readCharacteristic(inputCharacteristic, doAfter, onFail)
    }
    /**
     * Reads the output characteristic, where the device places its answer to a command.
     */
    @JvmOverloads fun readOutput(
        doAfter: (ByteArray?) -> Unit,
        onFail: (BluetoothDevice, String) -> Unit = OperationFailureLogger("read output")
    ) {
        readCharacteristic(outputCharacteristic, doAfter, onFail)
    }

    /**
     * Same pattern as the read helper; the default failure message includes the data, formatted by
     * AppUtils.dataToString.
     */
    @JvmOverloads fun writeCharacteristic(
        characteristic: BluetoothGattCharacteristic?,
        data: Data,
        doAfter: () -> Unit,
        onFail: (BluetoothDevice, String) -> Unit =
            OperationFailureLogger("write ${characteristic?.uuid} with data: ${AppUtils.dataToString(data)}")
    ) {
        // As with reads, a null characteristic returns without calling doAfter or onFail.
        if (characteristic == null) return
        Log.d(TAG, "start write '" + characteristic.uuid + "' with data: " + AppUtils.dataToString(data))
        val request = writeCharacteristic(characteristic, data)
        request.with(WriteCallback(doAfter))
        request.fail { device, reason -> onFail.invoke(device, reasonToString(reason)) }
        request.enqueue()
    }
    /**
     * Writes to the input characteristic, the one that takes commands.
     */
    @JvmOverloads fun writeInput(
        data: Data,
        doAfter: () -> Unit,
        onFail: (BluetoothDevice, String) -> Unit =
            OperationFailureLogger("write input with data: ${AppUtils.dataToString(data)}")
    ) {
        writeCharacteristic(inputCharacteristic, data, doAfter, onFail)
    }

    /**
     * Writes a command and reads the device's answer to it (output) in one atomic queue, so that no
     * request enqueued meanwhile runs between the two and replaces the answer. The read runs only
     * after the write succeeds.
     */
    @JvmOverloads fun writeInputReadOutput(
        data: Data,
        doAfter: (ByteArray?) -> Unit,
        onFail: (BluetoothDevice, String) -> Unit =
            OperationFailureLogger("write input and read output with data: ${AppUtils.dataToString(data)}")
    ) {
        // Both characteristics are needed; if either is null, nothing is queued and no callback
        // runs.
        if (inputCharacteristic == null || outputCharacteristic == null) return
        Log.d(TAG, "start write '" + inputCharacteristic!!.uuid + "' with data: " + AppUtils.dataToString(data) + ", then read " + outputCharacteristic!!.uuid)
        // No WriteCallback is attached to the write, so doAfter receives only the bytes from the
        // read, and a single fail handler serves the whole queue.
        beginAtomicRequestQueue()
            .add(writeCharacteristic(inputCharacteristic, data))
            .add(readCharacteristic(outputCharacteristic).with(ReadCallback(doAfter)))
            .fail { device, reason -> onFail.invoke(device, reasonToString(reason)) }
            .enqueue()
    }

    /**
     * Queues a connection to the device; onFail gets the device and the named reason if the
     * connect request fails.
     */
    fun connect(device: BluetoothDevice, onFail: (BluetoothDevice, String) -> Unit) {
        Log.e(TAG, "connectTo. current isConnected: " + isConnected + ", mac if connected: " + bluetoothDevice?.address + ", (name: " + bluetoothDevice?.name + ")")
        // Throws NullPointerException with this message when mCallbacks is null, before any connect request
        // is built.
        Objects.requireNonNull(mCallbacks, "Set callbacks using setGattCallbacks(E callbacks) before connecting")


        val request = connect(device)
        // Lets the library retry the connection up to three times before reporting failure.
        request.retry(3)
        // Uses Android's autoConnect mode, which waits for the device to come into range instead
        // of failing quickly when it is absent.
        request.useAutoConnect(true)
        // The lambda parameter is named failedDevice so it does not shadow the device argument.
        request.fail { failedDevice, reason -> onFail.invoke(failedDevice, reasonToString(reason)) }
        request.enqueue()
    }

    /**
     * Maps the library's negative failure codes to names; the " (code)" suffix applies to every
     * branch, so an unlisted -7 gives "unknown (-7)".
     */
    private fun reasonToString(reason: Int) = when (reason) {
        -100 -> "REASON_BLUETOOTH_DISABLED"
        -6 -> "REASON_VALIDATION"
        -5 -> "REASON_TIMEOUT"
        -4 -> "REASON_REQUEST_FAILED"
        -3 -> "REASON_NULL_ATTRIBUTE"
        -2 -> "REASON_DEVICE_NOT_SUPPORTED"
        -1 -> "REASON_DEVICE_DISCONNECTED"
        else -> "unknown"
    } + " ($reason)"

    /**
     * Returns LocalBroadcastManager's result, which is true only when at least one registered
     * receiver matched the intent.
     */
    fun sendBroadcastWithoutData(intent: Intent): Boolean {
        Log.d(TAG, "send broadcast for action[" + intent.action + "] without data")
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
    fun sendBroadcastWithData(action: String?, data: Data) {
        Log.d(
            TAG,
            "send broadcast for action[" + action + "] with data [" + AppUtils.dataToString(data) + "]"
        )
        val bleBrcast = Intent(action)
        // The action string doubles as the extra key, so receivers must read the Data parcelable
        // back with that same action name.
        bleBrcast.putExtra(action, data)

        LocalBroadcastManager.getInstance(context).sendBroadcast(bleBrcast)
    }

    /**
     * Returns false only so it can sit on the right side of the ?: chains in
     * isRequiredServiceSupported.
     */
    private fun logMissingService(uuid: UUID): Boolean {
        Log.e(TAG, "On device there is no gatt service with uuid $uuid")
        return false
    }

    /**
     * Returns null when the service lacks the UUID and logs which service was searched.
     */
    private fun findCharacteristic(service: BluetoothGattService, uuid: UUID): BluetoothGattCharacteristic? {
        val characteristic = service.getCharacteristic(uuid)
        if (characteristic == null) {
            Log.e(TAG, "On device there is no characteristic $uuid in service ${service.uuid}")
        }
        return characteristic
    }

    /**
     * The library calls isRequiredServiceSupported after service discovery and treats a false
     * result as an unsupported device; onDeviceDisconnected resets the state it built.
     */
    private inner class NrfManagerCallbacks(private val owner: NrfBleManager): BleManagerGattCallback() {
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            Log.d("NRFBleManager", "isRequiredServiceSupported")


            // The battery level characteristic from the standard battery service is stored in
            // identityCharacteristic, the field that later feeds the battery level broadcast.
            gatt.getService(BatteryUuids.BATTERY_SERVICE_UUID)?.let { batterySerice ->
                owner.identityCharacteristic = owner.findCharacteristic(
                    batterySerice,
                    BatteryUuids.BATTERY_LEVEL_UUID
                )

            } ?: owner.logMissingService(BatteryUuids.BATTERY_SERVICE_UUID)


            // Field names and UUID constant names do not match here; these pairings, not the
            // names, decide what each field holds, e.g. inputCharacteristic gets firmwareUuid and
            // outputCharacteristic gets historyUuid.
            gatt.getService(BleCharacteristicUuids.brightnessUuid)?.let { lorsalinService ->
                owner.dataCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.settingsUuid
                )
                owner.eventCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.historyIndexUuid
                )
                owner.settingsCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.sideColorUuid
                )
                owner.historyCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.pauseUuid
                )
                owner.inputCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.firmwareUuid
                )
                owner.outputCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.historyUuid
                )
                owner.commandCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.commandUuid
                )
                owner.stateCharacteristic = owner.findCharacteristic(
                    lorsalinService,
                    BleCharacteristicUuids.notifyUuid
                )

            } ?: owner.logMissingService(BleCharacteristicUuids.brightnessUuid)

            // batteryCharacteristic holds the firmware revision characteristic of the device
            // information service.
            gatt.getService(DeviceInfoUuids.DEVICE_INFO_SERVICE_UUID)?.let { deviceInfoSerice ->
                owner.batteryCharacteristic = owner.findCharacteristic(
                     deviceInfoSerice,
                    DeviceInfoUuids.FIRMWARE_REVISION_UUID
                )
            } ?: owner.logMissingService(DeviceInfoUuids.DEVICE_INFO_SERVICE_UUID)

            // hardwareCharacteristic is looked up with baseCommonServiceUuid inside the service
            // found with baseCommonUuid.
            gatt.getService(BleBaseUuids.baseCommonUuid)?.let { baseService ->
                owner.hardwareCharacteristic = owner.findCharacteristic(
                    baseService,
                    BleBaseUuids.baseCommonServiceUuid
                )
            } ?: owner.logMissingService(BleBaseUuids.baseCommonUuid)


            // All eleven fields must be non-null, so a single missing characteristic in any of the
            // four services fails the whole check.
            val allWereFound = listOf(
                owner.identityCharacteristic,
                owner.dataCharacteristic,
                owner.eventCharacteristic,
                owner.settingsCharacteristic,
                owner.historyCharacteristic,
                owner.inputCharacteristic,
                owner.outputCharacteristic,
                owner.commandCharacteristic,
                owner.stateCharacteristic,
                owner.batteryCharacteristic,
                owner.hardwareCharacteristic,
                ).all { it != null }
            // Any gap is reported as a firmware update being required, and the false result stops
            // the library from completing setup.
            if (!allWereFound) {
                owner.sendBroadcastWithoutData(Intent("io.lorsalin.timeflipapp.domain.resources.UPDATE_FIRMWARE_REQUIRED"))
                return false
            }

            // Sent only when every characteristic was found, before the method reports success to
            // the library.
            owner.sendBroadcastWithoutData(Intent("io.lorsalin.timeflipapp.domain.resources.BLE_CHARACTERISTICS_INITIALIZED"))
            return true
        }

        /**
         * Clearing every field makes all helpers return silently until the next successful
         * discovery fills them again.
         */
        override fun onDeviceDisconnected() {
            Log.d("NRFBleManager", "onDeviceDisconnected")
            owner.identityCharacteristic = null
            owner.dataCharacteristic = null
            owner.eventCharacteristic = null
            owner.settingsCharacteristic = null
            owner.historyCharacteristic = null
            owner.inputCharacteristic = null
            owner.outputCharacteristic = null
            owner.commandCharacteristic = null
            owner.stateCharacteristic = null
            owner.batteryCharacteristic = null
            owner.hardwareCharacteristic = null
        }
    }

    companion object {
        /**
         * Resolves to "NrfBleManager"; LogDataCallback also logs under this tag.
         */
        @JvmField val TAG: String = NrfBleManager::class.java.simpleName
    }

    /**
     * Each listener rebroadcasts a notification payload under its own action through
     * sendBroadcastWithData; subscribeNotifications decides which characteristic feeds which
     * listener.
     */
    private  val batteryLevelListener = no.nordicsemi.android.ble.callback.DataReceivedCallback { _, data ->
        sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_BATTERY_LEVEL", data)
    }
    private  val sideChangedListener = no.nordicsemi.android.ble.callback.DataReceivedCallback { _, data ->
        sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED", data)
    }
    private  val hardwareStateListener = no.nordicsemi.android.ble.callback.DataReceivedCallback { _, data ->
        sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_HARDWARE_STATE", data)
    }
    private  val doubleTapListener = no.nordicsemi.android.ble.callback.DataReceivedCallback { _, data ->
        sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_DOUBLE_TAP", data)
    }
    /**
     * Notifications routed here are only logged as text, never broadcast.
     */
    private  val logListener = LogDataCallback
    private  val historyEventListener = no.nordicsemi.android.ble.callback.DataReceivedCallback { _, data ->
        sendBroadcastWithData("io.lorsalin.timeflipapp.domain.resources.BLE_HISTORY_EVENT", data)
    }

    // The library asks for it in its constructor, before gattCallbacks is set.
    override fun getGattCallback(): BleManagerGattCallback = gattCallbacks ?: NrfManagerCallbacks(this)

    /**
     * Registers the six listeners and turns their notifications on. When the last one is on, the
     * device is ready for interaction (ReadyForInteractionListener).
     */
    fun subscribeNotifications() {
        // Callbacks are registered before any enable request is queued, so the first notifications
        // already have a handler. Pairings: identity to battery level, history to side changed,
        // data to double tap, settings to hardware state, event to log, state to history event.
        setNotificationCallback(identityCharacteristic).with(batteryLevelListener)
        setNotificationCallback(historyCharacteristic).with(sideChangedListener)
        setNotificationCallback(dataCharacteristic).with(doubleTapListener)
        setNotificationCallback(settingsCharacteristic).with(hardwareStateListener)
        setNotificationCallback(eventCharacteristic).with(logListener)
        setNotificationCallback(stateCharacteristic).with(historyEventListener)
        enableNotifications(identityCharacteristic).enqueue()
        enableNotifications(historyCharacteristic).enqueue()
        enableNotifications(dataCharacteristic).enqueue()
        enableNotifications(settingsCharacteristic).enqueue()
        enableNotifications(eventCharacteristic).enqueue()
        // The enable requests run in queue order, so this one is processed after the five before
        // it.
        enableNotifications(stateCharacteristic).with(ReadyForInteractionListener(this)).enqueue()
    }

    /** Reads battery, current side and hardware state once; each goes out as its broadcast. */
    fun readCharacteristicsChain() {
        // These one-argument calls reach the library's readCharacteristic, not the helper above,
        // so there is no null check or start log here. Each request gets its own BleCallback built
        // with a distinct index 0, 1 or 2 and this manager.
        readCharacteristic(identityCharacteristic).with(BleCallback(0, this)).enqueue()
        readCharacteristic(historyCharacteristic).with(BleCallback(1, this)).enqueue()
        readCharacteristic(settingsCharacteristic).with(BleCallback(2, this)).enqueue()
    }

    /** The device answers each command on the output characteristic. */
    fun readCommandResult(doAfter: (ByteArray?) -> Unit) {
        // Uses readOutput's default failure logger, so on failure doAfter is not called.
        readOutput(doAfter)
    }

    /** Reply to 0x14: [0x14, side, pomodoro 1/0, remaining seconds (4 bytes)]; any error gives (false, 0). */
    fun readSideSettings(doAfter: (Boolean, Int?) -> Unit) {
        // For example, the reply 14 02 01 00 00 0E 10 gives (true, 3600): byte 2 equals 1, and
        // bytes 3 to 6 are read big-endian as 0x00000E10. Byte 1 (the side) and any bytes after
        // index 6 are ignored. If outputCharacteristic is null, doAfter is never called at all.
        readOutput({ reply ->
            if (reply != null && reply.size >= 7) doAfter(reply[2] == 1.toByte(), java.nio.ByteBuffer.wrap(reply, 3, 4).int)
            else doAfter(false, 0)
        }, { _, _ -> doAfter(false, 0) })
    }
}
