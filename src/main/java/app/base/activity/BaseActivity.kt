package app.base.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.domain.result.ProgressResource.LoadingStatus
import app.prefs.LorsaLinStorage as DeviceStorage
import app.sync.TaskSyncCallback
import app.tracker.createMessageDialog
import app.tracker.createPositiveMessageDialog
import app.tracker.openSystemSettings
import app.tracker.showStatusMessage
import app.lorsalin.viewmodel.LorsaLinViewModel as TrackerViewModel
import com.jakewharton.threetenabp.AndroidThreeTen
import io.lorsalin.timeflipapp_v2.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.inject

/**
 * Base class for all activities.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    protected var bluetoothDialog: AlertDialog? = null
    protected var locationDialog: AlertDialog? = null

    /**
     * Resolved from Koin on first access, not when the activity is constructed.
     */
    private val deviceStorageLazy = inject<DeviceStorage>()
    val deviceStorage by deviceStorageLazy

    private val storageLazy = inject<TrackerViewModel>()
    val storage by storageLazy

    private val bleManagerLazy = inject<TaskSyncCallback>()

    /**
     * Coroutines launched from these activities run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * If you need to override this method to change default behaviour - make sure that you
     * call super to enable this functionality.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onInitialize and restoreState so subclasses can use ThreeTen date-time types
        // in either hook.
        AndroidThreeTen.init(this)
        // A null bundle means a fresh start. After recreation only restoreState runs, so
        // onInitialize runs only on a fresh launch.
        if (savedInstanceState == null) {
            onInitialize()
        } else {
            restoreState(savedInstanceState)
        }
        // Registered from onCreate to onDestroy, so a TIME_TO_DIE broadcast closes this activity
        // even while it sits in the back stack.
        LocalBroadcastManager.getInstance(this).registerReceiver(timeToDieReceiver, IntentFilter("io.lorsalin.timeflipapp.domain.resources.TIME_TO_DIE"))
    }

    @CallSuper
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (shouldCheckFirmware()) {
            storage.observeSettingsState(firmwareStateObserver, this)
        }
    }

    /**
     * You can override this method if you don't want firmware state checks in this activity
     *
     * @return true if the firmware state should be observed in this activity, false -otherwise
     */
    protected open fun shouldCheckFirmware(): Boolean = true

    /**
     * Restore state stored in [saveState] by using value stored in given [bundle].
     */
    protected open fun restoreState(bundle: Bundle) {

    }

    /**
     * Save your state here, you can put required values in given [bundle] to save current activity state
     */
    protected open fun saveState(bundle: Bundle) {

    }

    /**
     * Initialize your desired behaviour
     */
    protected open fun onInitialize() {

    }

    /**
     * Call to show system bluetooth enable dialog.
     */
    fun showBluetoothDialog() {
        // Created once and reused, so repeated calls never stack several Bluetooth dialogs.
        if (bluetoothDialog == null) {
            bluetoothDialog = createMessageDialog(
                this,
                R.string.app_name,
                R.string.msg_bluetooth_disabled,
                R.string.ok,
                R.string.cancel,
                {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(
                        enableBtIntent,
                        1
                    )
                },
                {})
        }
        // A dialog that is already showing is dismissed and shown again, so every call re-displays
        // the same single instance.
        if (bluetoothDialog?.isShowing == true) {
            bluetoothDialog?.dismiss()
        }
        bluetoothDialog?.show()
    }

    /**
     * Call to show system location enable dialog.
     */
    fun showLocationDialog() {
        // Same single-instance reuse as the Bluetooth dialog.
        if (locationDialog == null) {
            locationDialog = createMessageDialog(
                this,
                R.string.app_name,
                R.string.msg_location_services_disabled,
                R.string.ok,
                R.string.cancel,
                { openSystemSettings(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS) },
                {})
        }
        if (locationDialog?.isShowing == true) {
            locationDialog?.dismiss()
        }
        locationDialog?.show()
    }

    /**
     * Show a message if there is new firmware that needs to be loaded.
     */
    fun showFirmwareUpdatingMessage() {
        // Nothing is shown for any status other than NEW_DATA.
        if (storage.getSettingsState() == LoadingStatus.NEW_DATA) {
            showStatusMessage(this, R.string.msg_updating_firmware, R.color.violet)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timeToDieReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Super runs first, then subclass values are added to the same bundle.
        saveState(outState)
    }

    private val firmwareStateObserver = Observer<LoadingStatus> { status ->
        when (status) {
            // Only AFTER_LOAD shows a dialog, and each such emission builds a new one. Null and
            // other statuses are ignored.
            LoadingStatus.ERROR -> createPositiveMessageDialog(
                this,
                R.string.update_firmware_update,
                R.string.update_firmware_update_failed,
                R.string.ok,
                {})
                .show()
            else -> {
            }
        }
    }

    companion object {
        const val NO_REQUEST = 0
    }

    private val timeToDieReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "io.lorsalin.timeflipapp.domain.resources.TIME_TO_DIE") {
                Log.d("AppBaseActivity", "TIME_TO_DIE")
                LocalBroadcastManager.getInstance(this@BaseActivity)
                    .unregisterReceiver(this)
                // finishAffinity closes this activity and those below it with the same affinity.
                // finishAndRemoveTask then also drops the task from recents.
                finishAffinity()
                finishAndRemoveTask()
            }
        }
    }
}
