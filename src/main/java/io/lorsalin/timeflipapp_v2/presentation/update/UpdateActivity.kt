/*
 * Runs a firmware update screen around UpdateViewModel and the Nordic DFU progress callbacks.
 * onCreate binds the layout to the view model, observes six LiveData streams and registers a DFU
 * progress listener, and onDestroy removes each of these again. Progress callbacks drive the view
 * model's isUpdating and percentText fields. At 100 percent the stored firmware archive is deleted
 * and the screen closes. Connection-state and restart events post delayed actions on infoText,
 * handing them the activity through the nested holder classes.
 */
package io.lorsalin.timeflipapp_v2.presentation.update

import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.lorsalin.model.DeviceUpdateType
import app.client.core.common.setup
import app.client.core.common.showErrorMessage
import app.databinding.SettingsBinding2
import app.base.activity.BaseActivity
import app.firmware.update.FinishWithResultRunnable
import app.firmware.update.UpdateClickListener
import app.firmware.update.UpdateStatusAction
import app.firmware.update.UpdateViewModel
import io.lorsalin.timeflipapp_v2.R
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdateActivity : BaseActivity() {

    lateinit var binding: SettingsBinding2

    /**
     * Koin resolves this lazily and scopes it to the activity, so it outlives configuration
     * changes.
     */
    val viewModel: UpdateViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update)
        binding.viewModel = viewModel
        setup(binding.toolbar, showBackButton = true, backButtonDrawableId = R.drawable.ic_cross)
        // The observers are property initializers that run during construction, so they already
        // exist when onCreate registers them.
        viewModel.errorMessage.observe(this, messageObserver)
        viewModel.stateLiveData.observe(this, bleStateObserver)
        viewModel.resetEvent.observe(this, fwModeObserver)
        viewModel.dataLiveData.observe(this, dfuStateObserver)
        viewModel.restartEvent.observe(this, finishObserver)
        viewModel.connectionLiveData.observe(this, stateObserver)

        binding.saveButton.setOnClickListener(UpdateClickListener(this@UpdateActivity))

        // Uses this activity as the context, which is the same one onDestroy passes when
        // unregistering.
        DfuServiceListenerHelper.registerProgressListener(this, progressListener)
    }

    private val messageObserver: Observer<String> = Observer {
        // Null messages are ignored, so only real text reaches showErrorMessage.
        if (it != null) {
            showErrorMessage(it)
        }
    }

    private val bleStateObserver: Observer<BluetoothReadiness?> = Observer {
        Log.d("UpdateActivity", "bleStateObserver ... [$it]")
    }

    private val fwModeObserver: Observer<Unit?> = Observer {
        Log.d("UpdateActivity", "switchedToFwModeObserver ...")
    }

    private val stateObserver: Observer<DeviceConnectionState> = Observer {
        // A null state, or the enum constant at ordinal 4, schedules the reconnect action 3000 ms
        // later on the main thread through infoText. Reordering DeviceConnectionState's constants
        // changes which state triggers this.
        if (it == null || it.ordinal == 4) {
            binding.infoText.postDelayed(UpdateStatusAction(ReconnectCallback(this)), 3000);
        }
    }

    // Update states need no handling here
    private val dfuStateObserver: Observer<DeviceUpdateType> = Observer {
        it?.ordinal
    }

    /**
     * Each restart event schedules the finish-with-result runnable 6000 ms later on infoText.
     */
    private val finishObserver = Observer<Unit> {
        binding.infoText.postDelayed(
            FinishWithResultRunnable(UpdateCallback(this)),
            6000
        )
    }

    private val progressListener = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(
            deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float,
            currentPart: Int, partsTotal: Int
        ) {
            // For example, percent 42 sets isUpdating to true and the text to "42 %". Percent 100
            // sets isUpdating to false and the text to "100 %", then deletes the archive and
            // finishes.
            viewModel.isUpdating.set(percent < 100)
            viewModel.percentText.set("$percent %")

            if (percent >= 100) {
                // Deletes the file from the app's private files directory. The Boolean result,
                // which is false when the file is absent, is ignored.
                applicationContext.deleteFile("lorsalin_firmware.zip")
                finish()
            }
        }
    }

    override fun shouldCheckFirmware(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each observer registered in onCreate is removed from the same stream it was added to.
        viewModel.errorMessage.removeObserver(messageObserver)
        viewModel.stateLiveData.removeObserver(bleStateObserver)
        viewModel.resetEvent.removeObserver(fwModeObserver)
        viewModel.dataLiveData.removeObserver(dfuStateObserver)
        viewModel.restartEvent.removeObserver(finishObserver)
        viewModel.connectionLiveData.removeObserver(stateObserver)

        // Stops DFU progress callbacks from reaching this activity after it is destroyed.
        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener)
    }

    companion object {
        const val START = 0
    }

    /** The activity as the finish step and the reconnect step hold it. */
    class UpdateCallback(@JvmField val activity: UpdateActivity)
    class ReconnectCallback(@JvmField val activity: UpdateActivity)
}
