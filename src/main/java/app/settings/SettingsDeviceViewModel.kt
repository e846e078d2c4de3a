/*
 * Gathers a connected device's settings for the settings screen and exposes them as LiveData:
 * auto-pause delay, blink interval, brightness, device name, last device event, firmware update
 * flag, reset events and error messages. Values arrive by two routes: Resource LiveData held in
 * properties delegated to LiveDataProperty with a DefaultSuccessObserver source each, and plain
 * Observers registered with lorsalinModule in init. Both routes post into the same MutableLiveData
 * fields, which the screen reads through aliases and getters. onCleared detaches the five sources
 * and the four lorsalinModule observers.
 */
package app.settings

import kotlin.properties.ReadWriteProperty
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.DeviceInteractor
import app.firmware.FirmwareInteractor
import app.domain.result.Resource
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

class SettingsDeviceViewModel(
        private val lorsalinModule: LorsaLinViewModel,
        @JvmField val deviceInteractor: DeviceInteractor,
        internal val firmwareInteractor: FirmwareInteractor,
        private val settingsInteractor: SettingsLiveDataSource,
        @JvmField val localStorage: LorsaLinStorage
) : ViewModel() {

    /** The names the settings screen and its listeners use for the same members. */
    @JvmField val deviceManager = deviceInteractor
    /**
     * Alias kept for the screen's names; it returns the same storage object as localStorage.
     */
    val userRepository get() = localStorage
    val settingsRepository get() = settingsInteractor
    /** The rename dialog's name for setDeviceName (SetDeviceNameCoroutine). */
    suspend fun saveDeviceName(name: String) = setDeviceName(name)

    /**
     * Stays null until deviceInfoSource receives info, and needsFirmwareUpdate reads it, so a call
     * before then treats the version as "0".
     */
    var device: DeviceInfo? = null

    // ----- LiveData for the Device section
    private val autoPauseDelayData = MutableLiveData<Int>(30)
    /**
     * The public alias and the getter return the same object as the private field, so a post
     * through either reaches every reader.
     */
    @JvmField val autoPauseDelay = autoPauseDelayData
    fun getAutoPauseDelay(): LiveData<Int>? {
        return autoPauseDelayData
    }

    private val blinkIntervalData = MutableLiveData<Int>(5)
    @JvmField val blinkInterval = blinkIntervalData
    fun getBlinkInterval(): LiveData<Int>? {
        return blinkIntervalData
    }

    /**
     * brightnessData, brightness and seekBarValue are one object, and both settingsSource and
     * brightnessObserver post into it, so whichever posts last sets the shown value.
     */
    @JvmField val brightnessData = MutableLiveData<Int>(50)
    @JvmField val brightness = brightnessData
    @JvmField val seekBarValue = brightnessData
    fun getBrightness(): LiveData<Int>? {
        return brightnessData
    }


    // ----- LiveData for the device name
    @JvmField val deviceNameData = MutableLiveData<String>()
    @JvmField val deviceName = deviceNameData
    fun getDeviceName(): LiveData<String>? {
        return deviceNameData
    }

    /**
     * Only checkFirmware writes this in the shown code, and it only posts true.
     */
    @JvmField val firmwareUpdateAvailable = MutableLiveData<Boolean>()
    fun openUpdateDialog(): LiveData<Boolean> = firmwareUpdateAvailable

    // ----- LiveData for the device reset
    private val resetEvent = SingleLiveEvent<Any?>()
    /**
     * Same SingleLiveEvent as resetEvent; disconnectSource fires it with a null value when a
     * disconnect succeeds.
     */
    @JvmField val openDeviceConnection = resetEvent
    fun getReset(): LiveData<Any?>? {
        return resetEvent
    }

    @JvmField val lastDeviceEvent = MutableLiveData<Int>()
    fun getLastDeviceEvent(): LiveData<Int>? {
        return lastDeviceEvent
    }

    @JvmField val errorMessage = SingleLiveEvent<String?>()
    fun getErrorMessage(): LiveData<String?>? {
        return errorMessage
    }

    /**
     * Uses the error's own message, then its throwable's message; if both are null, a null message
     * is still posted.
     */
    private fun postError(error: Error?) {
        val message = error?.message ?: error?.throwable?.message
        errorMessage.postValue(message)
    }

    // region Sources

    private val settingsSource = DefaultSuccessObserver<Settings?>(
            null, null, { settings: Settings? ->
                autoPauseDelayData.postValue(settings?.autoPauseDelay ?: 30)
                blinkIntervalData.postValue(settings?.blinkIntervalValue ?: 5)
                brightnessData.postValue(settings?.brightnessLevel ?: 50)
            }, null, { error: Error? -> postError(error) }, 0
    )

    /**
     * Stores the info in device, and starts checkFirmware only when a version number is present,
     * so the update flag is left untouched for info without one.
     */
    private val deviceInfoSource = DefaultSuccessObserver<DeviceInfo?>(
            null, null, { deviceInfo: DeviceInfo? ->
                device = deviceInfo
                deviceInfo?.versionNumber?.let {
                    viewModelScope.launch { checkFirmware(deviceInfo) }
                }
            }, null, { error: Error? -> postError(error) }, 0
    )

    /**
     * Sets value directly rather than calling postValue, and LiveData allows that only on the main
     * thread.
     */
    private val disconnectSource = DefaultSuccessObserver<Boolean?>(
            null, null, { _: Boolean? -> resetEvent.value = null },
            null, { error: Error? -> postError(error) }, 0
    )

    /**
     * A success needs no handling here; only failures reach the user, as error messages.
     */
    private val resetSource = DefaultSuccessObserver<Boolean?>(
            null, null, { _: Boolean? -> },
            null, { error: Error? -> postError(error) }, 0
    )

    /**
     * The rename result goes straight into the device name; unlike the other sources, this one
     * passes no error callback.
     */
    private val renameSource = DefaultSuccessObserver<String?>(
            null, null, { it: String? ->
                deviceNameData.postValue(it)
            }, null, null, 0x11
    )

    private val lastDeviceEventObserver = Observer<Int?> { t ->
        lastDeviceEvent.postValue(t)
    }

    private val brightnessObserver = Observer<Int?> { t ->
        brightnessData.postValue(t ?: 50)
    }

    private val blinkIntervalObserver = Observer<Int?> { t ->
        blinkIntervalData.postValue(t ?: 5)
    }

    /**
     * Copies the auto-pause timer from each device status into the same field that settingsSource
     * also writes.
     */
    private val autoPauseObserver = Observer<DeviceStatus> { t ->
        autoPauseDelayData.postValue(t.autoPauseTimerInMinutes)
    }

    // endregion

    // region LiveData objects

    var deviceInfoData: LiveData<Resource<DeviceInfo?>>? by LiveDataProperty<DeviceInfo?>(deviceInfoSource) as ReadWriteProperty<Any?, LiveData<Resource<DeviceInfo?>>?>
    /**
     * Assigning a new LiveData to any of these goes through its LiveDataProperty delegate together
     * with the matching source observer.
     */
    var settingsData: LiveData<Resource<Settings?>>? by LiveDataProperty<Settings?>(settingsSource) as ReadWriteProperty<Any?, LiveData<Resource<Settings?>>?>
    var disconnectDeviceData: LiveData<Resource<Boolean?>>? by LiveDataProperty<Boolean?>(disconnectSource) as ReadWriteProperty<Any?, LiveData<Resource<Boolean?>>?>
    var resetDeviceData: LiveData<Resource<Boolean?>>? by LiveDataProperty<Boolean?>(resetSource) as ReadWriteProperty<Any?, LiveData<Resource<Boolean?>>?>
    var renameData: LiveData<Resource<String?>>? by LiveDataProperty<String?>(renameSource) as ReadWriteProperty<Any?, LiveData<Resource<String?>>?>

    // endregion

    init {
        // getMac runs on the IO dispatcher, so the result is posted rather than set. setDeviceName
        // compares against the same getMac value.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                deviceNameData.postValue(deviceInteractor.getMac())
            }
        }
        lorsalinModule.observeBatteryLevel(lastDeviceEventObserver, null)
        lorsalinModule.observeBrightness(brightnessObserver, null)
        lorsalinModule.observeBlinkInterval(blinkIntervalObserver, null)
        lorsalinModule.observeDeviceStatus(autoPauseObserver, null)
    }


    /**
     * Mirrors init and the delegated properties. Each observer must be removed with the same
     * instance it was added with, or lorsalinModule keeps a reference to this cleared model.
     */
    override fun onCleared() {
        deviceInfoData?.removeObserver(deviceInfoSource)
        settingsData?.removeObserver(settingsSource)
        disconnectDeviceData?.removeObserver(disconnectSource)
        resetDeviceData?.removeObserver(resetSource)
        renameData?.removeObserver(renameSource)
        lorsalinModule.removeBatteryLevelObserver(lastDeviceEventObserver)
        lorsalinModule.removeBrightnessObserver(brightnessObserver)
        lorsalinModule.removeBlinkIntervalObserver(blinkIntervalObserver)
        lorsalinModule.removeDeviceStatusObserver(autoPauseObserver)
    }

    // Returns 0 when the device firmware is at least 3.38, otherwise 1
    fun needsFirmwareUpdate(): Int {
        // For example, a null device gives "0", which is not at least 3.38, so the result is 1;
        // "3.40" gives 0.
        val current = device?.versionNumber ?: "0"
        val isUpToDate = io.github.g00fy2.versioncompare.Version(current).isAtLeast("3.38")
        return if (isUpToDate) 0 else 1
    }
}
