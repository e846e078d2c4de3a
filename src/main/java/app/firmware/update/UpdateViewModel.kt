/*
 * Runs a firmware update for the stored cube. loadFirmware fetches firmware info on a background
 * coroutine, infoField wraps its body as an image resource, and imageField passes those bytes to
 * writeFirmwareAndStartDfu, which saves them as a private zip and starts the DFU service against
 * the stored device's address. Data-binding fields and single-shot events carry progress text,
 * updating and error flags, and reset or restart signals to the screen. The firmwareUpdating flag,
 * shared with ErrorObserver, keeps a second upload from starting. Observers are registered in init
 * before the first fetch and removed in onCleared.
 */
package app.firmware.update

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.lorsalin.model.DeviceUpdateType
import app.lorsalin.model.FirmwareUpdateProcess
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.report2.AppDispatchers
import app.report2.ErrorStateHandler
import app.domain.firmware.BooleanLifecycleSource
import app.firmware.FirmwareInteractor
import app.firmware.getFirmware
import kotlin.properties.ReadWriteProperty
import app.domain.result.Resource
import app.prefs.LorsaLinStorage
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultResultObserver
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.data.model.api.FirmwareInfo
import io.lorsalin.timeflipapp_v2.firmware.DfuService
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuServiceInitiator

class UpdateViewModel(
    private val app: Application,
    private val connectivityManager: BooleanLifecycleSource,
    private val stateModule: ConnectionController,
    private val lorsalinModule: LorsaLinViewModel,
    @JvmField val localStorage: LorsaLinStorage,
    private val firmwareInteractor: FirmwareInteractor
) : AndroidViewModel(app)
    {
    /**
     * True from the moment an upload is attempted until it completes or fails;
     * writeFirmwareAndStartDfu returns early while it is set.
     */
    var firmwareUpdating = false
    @JvmField val isUpdating = ObservableBoolean(true)
    @JvmField val isError = ObservableBoolean(false)
    val percentText = ObservableField("")
    val stateLiveData = MutableLiveData<BluetoothReadiness>()
    val connectionLiveData = MutableLiveData<DeviceConnectionState>()
    val dataLiveData = MutableLiveData<DeviceUpdateType>()
    val errorMessage = SingleLiveEvent<String>()
    val resetEvent = SingleLiveEvent<Unit>()
    val restartEvent = SingleLiveEvent<Unit>()
    /** The name the update screen's reconnect step uses for the cube module. */
    @JvmField val deviceModule: LorsaLinViewModel = lorsalinModule
    private val stateObserver = Observer<BluetoothReadiness> {
        // Acts only on a change of readiness; when Bluetooth becomes READY and the cube is not
        // connected, it reconnects using the id kept in local storage.
        if (it != stateLiveData.value) {
            stateLiveData.value = it
            if (it == BluetoothReadiness.READY) {
                if (lorsalinModule.getConnectionState() != DeviceConnectionState.CONNECTED) {
                    lorsalinModule.connect(localStorage.getLocalId(), false)
                }
            }
        }
    }
    private val connectivityObserver = Observer<Boolean> {
        if (it != null) {
            // connectivity changes need no handling here
        }
    }
    private val connectionObserver = Observer<DeviceConnectionState> {
        if (it != connectionLiveData.value) {
            connectionLiveData.value = it
        }
    }
    private val startObserver = DefaultSuccessObserver<Boolean>(null, null,
        {
            // On a successful start the cube connection is dropped and the screen is told to
            // reset.
            lorsalinModule.disconnect()
            resetEvent.postValue(null)
        },
        null, ErrorObserver(2, this), 0
    )
    private val progressObserver = DefaultResultObserver<FirmwareUpdateProcess>(null, null,
        { value: FirmwareUpdateProcess? ->
            val percent = "${if (value != null) value.percentCompleted else 0}%"
            if (percent != percentText.get()) {
                percentText.set( percent )
            }
        },
        {
            // Completion clears the guard, detaches the connectivity, readiness and connection
            // observers through onCleared, and asks the screen to restart.
            firmwareUpdating = false
            onCleared()
            restartEvent.postValue(null)
        },
        null, ErrorObserver(3, this), 0
    )
    private val imageField = DefaultSuccessObserver<ByteArray>(null, null,
        { value: ByteArray? ->
            writeFirmwareAndStartDfu(value!!)
        },
        null, ErrorObserver(0, this), 0
    )
    private val infoField = DefaultSuccessObserver<FirmwareInfo>(null, null,
        { value: FirmwareInfo? ->
            if (value == null)
            {
                firmwareUpdating = false
                isUpdating.set(false)
                isError.set(true)
            }
            else {
                // The info's body is wrapped as an already successful image resource; assigning it
                // to firmwareImageLiveData hands it to the delegate built with imageField, which
                // starts the upload.
                val v = MutableLiveData<Resource<ByteArray>>()
                v.value = Resource(Resource.ResourceStatus.SUCCESS, value.body)
                firmwareImageLiveData = v
            }
        },
        null, ErrorObserver(1, this), 0
    )
    /**
     * Both properties delegate to a LiveDataProperty built with the matching success observer:
     * imageField for the image and infoField for the info.
     */
    var firmwareImageLiveData: LiveData<Resource<ByteArray>>? by LiveDataProperty<ByteArray>(imageField) as ReadWriteProperty<Any?, LiveData<Resource<ByteArray>>?>
    private var firmwareLiveData: LiveData<Resource<FirmwareInfo>>? by LiveDataProperty<FirmwareInfo>(infoField) as ReadWriteProperty<Any?, LiveData<Resource<FirmwareInfo>>?>

    init {
        connectivityManager.isEnabled()
        connectivityManager.observeEnabled(connectivityObserver, null)
        stateModule.observeReadinessWithOwner(stateObserver, null)
        lorsalinModule.observeConnectionState(connectionObserver, null)
        // Observers go on before the first fetch, so a readiness change during the download can
        // already trigger a reconnect.
        loadFirmware()
    }

    /**
     * Only the three observers registered in init are removed here; progressObserver also calls
     * this when an update finishes.
     */
    override fun onCleared() {
        connectivityManager.removeEnabledObserver(connectivityObserver)
        stateModule.removeReadinessObserver(stateObserver)
        lorsalinModule.removeConnectionStateObserver(connectionObserver)
    }

    fun loadFirmware() {
        val v = MutableLiveData<Resource<FirmwareInfo>>()
        // The fetch runs on the background dispatcher with an ErrorStateHandler tied to v, and
        // getFirmware writes its result into v.
        firmwareInteractor.launch(AppDispatchers.background + ErrorStateHandler(CoroutineExceptionHandler, v, null)) {
            getFirmware(this, firmwareInteractor, v)
        }
        // v is assigned right after the launch returns, while the fetch may still be running.
        firmwareLiveData = v
    }

    fun writeFirmwareAndStartDfu(firmwareImage: ByteArray) {
        if (firmwareUpdating) return
        try {
            firmwareUpdating = true
            isUpdating.set(true)
            // openFileOutput writes into the app's files directory, and MODE_PRIVATE replaces any
            // earlier file, so the File built below names exactly these bytes.
            app.applicationContext.openFileOutput("lorsalin_firmware.zip", Context.MODE_PRIVATE).use {
                it.write(firmwareImage)
                it.flush()
            }

            val firmwareFile = File(app.applicationContext.filesDir, "lorsalin_firmware.zip")

            // Notification channels exist only from Android O, so the DFU notification channel is
            // created only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(app.applicationContext)
            }
            // Target address and name come from the device saved in local storage; buttonless
            // secure DFU is enabled so the device can be switched into DFU mode without a button
            // press.
            val starter = DfuServiceInitiator(localStorage.getDevice().mac).setDeviceName(localStorage.getDevice().name)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            starter.setZip(firmwareFile.path)
            starter.setScope(2)
            starter.start(app.applicationContext, DfuService::class.java)
            isUpdating.set(true)
        } catch (e: Exception) {
            // Any failure while writing the file or starting the service resets the guard, shows
            // the error state and passes the exception message to the screen.
            Log.e("UpdateViewModel", e.message, e)
            firmwareUpdating = false
            isUpdating.set(false)
            isError.set(true)
            errorMessage.value = e.message
        }
    }

        companion object
        {
            fun postError(vm: UpdateViewModel, error: Error)
            {
                // Prefers the error's own message, then its throwable's message; with neither,
                // null is posted.
                vm.errorMessage.value = when {
                    error.message != null -> error.message
                    error.throwable != null -> error.throwable?.message
                    else -> null
                }
            }
        }
}
