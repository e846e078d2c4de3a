/*
 * Hands push messages to MessageService.onMessageReceived on a worker thread, then checks the
 * database, a StandInCube, two local broadcasts and AlarmManager. setUp reuses or starts Koin,
 * installs the cube and registers a receiver that appends to heard. Most tests connect the cube
 * with connectCube, store a task on a side with storeTaskOnSide, then call receive. receive builds
 * a new service object, waits for onMessageReceived to return, then idles the main looper for 5
 * seconds. The interval test also runs an ApiServer, signs in and creates BleService so that a
 * sync can bring the data in.
 */
package io.lorsalin.timeflipapp_v2.message

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.TaskDao
import android.app.AlarmManager
import app.auth2.AuthService
import app.data.task.dao.IntervalDao
import app.di.AppModule
import app.server.ApiServer
import app.sync.SyncApi
import app.testing.waitUntil
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.messaging.RemoteMessage
import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Push messages handed to MessageService as Firebase's service would hand them, with the database
 * and the BLE layer as AppModule joins them and the stand-in cube connected.
 */
@RunWith(RobolectricTestRunner::class)
class MessageServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Whole intents are kept because the pomodoro test reads an int extra keyed by the action
     * itself.
     */
    private val heard = ArrayList<Intent>()
    private lateinit var koin: Koin
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        // App starts Koin when the manifest names it; otherwise start it the way App does
        koin = KoinContextHandler.getOrNull() ?: run {
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin { androidContext(app); modules(AppModule.modules) }.koin
        }
        cube = StandInCube(app).install()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard.add(intent) }
        }, IntentFilter().apply {
            addAction("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED")
            addAction("io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED")
        })
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs queued main-looper work and moves its clock 5 seconds, so follow-up work from a message
     * finishes before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    // Firebase hands messages to the service off the main thread (Room refuses the main thread)
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    private fun receive(vararg data: Pair<String, String>) {
        // Only the service object is built, without onCreate; onMessageReceived is called on it
        // directly.
        val service = Robolectric.buildService(MessageService::class.java).get()
        // The message carries only the data pairs given, built into a map.
        val message = RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build()
        // Waits for the handler to return; an exception in it comes back from Future.get as an
        // ExecutionException and fails the test.
        background { service.onMessageReceived(message) }
        idle()
    }

    /**
     * The same connect sequence as the tracking test: controller and view model receivers first,
     * then connect, subscribe and read, with an idle after each phase.
     */
    private fun connectCube() {
        val manager = koin.get<NrfBleManager>()
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
    }

    /**
     * Robolectric's AlarmManager shadow, whose scheduledAlarms lists the alarms the app has set.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    private fun storeTaskOnSide(side: Int) {
        // The stored device address must match the cube's, since the assigned-task row below is
        // keyed by it.
        koin.get<LorsaLinStorage>().setDeviceAddress(cube.address)
        background {
            // Task id 7 with local id "task-1", the pair the pushed JSON refers to; the Room DAOs
            // are called off the main thread.
            koin.get<TaskDao>().insert(DataTask(7, "Emails", "#FF0000", "EMAILS", false, false, null, false, null, null, true, null, null)
                .apply { localId = "task-1" })
            // The side is stored as text, so side 3 becomes "3".
            koin.get<AssignedTaskDao>().insert(DataAssignedTask(cube.address, "$side", 7, "task-1"))
        }
    }

    /**
     * Message JSON for the stored task with a new name, color and high priority; isPomodoro comes
     * from the argument and pomodoroTime is 25.
     */
    private fun taskMessage(isPomodoro: Boolean) = """{"localId":"task-1","id":7,"name":"Emails and chat","color":"#00FF00",
        "icon":"EMAILS","isHighPriority":true,"isPomodoro":$isPomodoro,"isSynced":true,"pomodoroTime":25}"""

    @Test
    fun aTaskUpdateChangesTheTaskAndSendsItsPomodoroToTheCube() {
        // Side 3 faces up, the same side the task is stored on below.
        cube.currentSide = 3
        connectCube()
        storeTaskOnSide(3)

        // sent without isBillable
        receive("type" to "UPDATE_TASK", "task" to taskMessage(isPomodoro = true))

        // The task is read back off the main thread, as Room requires.
        val stored = background { koin.get<TaskDao>().findByLocalId("task-1") }
        assertEquals("Emails and chat", stored.name)
        assertEquals(25, stored.pomodoroTime)
        assertTrue(stored.isHighPriority)
        // 25 pomodoro minutes reach the cube's side 3 as 25 * 60 = 1500 seconds, with the flag
        // true.
        assertEquals(Pair(true, 25 * 60), cube.sidePomodoro[3])
        assertTrue(cube.sideColors.containsKey(3))
        // single() also asserts exactly one broadcast; it carries the 25 minutes under an extra
        // named by its own action.
        assertEquals(25, heard.single().getIntExtra(heard.single().action, 0))
        // the up side's pomodoro sets the alarm, and switched off it takes the alarm away
        assertEquals(1, alarms.scheduledAlarms.size)
        receive("type" to "UPDATE_TASK", "task" to taskMessage(isPomodoro = false))
        assertEquals(Pair(false, 25 * 60), cube.sidePomodoro[3])
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun anEditOfATaskWhoseSideIsNotUpSetsNoAlarm() {
        // Side 1 faces up while the task sits on side 3: the cube still gets the pomodoro, but no
        // broadcast is sent and no alarm is set.
        cube.currentSide = 1
        connectCube()
        storeTaskOnSide(3)

        receive("type" to "UPDATE_TASK", "task" to taskMessage(isPomodoro = true))

        assertEquals(Pair(true, 25 * 60), cube.sidePomodoro[3])
        assertTrue(heard.isEmpty())
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun anIntervalMessageBringsTheNewIntervalBySync() {
        // A signed-in account on a running server lets the message handling fetch the interval by
        // sync.
        val server = ApiServer(0).start()
        koin.setProperty("api_base_url", server.baseUrl())
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "secret1")
        // the service the running app keeps, which listens for what MessageService announces
        val service = Robolectric.buildService(BleService::class.java).create()
        // another device of the account adds an interval, and the server pushes it
        val interval = Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 0, "task-1")
        // The interval reaches the server directly through SyncApi; the push below names only a
        // local id, so its 1500-second duration can arrive only through a sync.
        assertTrue(koin.get<SyncApi>().postSync(SyncData(emptyList(), listOf(interval), null)).execute().isSuccessful)

        receive("type" to "CREATE_TIME_INTERVALS", "timeIntervals" to """[{"localId":"interval-1"}]""")

        // Holds the last read, so the assertion sees what the wait found.
        var stored = emptyList<DataInterval>()
        // Each round sleeps 50 ms, gives the main looper 5 seconds and reads all intervals off the
        // main thread, until one has arrived.
        waitUntil("the pushed interval in the database", { Thread.sleep(50); idle() }) {
            stored = background { koin.get<IntervalDao>().allIntervals }
            stored.isNotEmpty()
        }
        // Exactly one interval arrived, with the 1500 posted.
        assertEquals(listOf(1500), stored.map { it.duration })
        // Destroying the service removes it before the server goes away.
        service.destroy()
        server.stop()
    }

    @Test
    fun anUpdateOfAnUnknownTaskWritesNothingAndSendsNothing() {
        // No task with this local id is stored and no cube is connected, so the update has nothing
        // to change.
        receive("type" to "UPDATE_TASK", "task" to """{"localId":"elsewhere","id":9,"isPomodoro":true,"pomodoroTime":25}""")
        assertEquals(null, background { koin.get<TaskDao>().findByLocalId("elsewhere") })
        assertTrue(cube.sidePomodoro.isEmpty())
        assertTrue(heard.isEmpty())
    }
}
