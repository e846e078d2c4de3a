package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.DeviceInteractor
import app.firmware.FirmwareInteractor
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import app.prefs.LorsaLinStorage
import app.settings2.SettingsLiveDataSource
import app.lorsalin.model.DeviceInfo
import app.lorsalin.model.DeviceStatus
import app.lorsalin.viewmodel.LorsaLinViewModel
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.domain.models.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exposes device settings to the settings screen. onCleared removes each source observer from
 * whatever LiveData its delegated property holds at that time.
 */
class SettingsDeviceViewModel(
        private val lorsalinModule: LorsaLinViewModel,
        internal val deviceInteractor: DeviceInteractor,
        internal val firmwareInteractor: FirmwareInteractor,
        private val settingsInteractor: SettingsLiveDataSource,
        private val localStorage: LorsaLinStorage
) : ViewModel() {

    /**
     * Set by deviceInfoSource, including to null. needsFirmwareUpdate reads it and uses "0" when
     * it or its version is null.
     */
    var device: DeviceInfo? = null

    // ----- LiveData for the Device section
    private val autoPauseDelayData = MutableLiveData<Int>(30)
    /**
     * Starts at 30. settingsSource posts the same default when settings or autoPauseDelay is null.
     */
    fun getAutoPauseDelay(): LiveData<Int>? {
        return autoPauseDelayData
    }

    /**
     * Starts at 5, matching the fallbacks in settingsSource and blinkIntervalObserver.
     */
    private val blinkIntervalData = MutableLiveData<Int>(5)
    fun getBlinkInterval(): LiveData<Int>? {
        return blinkIntervalData
    }

    /**
     * Starts at 50, matching the settingsSource fallback.
     */
    private val brightnessData = MutableLiveData<Int>(50)
    fun getBrightness(): LiveData<Int>? {
        return brightnessData
    }


    // ----- LiveData for the device name
    private val deviceNameData = MutableLiveData<String>()
    fun getDeviceName(): LiveData<String>? {
        return deviceNameData
    }

    /**
     * checkFirmware posts true here. openUpdateDialog exposes it as read-only LiveData.
     */
    internal val firmwareUpdateAvailable = MutableLiveData<Boolean>()
    fun openUpdateDialog(): LiveData<Boolean> = firmwareUpdateAvailable

    // ----- LiveData for the device reset
    private val resetEvent = SingleLiveEvent<Any?>()
    fun getReset(): LiveData<Any?>? {
        return resetEvent
    }

    private val lastDeviceEvent = MutableLiveData<Int>()
    fun getLastDeviceEvent(): LiveData<Int>? {
        return lastDeviceEvent
    }

    private val errorMessage = SingleLiveEvent<String?>()
    fun getErrorMessage(): LiveData<String?>? {
        return errorMessage
    }

    /**
     * Prefers the error's own message, then its throwable's. Posts null when error is null or both
     * messages are missing.
     */
    private fun postError(error: Error?) {
        val message = error?.message ?: error?.throwable?.message
        errorMessage.postValue(message)
    }

    // region Sources

    private val settingsSource = DefaultSuccessObserver<Settings?>(
            onSuccess = { settings: Settings? ->
                autoPauseDelayData.postValue(settings?.autoPauseDelay ?: 30)
                blinkIntervalData.postValue(settings?.blinkIntervalValue ?: 5)
                brightnessData.postValue(settings?.brightnessLevel ?: 50)
            },
            onError = { error: Error? -> postError(error) }
    )

    /**
     * device is replaced even when deviceInfo is null. The firmware check starts only when a
     * version number is present.
     */
    private val deviceInfoSource = DefaultSuccessObserver<DeviceInfo?>(
            onSuccess = { deviceInfo: DeviceInfo? ->
                device = deviceInfo
                deviceInfo?.versionNumber?.let {
                    viewModelScope.launch { checkFirmware(deviceInfo) }
                }
            },
            onError = { error: Error? -> postError(error) }
    )

    /**
     * Uses value rather than postValue, so this success callback must run on the main thread. The
     * null carries no data; only the emission matters.
     */
    private val disconnectSource = DefaultSuccessObserver<Boolean?>(
            onSuccess = { resetEvent.value = null },
            onError = { error: Error? -> postError(error) }
    )

    /**
     * Success needs no action here; only errors are passed to postError.
     */
    private val resetSource = DefaultSuccessObserver<Boolean?>(
            onSuccess = { },
            onError = { error: Error? -> postError(error) }
    )

    /**
     * Posts the new name to deviceNameData, replacing the getMac() value that init posted.
     */
    private val renameSource = DefaultSuccessObserver<String?>(
            onSuccess = {
                deviceNameData.postValue(it)
            }
    )

    private val lastDeviceEventObserver = Observer<Int?> { t ->
        lastDeviceEvent.postValue(t)
    }

    private val brightnessObserver = Observer<Int?> { t ->
        brightnessData.postValue(t ?: needsFirmwareUpdate())
    }

    private val blinkIntervalObserver = Observer<Int?> { t ->
        blinkIntervalData.postValue(t ?: 5)
    }

    private val autoPauseObserver = Observer<DeviceStatus> { t ->
        autoPauseDelayData.postValue(t.autoPauseTimerInMinutes)
    }

    // endregion

    // region LiveData objects

    private var deviceInfoData by LiveDataProperty(deviceInfoSource)
    private var settingsData by LiveDataProperty(settingsSource)
    private var disconnectDeviceData by LiveDataProperty(disconnectSource)
    private var resetDeviceData by LiveDataProperty(resetSource)
    internal var renameData by LiveDataProperty(renameSource)

    // endregion

    init {
        // getMac runs on the IO dispatcher, so the result goes through postValue rather than
        // value.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                deviceNameData.postValue(deviceInteractor.getMac())
            }
        }
        lorsalinModule.observeDeviceId(lastDeviceEventObserver, null)
        lorsalinModule.observeBatteryAlarm(brightnessObserver, null)
        lorsalinModule.observeFlipCount(blinkIntervalObserver, null)
        lorsalinModule.observeDeviceStatusLifecycle(autoPauseObserver, null)
    }


    override fun onCleared() {
        deviceInfoData?.removeObserver(deviceInfoSource)
        settingsData?.removeObserver(settingsSource)
        disconnectDeviceData?.removeObserver(disconnectSource)
        resetDeviceData?.removeObserver(resetSource)
        renameData?.removeObserver(renameSource)
        lorsalinModule.observeFlipTime(lastDeviceEventObserver)
        lorsalinModule.observeFirmwareProgress(brightnessObserver)
        lorsalinModule.observeBatteryLevel(blinkIntervalObserver)
        lorsalinModule.observeDeviceStatus(autoPauseObserver)
    }

    // Returns 0 when the device firmware is at least 3.38, otherwise 1
    fun needsFirmwareUpdate(): Int {
        val current = device?.versionNumber ?: "0"
        val src = w.g.a.a(current)
        val dst = w.g.a.a("3.38")
        val subversionResult = w.f.i0.a.d(src.g, dst.g)
        val isHigher = if (subversionResult != 0) subversionResult > 0 else w.f.i0.a.e(src.h, dst.h) > 0
        val isUpToDate = isHigher || w.g.a.a(current).e(w.g.a.a("3.38"))
        return if (isUpToDate) 0 else 1
    }
}
