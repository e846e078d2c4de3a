/*
 * Runs the device-connection screen. It turns Bluetooth readiness changes and local scan
 * broadcasts into a small view-state machine, shown through data-binding flags and LiveData.
 * Readiness values reach bleStateObserver, which resets the view or starts a BLE scan. Scan and
 * password-check broadcasts reach scanReceiver, which posts found devices and moves the state to
 * DEVICE_FOUND or ERROR. Connection and creation results come back through DefaultSuccessObserver
 * instances paired with delegated LiveData properties, and onCleared detaches the observers and
 * stops scanning.
 */
package app.connection.ui

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel as DeviceModule
import app.ble.lorsalin.BleScanner
import app.ble.lorsalin.NrfBleManager
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.auth2.AuthRepository
import app.device.DeviceInteractor
import app.domain.result.Resource
import app.prefs.LorsaLinStorage as LocalStorage
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import no.nordicsemi.android.support.v18.scanner.ScanResult
import unnamed.ToggleLambda
import kotlin.properties.ReadWriteProperty

/**
 * Holds the readiness, scanning, connection and storage collaborators, and keeps the screen's
 * state between configuration changes as an AndroidViewModel.
 */
class ConnectDeviceViewModel(
    app: Application,
    val stateModule: ConnectionController,
    val lorsaLinModule: DeviceModule,
    val deviceInteractor: DeviceInteractor,
    val authInteractor: AuthRepository,
    val nrfBleScanModule: BleScanner,
    val nrfBleManager: NrfBleManager,
    val bluetoothAdapter: BluetoothAdapter,
    val localStorage: LocalStorage
) : AndroidViewModel(app) {

    /**
     * Nothing shown here assigns this; the connection error handler reads it only to refresh
     * hasSelectedDevice.
     */
    var selectedDevice: BleDevice? = null
    var retryCount = 0

    /**
     * Current screen state, starting at INITIAL; setState compares against it so that repeating
     * the same state changes no flags.
     */
    var stateLiveData = ObservableField(ViewState.INITIAL)
    val scanningVisible = ObservableBoolean(false)
    val errorVisible = ObservableBoolean(false)
    val deviceFoundVisible = ObservableBoolean(false)
    val hasSelectedDevice = ObservableBoolean(false)
    val connectingVisible = ObservableBoolean(false)
    val events = androidx.databinding.ObservableInt()

    /**
     * Filled by handleError with the error text, which may be null when neither the message nor
     * the throwable has one.
     */
    val errorMessage = SingleLiveEvent<String?>()
    /**
     * Holds the most recently reported device; the list broadcast posts each device of the batch
     * in turn.
     */
    val devicesLiveData = MutableLiveData<BleDevice>()
    val bleState: MutableLiveData<BluetoothReadiness> = MutableLiveData<BluetoothReadiness>()
    val passwordCheckResult = MutableLiveData<Boolean?>()
    val deviceTimestamps = HashMap<BleDevice?, Long>(10)
    val selectedDeviceEvent = SingleLiveEvent<BleDevice?>()
    val passwordCheckEvent = SingleLiveEvent<Boolean?>()

    /**
     * Ignores null and any value equal to the last one stored in bleState, so each readiness
     * change is acted on once.
     */
    val bleStateObserver = object : Observer<BluetoothReadiness> {
        override fun onChanged(readinessState: BluetoothReadiness?) {
            if (readinessState == null || readinessState == bleState.value) {
                return
            }

            when (readinessState) {
                // These readiness values reset the view to INITIAL and READY starts a
                // scan; any other value leaves the view state as it is.
                BluetoothReadiness.LOCATION_SERVICES_NOT_ENABLED, BluetoothReadiness.BLUETOOTH_NOT_ENABLED -> {
                    setState(ViewState.INITIAL)
                }
                BluetoothReadiness.READY -> {
                    startScan()
                }
                else -> { }
            }

            // Stored after acting on it, so the next equal value is skipped by the check above.
            bleState.postValue(readinessState)
        }
    }

    val deviceStateObserver = object : Observer<DeviceConnectionState> {
        override fun onChanged(deviceState: DeviceConnectionState?) {
            when (deviceState) {
                null -> { }
                else -> { }
            }
        }
    }

    /**
     * Paired with deviceConnectionLiveData. A successful result does nothing; on failure it
     * reports the error, clears the selection event, disconnects the device module and then scans
     * again, so the user is returned to the device list.
     */
    val connectionSuccessFlag = DefaultSuccessObserver<Boolean>(null, null,
        object : (Boolean?) -> Unit {
            override fun invoke(result: Boolean?) {
            }
        }, null,
        object : (Error?) -> Unit {
            override fun invoke(error: Error?) {
                error?.throwable
                error?.handleError()

                deviceTimestamps.remove(null)
                selectedDeviceEvent.postValue(null)
                lorsaLinModule.disconnect()
                hasSelectedDevice.set(selectedDevice != null)
                passwordCheckResult.value = false
                startScan()
            }
        }, 0
    )

    /**
     * Paired with deviceCreationLiveData; a successful result is forwarded to passwordCheckResult
     * as is, including null.
     */
    val scanResultFlag = DefaultSuccessObserver<Boolean>(null, null,
        object : (Boolean?) -> Unit {
            override fun invoke(result: Boolean?) {
                passwordCheckResult.postValue(result)
            }
        }, null,
        object : (Error?) -> Unit {
            override fun invoke(error: Error?) {
                error?.handleError()
            }
        }, 0
    )

    init {
        // Success handler for a created device; it is wrapped but not attached to any LiveData
        val onDeviceCreated = object : (BleDevice?) -> Unit {
            override fun invoke(device: BleDevice?) {
                if (device != null) {
                    lorsaLinModule.observeConnectionState(deviceStateObserver, null)
                    // Connects by MAC address, and the returned LiveData is stored through the
                    // delegate that was built with connectionSuccessFlag.
                    deviceConnectionLiveData = lorsaLinModule.connect(device.mac, true)
                }
            }
        }
        ToggleLambda(0, null, onDeviceCreated)
    }

    /**
     * Unlike the other two observers, this one receives connectingVisible as its first argument;
     * success is forwarded as a one-shot passwordCheckEvent.
     */
    val connectingFlag = DefaultSuccessObserver<Boolean>(connectingVisible, null,
        object : (Boolean?) -> Unit {
            override fun invoke(result: Boolean?) {
                passwordCheckEvent.postValue(result)
            }
        }, null,
        object : (Error?) -> Unit {
            override fun invoke(error: Error?) {
                error?.handleError()
            }
        }, 0
            )

    /**
     * Each delegated property is built with exactly one of the three observers above, so replacing
     * a property's LiveData goes through its delegate.
     */
    var deviceCreationLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(scanResultFlag) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>
    var deviceConnectionLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(connectionSuccessFlag) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>
    var logoutProcessLiveData: LiveData<Resource<Boolean>>? by LiveDataProperty<Boolean>(connectingFlag) as ReadWriteProperty<Any?, LiveData<Resource<Boolean>>?>

    /**
     * Prefers the error's own message and falls back to the throwable's message.
     */
    private fun Error.handleError() {
        val errorText = message ?: throwable?.message
        errorMessage.postValue(errorText)
    }

    /**
     * Undoes the registrations made during construction and stops the scanner, so no callbacks
     * reach this model after it is cleared.
     */
    override fun onCleared() {
        deviceCreationLiveData?.removeObserver(scanResultFlag)
        stateModule.removeReadinessObserver(bleStateObserver)
        LocalBroadcastManager.getInstance(getApplication<Application>()).unregisterReceiver(scanReceiver)
        stopScan()
    }

    /**
     * Handles the actions listed in scanIntentFilter and runs on the main thread, which is why
     * setValue can be used directly below.
     */
    val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT" -> {
                    // The double bang throws if the broadcast carries no list under this key.
                    val devices = intent.getParcelableArrayListExtra<ScanResult>(
                        "io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT")!!

                    // Each scan result becomes a BleDevice; a device without an advertised name
                    // gets "undefined", with calibration -1 and a fixed password.
                    devices.forEach { scanResult ->
                        val device = BleDevice(
                            mac = scanResult.device.address,
                            name = scanResult.device.name ?: "undefined",
                            rssi = scanResult.rssi,
                            calibration = -1,
                            password = "000000"
                        )
                        devicesLiveData.postValue(device)
                        Log.d("ConnectDeviceViewModel", "__ devicesLiveData.postValue ${scanResult.device.address}, ${scanResult.device.name}")
                    }
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT" -> {
                    val scanResult = intent.getParcelableExtra<ScanResult>(
                        "io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT")!!
                    Log.d(
                        "ConnectDeviceViewModel",
                        "__ devicesLiveData.postValue ${scanResult.device.address}, ${scanResult.device.name}"
                    )

                    // A single result is set synchronously rather than posted, so observers see it
                    // before the receiver returns.
                    devicesLiveData.setValue(
                        BleDevice(
                            mac = scanResult.device.address,
                            name = scanResult.device.name ?: "undefined",
                            rssi = scanResult.rssi,
                            calibration = -1,
                            password = "000000"
                        )
                    )
                }
                "io.lorsalin.timeflipapp.domain.resources.TIME_TO_DIE", "io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_READY" ->
                    stopScan()
                "io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS" -> {
                    // Success marks the device as found but leaves the scan running; only the
                    // device-ready and shutdown actions above stop it.
                    passwordCheckResult.postValue(true)
                    setState(ViewState.DEVICE_FOUND)
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED" -> {
                    passwordCheckResult.postValue(false)
                    setState(ViewState.ERROR)

                    // Restarting the scan also calls setState(SCANNING), so the ERROR state set
                    // just above is at once replaced: errorVisible goes true and then back to
                    // false.
                    stopScan()
                    startScan()
                }
            }
        }
    }

    /**
     * Lists the six actions scanReceiver branches on; any action left out here never reaches the
     * receiver.
     */
    val scanIntentFilter = IntentFilter().apply {
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_LIST_SCAN_RESULT")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_READY")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED")

        addAction("io.lorsalin.timeflipapp.domain.resources.TIME_TO_DIE")
    }

    /**
     * Runs after every property above has been initialized, because Kotlin runs initializers in
     * declaration order; the current readiness is fed in at once, so a READY adapter starts a scan
     * during construction.
     */
    init {
        stateModule.observeReadinessWithOwner(bleStateObserver, null)
        bleStateObserver.onChanged(stateModule.getReadiness())
    }

    /**
     * Sets SCANNING first, then stops a scan that is already running before starting a new one.
     * This keeps a single active callback, and the isScanning flag is kept by hand on the scan
     * module.
     */
    fun startScan() {
        setState(ViewState.SCANNING)
        val scanModule = nrfBleScanModule
        Log.d("NRFBleScanModule", "__ startScan")
        // Restart the scan if one is already running
        if (scanModule.isScanning) {
            Log.d("NRFBleScanModule", "__ stopScan")
            scanModule.scanner.stopScan(scanModule.scanCallback)
            scanModule.isScanning = false
        }
        scanModule.scanner.startScan(scanModule.scanFilters, scanModule.scanSettings, scanModule.scanCallback)
        scanModule.isScanning = true
    }

    /**
     * Stops the scanner whether or not a scan is running and leaves the view state unchanged.
     */
    fun stopScan() {
        val scanModule = nrfBleScanModule
        Log.d("NRFBleScanModule", "__ stopScan")
        scanModule.scanner.stopScan(scanModule.scanCallback)
        scanModule.isScanning = false
    }

    /**
     * Leaves the flags unchanged when the state repeats, and stores null without touching any
     * flag. Each state sets only some flags: going from DEVICE_FOUND to CONNECTING leaves
     * deviceFoundVisible true, and only ERROR clears connectingVisible.
     */
    fun setState(newState: ViewState?) {
        if (stateLiveData.get() == newState) {
            return
        }
        when (newState) {
            ViewState.CONNECTING -> {
                hasSelectedDevice.set(false)
                connectingVisible.set(true)
            }
            ViewState.ERROR -> {
                scanningVisible.set(false)
                deviceFoundVisible.set(false)
                errorVisible.set(true)
                connectingVisible.set(false)
            }
            ViewState.DEVICE_FOUND -> {
                scanningVisible.set(false)
                errorVisible.set(false)
                deviceFoundVisible.set(true)
            }
            ViewState.SCANNING -> {
                deviceFoundVisible.set(false)
                errorVisible.set(false)
                scanningVisible.set(true)
            }
            ViewState.INITIAL -> {
                scanningVisible.set(false)
                deviceFoundVisible.set(false)
                errorVisible.set(false)
            }
            null -> { }
        }
        stateLiveData.set(newState)
    }

    /**
     * The five screen states that setState maps onto the visibility flags.
     */
    enum class ViewState {
        INITIAL, SCANNING, DEVICE_FOUND, ERROR, CONNECTING;
    }

    companion object
}
