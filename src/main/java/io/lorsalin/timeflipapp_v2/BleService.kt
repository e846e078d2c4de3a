/*
 * Runs as a foreground Android service that drives the BLE connection to the device and reacts to
 * that connection's local broadcasts. onCreate posts the ongoing notification, starts the injected
 * controllers and registers stateReceiver and readyState with LocalBroadcastManager, and onDestroy
 * unregisters and stops them, then broadcasts TIME_TO_DIE. onStartCommand routes the user once per
 * service instance to AuthActivity, MainActivity or ConnectDeviceActivity, connecting to the
 * stored address in the MainActivity case. stateReceiver then takes each connection through
 * bonding, a delayed password write, subscription and characteristic reads, and on each side
 * change refreshes the device and may start a pomodoro alarm.
 */
package io.lorsalin.timeflipapp_v2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.core.KoinComponent
import org.koin.core.inject
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.main.BleServiceMessageActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.ble.lorsalin.NrfBleManager
import app.prefs.LorsaLinStorage
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.TaskDao
import app.device.DeviceInteractor
import app.settings2.SettingsLiveDataSource
import app.firmware2.FirmwareUpdateReceiver
import app.ble.WriteCommand
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.concurrent.thread
import app.domain.firmware.PomodoroAlarm

/**
 * Extends LifecycleService, so the super calls in onBind and onStartCommand keep its lifecycle
 * events moving, and KoinComponent, so the fields below resolve lazily through inject() on first
 * access.
 */
class BleService : LifecycleService(), KoinComponent {

    val bleManager: NrfBleManager by inject()
    private val bluetoothAdapter: BluetoothAdapter by inject()
    private val localStorage: LorsaLinStorage by inject()
    private val deviceStorage: DeviceInteractor by inject()
    private val notifier: ConnectionController by inject()
    val interactionManager: LorsaLinViewModel by inject()
    private val settingsRepository: AssignedTaskDao by inject()
    val connectionStore: SettingsLiveDataSource by inject()
    private val syncManager: TaskDao by inject()
    /**
     * readyState is a BroadcastReceiver, registered with LocalBroadcastManager for
     * BLE_READY_FOR_INTERACTION in onCreate and unregistered in onDestroy.
     */
    private val readyState: FirmwareUpdateReceiver by inject()


    /**
     * Assigned at the start of onCreate; the wrong-password branch of stateReceiver uses it, so
     * that branch relies on onCreate having run first.
     */
    private lateinit var notificationManager: NotificationManagerCompat


    private val channelId = "LorsaLinBleServiceChannel"
    private val channelName = "LorsaLin BLE Service"
    /**
     * Id of the wrong-password alert; it differs from the id 1123 given to startForeground, so the
     * alert is posted beside the ongoing notification instead of replacing it.
     */
    private val notificationId = 101
    /**
     * Guards onStartCommand so the routing runs only on this instance's first start command;
     * onDestroy clears it.
     */
    private var started = false


    /**
     * LocalBroadcastManager delivers these on the main thread; each action matched here must also
     * be listed in stateFilter, or it never arrives.
     */
    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BOND_FAILED",
                "io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_NOT_SUPPORTED" -> {
                    // Bond failure and an unsupported device both restart the link: any live
                    // connection is dropped, then the manager reconnects to the device it last
                    // held; with no such device the retry is only logged.
                    if (bleManager.isConnected) {
                        bleManager.disconnect().enqueue()
                    }
                    bleManager.bluetoothDevice?.let {
                        bleManager.connect(it).enqueue()
                    } ?: Log.e(NrfBleManager.TAG, "There is no bluetoothDevice in nfrManager. Can't connect")
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_CHARACTERISTICS_INITIALIZED" -> {
                    // The shared lock is held only while the delayed write is scheduled; the
                    // stored mac is sent as the password, or the fixed default when nothing is
                    // stored yet.
                    lock.withLock { checkPassword(if (localStorage.mac.isEmpty()) "000000" else localStorage.mac) }
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED" -> {
                    Log.d("BleService", "Handle password check failed")

                    // The alert uses the high-importance channel with maximum priority and the
                    // error category; afterwards the link is dropped and observeSync is called on
                    // the device interactor.
                    val builder = NotificationCompat.Builder(context, channelId)
                    val bigTextStyle = NotificationCompat.BigTextStyle()
                    bigTextStyle.bigText(getString(R.string.ble_error_wrong_password))
                    builder.setStyle(bigTextStyle)
                    builder.setContentText(getString(R.string.ble_error_wrong_password_notification_title))
                    builder.setSmallIcon(R.drawable.ic_lorsalin)
                    builder.priority = NotificationCompat.PRIORITY_MAX
                    builder.setCategory(Notification.CATEGORY_ERROR)
                    notificationManager.notify(notificationId, builder.build())
                    interactionManager.disconnect()
                    deviceStorage.observeSync()
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS" -> {
                    Log.d("BleService", "Handle password check success")
                    // Notifications are subscribed before the characteristics are read, and the
                    // extra is stored as the new mac, which the next characteristics-initialized
                    // broadcast sends as the password; a missing extra or a manager without a
                    // device throws here.
                    bleManager.subscribeNotifications()
                    bleManager.readCharacteristicsChain()
                    localStorage.mac =
                        intent.getStringExtra("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS")!!
                    val currentDeviceAddress = bleManager.bluetoothDevice!!.address
                    Log.d(
                        "BleService",
                        "currentDeviceAddress: " + localStorage.localId + ", new: " + currentDeviceAddress +
                            " changed: " + (localStorage.localId != currentDeviceAddress)
                    )
                    // localId is read before setDeviceAddress below, so it still holds the
                    // previously stored address; only for a different device is the last history
                    // event index read and its id stored as side.
                    if (localStorage.localId != currentDeviceAddress) {
                        interactionManager.readLastHistoryEventIndex { event ->
                            localStorage.side = event.id
                        }
                    }

                    localStorage.setDeviceAddress(currentDeviceAddress)
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_TIME_SYNCED" -> Log.d("BleService", "Handle sync time success")
                "io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_CONNECTED" -> {
                    // A missing device extra throws. Bonding starts only when the state is neither
                    // bonded nor bonding, so a repeated connect broadcast does not restart a bond
                    // in progress; the device is saved whatever its bond state.
                    val device =
                        intent.getParcelableExtra<BluetoothDevice>("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_CONNECTED")!!
                    device.let {
                        if (!arrayOf(BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_BONDING).contains(it.bondState)) {
                            it.createBond()
                        }
                        deviceStorage.saveDevice(BleDevice(it.address, it.name, -1, -1, "000000"))

                        Log.d(
                            "BleService",
                            "Save current device address [" + localStorage.localId + "]"
                        )
                    }
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED" -> {
                    // The side is the unsigned byte at offset 0 of the notification data; the
                    // extra may be absent, so the value is nullable.
                    val bleData =
                        intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data>("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED")
                    Log.d("BleService", "Side interaction: [" + bleData?.getIntValue(no.nordicsemi.android.ble.data.Data.FORMAT_UINT8, 0) + "]")
                    // The flip that just ended becomes an interval
                    deviceStorage.refreshDevice()
                    // The new up side's task starts its pomodoro alarm (the turn has cancelled the last one)
                    val side = bleData?.getIntValue(no.nordicsemi.android.ble.data.Data.FORMAT_UINT8, 0)
                    // The DAO reads run on a new thread, off the main thread. Example: side 3
                    // gives getBySideId("3"), its taskId gives the task, and a pomodoro task with
                    // pomodoroTime 25 broadcasts POMODORO_STARTED carrying 25; a null or zero time
                    // sends nothing.
                    thread {
                        val task = settingsRepository.getBySideId(side.toString())?.let { syncManager.getById(it.taskId) }
                        if (task != null && task.isPomodoro && (task.pomodoroTime ?: 0) > 0) {
                            // sendBroadcast here resolves to this service's override, so the alarm
                            // start reaches only local receivers.
                            sendBroadcast(Intent(PomodoroAlarm.POMODORO_STARTED).putExtra(PomodoroAlarm.POMODORO_STARTED, task.pomodoroTime!!))
                        }
                    }
                }
            }
        }
    }


    /**
     * Using this filter for custom broadcast status
     */
    private val stateFilter = IntentFilter().apply {
        // Must name every action handled in stateReceiver; BLE_READY_FOR_INTERACTION is left out
        // because readyState handles it.
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_CONNECTED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_BOND_FAILED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_CHARACTERISTICS_INITIALIZED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_FAILED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_PASSWORD_CHECK_SUCCESS")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_TIME_SYNCED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_DEVICE_NOT_SUPPORTED")
    }

    /**
     * Passed to bleManager.connect in onStartCommand; a failed connect to the stored device logs
     * the status and opens ConnectDeviceActivity.
     */
    private val onConnectFailed = { device: BluetoothDevice, status: String ->
        Log.e("BleService", "Operation connect with device[${device.name}] failed! Status: $status")
        startConnectDeviceActivity()
    }

    /**
     * Runs WriteCommand with this service and the password after one second; the no-argument
     * Handler binds to the calling thread's looper, so callers need a looper thread, as the
     * receiver's main thread is.
     */
    fun checkPassword(password: String) {
        Log.d("BleService", "Check password")
        Handler().postDelayed(WriteCommand(this, password), 1000)
    }

    /**
     * Binding is not offered: the lifecycle super call runs and null is returned, so the service
     * lives only while started.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    //Активируем фоновый сервис
    override fun onCreate() {
        super.onCreate()
        Log.d("BleService", "__ onCreate")

        // The notification is built first so startForeground is reached early; any exception there
        // is only logged and the rest of setup still runs.
        notificationManager = NotificationManagerCompat.from(this)
        try {
            Log.d("BleService", "Init notification channel")
            // Channels exist only from Android O on; on older versions the builder's priority
            // settings take their place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }

            val notificationIntent = Intent(applicationContext, BleServiceMessageActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
            // tapping the notification opens BleServiceMessageActivity in a fresh task.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationCompat.Builder(this, channelId)
            builder.setCategory(Notification.CATEGORY_SERVICE)
            builder.setSmallIcon(R.drawable.ic_lorsalin)
            builder.setShowWhen(false)
            builder.setContentTitle(getString(R.string.service_message_content_title))
            builder.setContentText(getString(R.string.service_message_content_text))
            builder.setContentIntent(pendingIntent)
            builder.priority = NotificationCompat.PRIORITY_MIN

            startForeground(1123, builder.build())
        } catch (ex: Exception) {
            Log.e("BleService", "__ startForegroundNotification: " + ex.message)
        }


        // These three steps are undone in onDestroy by disconnect, unregisterBroadcastReceiver and
        // stopDeviceService.
        notifier.connect()
        interactionManager.registerBroadcastReceiver()
        deviceStorage.startDeviceService(applicationContext)

        Log.d("BleService", "initialize")
        val localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        // LocalBroadcastManager delivers only to receivers registered at send time, so nothing
        // sent before this point reaches stateReceiver or readyState.
        localBroadcastManager.registerReceiver(stateReceiver, stateFilter)

        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                readyState,
                IntentFilter("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")
            )
    }

    // Останавливаем сервис
    override fun onDestroy() {
        super.onDestroy()
        Log.d("BleService", "__ onDestroy")
        // Both receivers are removed first, so no connection broadcast is handled while the
        // controllers shut down.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(stateReceiver)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(readyState)

        notifier.disconnect()
        interactionManager.unregisterBroadcastReceiver()
        deviceStorage.stopDeviceService(applicationContext)

        // BaseActivity registers TIME_TO_DIE on the Context, so it goes out there, not locally
        applicationContext.sendBroadcast(Intent("io.lorsalin.timeflipapp.domain.resources.TIME_TO_DIE"))
        // Removes the ongoing notification together with the foreground state; clearing started
        // lets the routing in onStartCommand run again.
        stopForeground(true)
        stopSelf()
        started = false
    }

    /**
     * Returns START_STICKY on every call, so the system may recreate the service after killing it
     * and call this with a null intent; the routing reads only stored state, never the intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (!started) {
            Log.d("BleService", "__ onStartCommand ... intent[$intent], flags[$flags], startId[$startId]")
            // Cases are tried in order: isPaused false drops the connection, resets stored state
            // and opens AuthActivity; otherwise a non-empty localId connects to that address and
            // opens MainActivity; otherwise ConnectDeviceActivity opens. FLAG_ACTIVITY_NEW_TASK is
            // needed because activities are started from a non-activity context.
            when {
                !localStorage.isPaused -> {
                    Log.d("BleService", "__ not logged. go to auth activity")
                    interactionManager.disconnect()
                    localStorage.resetState()
                    applicationContext.startActivity(AuthActivity.createIntent(applicationContext).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                localStorage.localId.isNotEmpty() -> {
                    Log.d(
                        "BleService",
                        "__ logged. localStorage.currentDeviceAddress exists: ${localStorage.localId}. go to main activity"
                    )
                    // getRemoteDevice throws IllegalArgumentException when localId is not a valid
                    // Bluetooth address.
                    val device = bluetoothAdapter.getRemoteDevice(localStorage.localId)
                    bleManager.connect(device, onConnectFailed)
                    applicationContext.startActivity(Intent(applicationContext, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
                else -> {
                    Log.d(
                        "BleService",
                        "__ logged. localStorage.currentDeviceAddress doesn't exist. go to connect device activity. " +
                            "isConnected: ${bleManager.isConnected} with device: ${bleManager.bluetoothDevice?.address} (${bleManager.bluetoothDevice?.name})"
                    )
                    startConnectDeviceActivity()
                }
            }

            Log.d("BleService", "__ end onStartCommand ")
            started = true
        }
        return Service.START_STICKY
    }

    /**
     * Also called from onConnectFailed, so it can run from the manager's failure callback long
     * after startup.
     */
    fun startConnectDeviceActivity() {
        applicationContext.startActivity(ConnectDeviceActivity.createIntent(applicationContext).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * Routes every broadcast from this service (TIME_TO_DIE in onDestroy goes out on the Context) through
     * LocalBroadcastManager, so only receivers registered with it in this process see them.
     * Receivers registered through a Context never get these.
     */
    override fun sendBroadcast(intent: Intent) {
        Log.d("BleService", "send broadcast for action[${intent.action}] without data")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    companion object {
        /**
         * One lock for every instance, exposed as a static field to Java callers; stateReceiver
         * schedules checkPassword while holding it.
         */
        @JvmField val lock = ReentrantLock()
    }
}
