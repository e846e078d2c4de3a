/*
 * Shows the link to the device in the UI and keeps its data in sync, with each step started by the
 * result of the step before it. onStart registers observers for Bluetooth readiness, connection
 * state and device load status, and onStop removes them. When readiness is READY, subscribeToData
 * starts watching device data for the stored device. A SUCCESS result with data true starts
 * observeSync. When the sync succeeds, the subclass hook onDataSynced runs. Both error paths call
 * subscribeToData again to retry.
 */
package app.base.activity

import android.Manifest
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.device.DeviceInteractor
import app.device.LoadStatus
import app.domain.result.Resource
import app.domain.result.ProgressResource
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.tracker.observeBluetoothReadiness
import app.tracker.observeConnectionState
import app.tracker.observeDeviceData
import app.tracker.showHintMessage
import app.tracker.showStatusMessage
import app.tracker.showWarningMessage
import app.lorsalin.viewmodel.ConnectionController
import com.karumi.dexter.Dexter
import io.lorsalin.timeflipapp_v2.R
import org.koin.android.ext.android.inject

/**
 * Activity that has access to the device connection
 */
abstract class BaseDeviceActivity : BaseActivity() {

    /**
     * Both dependencies come from Koin and are resolved on first access. deviceState supplies
     * Bluetooth readiness and syncService supplies the sync and load-status streams.
     */
    private val deviceStateLazy = inject<ConnectionController>()
    protected val deviceState by deviceStateLazy

    private val syncServiceLazy = inject<DeviceInteractor>()
    protected val syncService by syncServiceLazy

    /**
     * These hold the sources being observed now, so the old observer can be detached before a new
     * source replaces it. connectionStateSource holds the sync stream and locationStateSource
     * holds the device-data stream.
     */
    private var connectionStateSource: LiveData<Resource<Boolean>>? = null
    private var locationStateSource: LiveData<Resource<Boolean>>? = null

    /**
     * Turns each readiness value into a user action. A missing permission starts a Dexter
     * location-permission request, disabled Bluetooth or location opens the matching dialog, and
     * READY starts the data subscription. Null and other values do nothing.
     */
    private val connectionStateObserver = object : Observer<BluetoothReadiness?> {
        override fun onChanged(readiness: BluetoothReadiness?) {
            if (readiness != null) {
                when (readiness) {
                    BluetoothReadiness.LOCATION_PERMISSION_NOT_GRANTED -> {
                        Dexter.withActivity(this@BaseDeviceActivity).withPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ).withListener(LocationPermissionListener(this@BaseDeviceActivity)).check()
                    }
                    BluetoothReadiness.BLUETOOTH_NOT_ENABLED -> this@BaseDeviceActivity.showBluetoothDialog()
                    BluetoothReadiness.READY -> this@BaseDeviceActivity.subscribeToData()
                    BluetoothReadiness.LOCATION_SERVICES_NOT_ENABLED -> this@BaseDeviceActivity.showLocationDialog()
                    else -> {
                    }
                }
            }
        }
    }
    /**
     * Turns connection states into messages. DEVICE_FOUND shows a touch hint and CONNECTED shows a
     * status message. CONNECTING and DISCONNECTED call the overridable hooks, so subclasses can
     * change what happens there.
     */
    private val permissionStateObserver = object : Observer<DeviceConnectionState?> {
        override fun onChanged(connectionState: DeviceConnectionState?) {
            if (connectionState != null) {
                when (connectionState) {
                    DeviceConnectionState.DEVICE_FOUND -> showHintMessage(
                        this@BaseDeviceActivity,
                        R.string.msg_touch_to_connect
                    )
                    DeviceConnectionState.CONNECTED -> showStatusMessage(
                        this@BaseDeviceActivity,
                        R.string.msg_connecting, R.color.dark_sky_blue
                    )
                    DeviceConnectionState.CONNECTING -> this@BaseDeviceActivity.onConnecting()
                    DeviceConnectionState.DISCONNECTED -> this@BaseDeviceActivity.onNotConnected()
                    else -> {
                    }
                }
            }
        }
    }
    /**
     * ERROR resubscribes at once with no delay. SUCCESS with a connected cube starts the sync.
     */
    private val dataStateObserver = object : Observer<Resource<Boolean>?> {
        override fun onChanged(it: Resource<Boolean>?) {
            val state = it?.status
            val error = it?.error
            if (state == Resource.ResourceStatus.ERROR) {
                subscribeToData()
            }
            if (state == Resource.ResourceStatus.SUCCESS && it?.data == true) observeSync()
        }
    }

    /** The device data's sync, watched by syncStatusObserver (onDataSynced once it is done). */
    private fun observeSync() {
        // Detaching first leaves at most one syncStatusObserver attached. Without it, every
        // SUCCESS from the data stream would add another observer and call onDataSynced more than
        // once.
        connectionStateSource?.removeObserver(syncStatusObserver)
        connectionStateSource = syncService.observeSync().also { it.observe(this, syncStatusObserver) }
    }

    private val syncStatusObserver = object : Observer<Resource<Boolean>?> {
        override fun onChanged(it: Resource<Boolean>?) {
            val state = it?.status
            when (state) {
                // ERROR retries the subscription after 3 seconds.
                // LOADED hands off to onDataSynced.
                Resource.ResourceStatus.ERROR -> Handler().postDelayed({
                    // The retry restarts from subscribeToData, not from observeSync, so device
                    // data is requested again before the next sync.
                    this@BaseDeviceActivity.subscribeToData()
                }, 3000)
                Resource.ResourceStatus.SUCCESS -> this@BaseDeviceActivity.onDataSynced()
                else -> {
                }
            }
        }
    }

    /**
     * Only IN_PROCESS shows the syncing banner. Null and every other status are ignored.
     */
    private val syncingObserver = Observer<LoadStatus?> { loadStatus ->
        if (loadStatus != null && loadStatus == LoadStatus.IN_PROCESS) {
            showStatusMessage(this@BaseDeviceActivity, R.string.msg_syncing_data, R.color.green_teal)
        }
    }

    /**
     * Returns storage.isConnected. checkReadyForConnection reads a true value as already
     * connected.
     */
    fun isPausedState() = storage.isConnected

    open fun onConnecting() {

    }

    open fun onNotConnected() {
        showWarningMessage(this@BaseDeviceActivity, R.string.msg_not_connected, R.color.salmon)

    }

    /**
     * Verify that app is ready to connect to the device, if app is not ready -
     * appropriate message is shown to the user.
     */
    fun checkReadyForConnection(): Boolean {
        // Returns true only when already connected. Every other path shows feedback and returns
        // false, even when a subscription has been scheduled.
        return if (isPausedState()) {
            true
        } else {
            // NEW_DATA means a firmware update is still waiting. Connecting is blocked until it is
            // handled.
            val hasPendingUpdate = storage.settingsState == ProgressResource.LoadingStatus.NEW_DATA
            if (hasPendingUpdate) {      // if app is still waiting for firmware update to be confirmed
                showStatusMessage(this, R.string.msg_not_ready_yet, null)
            } else if (!isPausedState()) {
                when (deviceState.getReadiness()) {
                    BluetoothReadiness.READY -> {
                        showHintMessage(this, R.string.msg_touch_to_connect)
                        // The touch-to-connect hint is shown first, and the subscription starts
                        // 3500 ms later.
                        Handler().postDelayed({ subscribeToData() }, 3500)
                    }
                    else -> this.showBluetoothDialog()
                }
            }
            return false
        }
    }

    /**
     * Called on the main thread each time the sync stream reports SUCCESS.
     */
    protected abstract fun onDataSynced()

    protected fun subscribeToData() {
        // If no device is stored, the mac passed in is null. If the result is null, the observer
        // is detached but nothing new is observed.
        val data = storage.observeDeviceData(deviceStorage.getDevice()?.mac)
        locationStateSource?.removeObserver(dataStateObserver)
        locationStateSource = data
        data?.observe(this, dataStateObserver)
    }

    /**
     * Every registration here has a matching removal in onStop. This keeps the observers active
     * only while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        deviceState.observeBluetoothReadiness(connectionStateObserver)
        storage.observeConnectionState(permissionStateObserver)
        syncService.observeDevice(syncingObserver, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sync stream observer is detached here instead of in onStop. It is bound to this
        // lifecycle through observe(this, …).
        connectionStateSource?.removeObserver(syncStatusObserver)
    }

    override fun onStop() {
        super.onStop()
        deviceState.removeReadinessObserver(connectionStateObserver)
        storage.removeConnectionStateObserver(permissionStateObserver)
        locationStateSource?.removeObserver(dataStateObserver)
        syncService.removeDeviceObserver(syncingObserver)
    }

    private companion object {
        const val NO_REQUEST_CODE = 0
    }
}
