/*
 * Runs the device-connection screen: it registers the view model's scan receiver and its own local
 * broadcast receiver, observes the view model's live data between onStart and onStop, and turns
 * found and removed devices into changes to the adapter's list. Each found device is stamped with
 * the current time in the view model's timestamp map. A handler runs a 12-second expiry sweep that
 * drops stale devices and a 5-second scan timeout that sets the view model to ERROR when no device
 * arrives. Readiness states lead to a permission request or settings dialogs, and a passed
 * password check opens MainActivity. A confirmed logout signs out of Google and Facebook and
 * returns to AuthActivity.
 */
package io.lorsalin.timeflipapp_v2.presentation.connection

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lorsalin.model.BluetoothReadiness
import app.client.core.common.createDialog
import app.client.core.common.getRootView
import app.client.core.common.openSettings
import app.client.core.common.setupToolbar
import app.client.core.common.showDialog
import app.client.core.common.showToast
import app.databinding.ToolbarListBinding
import app.base.activity.BaseActivity
import app.connection.ui.ConnectClickListener
import app.connection.ui.ConnectDeviceViewModel
import app.connection.ui.ConnectionStateObserver
import app.connection.ui.DeviceListAdapter
import app.connection.ui.DeviceSelectedAction
import app.connection.ui.ListHeightUpdater
import app.connection.ui.NavigateToMainAction
import app.ui.util.SnackbarHelper
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectDeviceActivity : BaseActivity() {

    companion object {
        /**
         * When context is null, the safe call skips startActivity and nothing is launched.
         */
        fun start(context: Context?) = context?.startActivity(createIntent(context))

        fun createIntent(context: Context): Intent {
            return Intent(context, ConnectDeviceActivity::class.java)
        }

        @JvmStatic
        fun getBinding(activity: ConnectDeviceActivity) = activity.binding

        @JvmStatic
        fun getAdapter(activity: ConnectDeviceActivity) = activity.adapter
    }


    private val logTag = "ConnectDeviceActivity"

    private lateinit var binding: ToolbarListBinding
    /**
     * Koin's viewModel delegate resolves the instance lazily and keeps it across configuration
     * changes of this activity.
     */
    val viewModel: ConnectDeviceViewModel by viewModel()

    private lateinit var adapter: DeviceListAdapter
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Restores the RSSI threshold held in events. When the key is absent it falls back to half of
     * maxRssi, so an rssi_max of 100 gives 50.
     */
    override fun restoreState(bundle: Bundle) {
        val defaultRssi = maxRssi / 2
        val currentRssi = bundle.getInt("connect.current.rssi", defaultRssi)
        viewModel.events.set(currentRssi)
    }

    /**
     * Writes events under the same key that restoreState reads.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putInt("connect.current.rssi", viewModel.events.get())
    }

    override fun onInitialize() {
        val defaultRssi = maxRssi / 2
        // Passes setState the value already held in stateLiveData, so the current state is applied
        // again.
        viewModel.setState(viewModel.stateLiveData.get())
        viewModel.events.set(defaultRssi)
        // Registers the view model's scan receiver with the app-wide LocalBroadcastManager.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(viewModel.scanReceiver, viewModel.scanIntentFilter)
    }

    /**
     * Removes a device from the selection, the adapter list and the timestamp map, in that order.
     */
    private fun removeDevice(device: BleDevice) {
        // Clears the view model's selection first, so hasSelectedDevice becomes false even if the
        // device is not listed.
        if (device == viewModel.selectedDevice)
            setSelectedDevice(null)

        var deviceRemoved = false
        val index = adapter.devices.indexOf(device)
        // indexOf returns -1 for an unlisted device. In that case the list and the timestamp map
        // are left unchanged.
        if (index > -1) {
            if (device == adapter.selectedDevice)
                adapter.selectedDevice = null
            adapter.devices.removeAt(index)
            adapter.notifyItemRangeRemoved(index, 1)
            deviceRemoved = true
        }
        if (deviceRemoved) {
            viewModel.deviceTimestamps.remove(device)
            // When the list becomes empty, the expiry sweep is cancelled and the screen goes back
            // to SCANNING with a fresh 5-second timeout.
            if (adapter.itemCount == 0) {
                handler.removeCallbacks(scanExpiryTask)
                viewModel.setState(ConnectDeviceViewModel.ViewState.SCANNING)
                setScanTimeout(true)
            }
        }
    }

    /**
     * Keeps selectedDevice and the observable hasSelectedDevice flag in step. Passing null clears
     * both.
     */
    fun setSelectedDevice(device: BleDevice?) {
        viewModel.selectedDevice = device
        viewModel.hasSelectedDevice.set(device != null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(logTag, "__ onCreate")
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_connect_device
        )
        // Binds the view model to the layout so that bound views follow its observables.
        binding.setModel(viewModel)

        val toolbar: Toolbar = binding.toolbar
        setupToolbar(toolbar, null, canBack = false)

        // The adapter starts with the view model's retryCount and current selection. Taps on
        // devices go to a DeviceSelectedAction built on this activity.
        adapter = DeviceListAdapter(
            viewModel.retryCount,
            viewModel.selectedDevice,
            DeviceSelectedAction(this)
        )
        adapter.setHasStableIds(true)

        // post runs ListHeightUpdater only after the recycler view has been attached and laid out.
        binding.recyclerView.post(
            ListHeightUpdater(this)
        )

        binding.recyclerView.adapter = adapter
        // Applies the view model's selection again so hasSelectedDevice matches it after the
        // activity is recreated.
        setSelectedDevice(viewModel.selectedDevice)

        binding.button.setOnClickListener(
            ConnectClickListener(this)
        )

        // bleReceiver handles the two actions below and is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(bleReceiver,
            IntentFilter().apply {
                addAction("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")
                addAction("io.lorsalin.timeflipapp.domain.resources.UPDATE_FIRMWARE_REQUIRED")
            })

        // Requests an ID token for the server client id plus the email address. Within this class,
        // the client is used only to sign out in logoutObserver.
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions)
    }

    /**
     * Remembered so that onCreateOptionsMenu can apply it to a newly inflated menu.
     * messageObserver sets it back to true.
     */
    @JvmField var logoutEnabled = true
    @JvmField var logoutMenuItem: MenuItem? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionLogout -> {
                // Asks for confirmation and passes a ConnectionStateObserver on this activity as
                // the dialog's callback.
                showDialog(
                    this, R.string.app_name, R.string.settings_logout_message, R.string.ok,
                    R.string.cancel, ConnectionStateObserver(this)
                )
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Реакция на сообщения от viewModel или вообще
     */
    private val messageObserver = Observer { message: String? ->
        message?.let {
            // A toast appears only for a non-null message, but logout is enabled again on every
            // emission, including null.
            showToast(message)
        }
        logoutEnabled = true
        logoutMenuItem?.isEnabled = true
    }

    /**
     * Проверка состояния приложения перед сканированием
     */
    private val stateObserver = Observer { state: BluetoothReadiness? ->
        state?.let {
            when (state) {
                BluetoothReadiness.LOCATION_PERMISSION_NOT_GRANTED -> {
                    Log.d(logTag, "__ request Permission ACCESS_FINE_LOCATION")

                    // The request code that onRequestPermissionsResult matches to handle the
                    // answer.
                    val accessFineLocationCode = 911
                    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

                    ActivityCompat.requestPermissions(this, permissions, accessFineLocationCode)
                }
                BluetoothReadiness.LOCATION_SERVICES_NOT_ENABLED -> {
                    // wait
                    showLocationDialog()
                }
                BluetoothReadiness.BLUETOOTH_NOT_ENABLED -> {
                    // wait
                    showBluetoothDialog()
                }
                // READY needs no action here.
                BluetoothReadiness.READY -> {
                    // OK
                }
            }
        }
    }

    /**
     * Добавить устройство, когда viewModel его найдет
     */
    private val deviceFoundObserver = Observer { device: BleDevice? ->
        device?.let {
            // Every emitted device gets a timestamp before the strength check. removeDevice clears
            // that timestamp only when the device was listed.
            val currentTime = System.currentTimeMillis()
            viewModel.deviceTimestamps[device] = currentTime
            val currentRssi = viewModel.events.get()
            // A device stays when rssi >= -events - 15. With events at 50 the cutoff is -65, so
            // -60 is kept and -70 is removed.
            if (device.rssi >= -currentRssi - 15) {
                adapter.run {
                    // A known device is replaced in place with no notification. A new device is
                    // appended and announced as inserted at the last position.
                    val index = devices.indexOf(device)
                    if (index > -1) {
                        devices[index] = device
                    } else {
                        devices.add(device)
                        val newItemPosition: Int = devices.size - 1
                        adapter.notifyItemRangeInserted(newItemPosition, 1)
                    }
                }
                if (adapter.itemCount > 0) {
                    // postDelayed does not replace earlier posts, so each accepted device queues
                    // another expiry sweep 12 seconds later.
                    handler.postDelayed(scanExpiryTask, 12000)
                    viewModel.setState(ConnectDeviceViewModel.ViewState.DEVICE_FOUND)
                }
                // Any accepted device cancels the pending 5-second scan timeout.
                setScanTimeout(false)
            } else {
                removeDevice(device)
            }
        }
    }

    /**
     * Reacts to changes in stateLiveData. SCANNING restarts the timeout, and INITIAL clears the
     * adapter's selection and redraws every row.
     */
    private val scanStateCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(
            sender: Observable?,
            propertyId: Int
        ) {
            val state = viewModel.stateLiveData.get()
            state?.let {
                when (state) {
                    ConnectDeviceViewModel.ViewState.SCANNING -> {
                        setScanTimeout(true)
                    }
                    ConnectDeviceViewModel.ViewState.INITIAL -> {
                        adapter.selectedDevice = null
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        // leave
                    }
                }
            }
        }
    }

    /**
     * Each device emitted by selectedDeviceEvent goes through removeDevice.
     */
    private val deviceRemovedObserver = Observer { device: BleDevice? ->
        device?.let {
            removeDevice(device)
        }
    }

    private val navigationObserver = Observer<Boolean?> { proceed ->
        if (proceed == true) {
            val targetDevice = viewModel.selectedDevice
            val isMobileApp = targetDevice?.run {
                val lastResortLoaderName = getString(R.string.last_resort_loader_name)
                this.name?.contains(lastResortLoaderName, ignoreCase = true) ?: false
            } ?: false
            // Tells MainActivity whether a firmware dialog has been created, then finishes this
            // screen.
            MainActivity.start(
                this, firmwareDialog != null, null
            )
            finish()
        }
    }

    /**
     * On confirmation, signs out of Google and Facebook, detaches itself, opens AuthActivity and
     * finishes.
     */
    private val logoutObserver: Observer<Boolean?> = Observer<Boolean?> { proceed ->
        if (proceed == true) {
            with(this.googleSignInClient) {
                signOut()
            }

            LoginManager.getInstance().logOut()

            // Detaching before leaving means later emissions of passwordCheckEvent no longer reach
            // this observer.
            viewModel.passwordCheckEvent.removeObserver(logoutObserver)
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        with(viewModel) {
            // The LiveData observers are bound to this activity's lifecycle. scanStateCallback is
            // a plain Observable callback, so it has to be removed by hand in onStop.
            errorMessage.observe(this@ConnectDeviceActivity, messageObserver)
            devicesLiveData.observe(this@ConnectDeviceActivity, deviceFoundObserver)
            bleState.observe(this@ConnectDeviceActivity, stateObserver)
            passwordCheckResult.observe(this@ConnectDeviceActivity, navigationObserver)
            stateLiveData.addOnPropertyChangedCallback(scanStateCallback)
            selectedDeviceEvent.observe(this@ConnectDeviceActivity, deviceRemovedObserver)
            passwordCheckEvent.observe(this@ConnectDeviceActivity, logoutObserver)
        }
        Log.d(logTag, "__ onStart")
    }

    /**
     * Removes exactly what onStart added, so the observers are attached only while the screen is
     * started.
     */
    override fun onStop() {
        super.onStop()
        with(viewModel) {
            errorMessage.removeObserver(messageObserver)
            devicesLiveData.removeObserver(deviceFoundObserver)
            bleState.removeObserver(stateObserver)
            passwordCheckResult.removeObserver(navigationObserver)
            stateLiveData.removeOnPropertyChangedCallback(scanStateCallback)
            selectedDeviceEvent.removeObserver(deviceRemovedObserver)
            passwordCheckEvent.removeObserver(logoutObserver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending runnable, including the scan timeout and the expiry
        // sweep, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(bleReceiver)
    }

    /**
     * The integer resource is read on first use, after resources are available.
     */
    private val maxRssi: Int by lazy {
        resources.getInteger(R.integer.rssi_max)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    @JvmField val handler: Handler = Handler()

    /**
     * Created on the first firmware broadcast and reused afterwards. Whether it exists is passed
     * on to MainActivity.
     */
    private var firmwareDialog: AlertDialog? = null

    private val bleReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            when (intent.action) {
                "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION" -> {
                    // A screen already leaving for Main (the password check passed) opens it no second time.
                    if (firmwareDialog == null && !isFinishing) {
                        MainActivity.start(context, false, Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
                "io.lorsalin.timeflipapp.domain.resources.UPDATE_FIRMWARE_REQUIRED" -> {
                    // The dialog is built only once. Later broadcasts reuse the same instance.
                    if (firmwareDialog == null) {
                        firmwareDialog = createDialog(
                            this@ConnectDeviceActivity, R.string.app_name,
                            R.string.msg_need_update_firmware,  R.string.settings_firmware_update_do,
                            NavigateToMainAction(this@ConnectDeviceActivity)
                        )
                    }
                    // Dismissing a visible dialog before show presents it again rather than
                    // stacking a second one.
                    if (firmwareDialog?.isShowing == true) {
                        firmwareDialog?.dismiss()
                    }
                    firmwareDialog?.show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Always cancels the pending timeout first, so at most one is queued. true arms it again for 5
     * seconds.
     */
    fun setScanTimeout(bind: Boolean) {
        handler.removeCallbacks(scanTimeout)
        if (bind) {
            handler.postDelayed(scanTimeout, 5000)
        }
    }

    /**
     * Runs only if no device cancels it within 5 seconds, and moves the view model to ERROR.
     */
    private val scanTimeout = Runnable {
        viewModel.setState(ConnectDeviceViewModel.ViewState.ERROR)
    }

    /**
     * While the state is DEVICE_FOUND, removes devices whose timestamp is at least 12 seconds old.
     * At a time of 30000, a stamp of 18000 expires and a stamp of 18001 stays.
     */
    @JvmField val scanExpiryTask = object : Runnable {
        private val scanExpiryTime: Long = 12000
        override fun run() {
            val locState = viewModel.stateLiveData.get()
            if (locState == ConnectDeviceViewModel.ViewState.DEVICE_FOUND) {
                val currentTime = System.currentTimeMillis()
                // Filtering into a separate list first lets removeDevice delete from
                // deviceTimestamps without iterating over the map it is changing.
                val expired = viewModel.deviceTimestamps
                    .filter { (_, timestamp) ->
                        ((currentTime - timestamp) >= scanExpiryTime)
                    }
                    .map { device ->
                        device.key
                    }
                expired.forEach { device ->
                    removeDevice(device!!)
                }
                // The sweep is scheduled again only while devices remain. Emptying the list in
                // removeDevice has already cancelled it.
                if (adapter.itemCount > 0) {
                    handler.postDelayed(this, scanExpiryTime)
                }
            } else {
                // In any other state the sweep stops and does not reschedule itself.
                handler.removeCallbacks(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_connection_device, menu)
        // Applies the remembered logoutEnabled to the new item. A null menu leaves logoutMenuItem
        // null.
        logoutMenuItem = menu?.findItem(R.id.actionLogout)?.apply {
            isEnabled = logoutEnabled
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            911 -> {
                // Empty grantResults, as after a cancelled request, are treated the same as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        Intent("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_ACCESSED")
                    )
                } else {
                    val text = getString(R.string.permission_location_if_never_ask)
                    val actionText = getString(R.string.settings)
                    // On denial, shows a snackbar whose action opens the app's details settings,
                    // then broadcasts LOCATION_PERMISSION_DENIED.
                    SnackbarHelper.`showActionSnackbar$default`(SnackbarHelper.instance, getRootView(this), text, actionText, {
                        openSettings(this, Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    }, 0, 0, 48)

                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        Intent("io.lorsalin.timeflipapp.domain.resources.LOCATION_PERMISSION_DENIED")
                    )

                }
            }
        }
    }
}
