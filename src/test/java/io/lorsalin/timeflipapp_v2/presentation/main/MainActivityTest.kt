/*
 * Tests the main screen and syncing as the app reaches them. App starts BleService, which routes a
 * synced user with a stored cube to MainActivity. setUp points Koin at a fresh ApiServer and
 * installs a StandInCube. accountWithTasksOnSides signs an account up and posts tasks and
 * intervals through SyncApi, as another device of the account would. Tests then turn the cube and
 * wait, advancing the main looper a second at a time. They check Room data through the DAOs off
 * the main thread, the server's sync data, the cube's side colours and pomodoros, alarms, tabs and
 * messaging tokens. tearDown clears FirebaseApp and stops Koin and the server.
 */
package io.lorsalin.timeflipapp_v2.presentation.main

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertNotNull
import android.app.AlarmManager
import app.auth2.AuthService
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.sync.SyncApi
import app.testing.waitUntil
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.ble.lorsalin.StandInCube
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.ui.main.TokenListener
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.InstanceIdResult
import io.lorsalin.timeflipapp_v2.BleService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.lorsalin.timeflipapp_v2.presentation.connection.ConnectDeviceActivity
import io.lorsalin.timeflipapp_v2.presentation.update.UpdateActivity
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.presentation.report.ReportFragment
import io.lorsalin.timeflipapp_v2.presentation.settings.SettingsFragment
import io.lorsalin.timeflipapp_v2.presentation.tasks.TasksFragment
import io.lorsalin.timeflipapp_v2.presentation.tasks.descendants
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingFragment

/** The main screen, reached the way the app reaches it: App starts BleService, which routes to it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per method, so each test has its own server.
     */
    private val server = ApiServer(0).start()
    private val storage get() = KoinContextHandler.get().get<LorsaLinStorage>()
    /**
     * Installed fresh in setUp for every test, before any storage or routing reads its address.
     */
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        // Set before anything resolves SyncApi or AuthService, so objects Koin builds from this
        // property use this server.
        KoinContextHandler.get().setProperty("api_base_url", server.baseUrl())
        cube = StandInCube(app).install()
        setUpManifestProviders()
    }

    @After
    fun tearDown() {
        // FirebaseApp keeps its instances in a static registry; clearing it lets the next test's
        // application initialise Firebase again.
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        server.stop()
    }

    /** App -> BleService (a signed-in user, a cube address is stored) -> MainActivity, resumed. */
    private fun startFromTheAppStart(): MainActivity {
        // A synced flag is needed for BleService to route past pairing; the callers store the cube
        // address themselves.
        storage.setSynced(true)
        val activity = startMainFromTheAppStart(app).get()
        // Runs work that MainActivity posted while resuming before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Lets the main looper's clock on a second at a time (the cube, the database and the server answer on other threads) until done holds. */
    private fun waitFor(what: String, seen: () -> Any? = { null }, done: () -> Boolean) =
        waitUntil(what, { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }, seen, done)

    // Room refuses the main thread
    private fun <T> off(work: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(work)).get()

    /**
     * The task's localId is passed twice, and the tab test later finds the task's text starting
     * with it. The pomodoro flag is derived from pomodoro being non-null, so null gives a task
     * without one.
     */
    private fun serverTask(localId: String, id: Long, color: String, side: Short, pomodoro: Short?) =
        ApiDataTask(null, id, localId, color, "EMAILS", false, pomodoro != null, localId, false, null, Currency.EURO, true, pomodoro, side, null)

    /**
     * A signed-in account whose server already holds a red task with a 25-minute pomodoro on side
     * 1 and a green one on side 2 (posted by another device of the account), the cube stored.
     */
    private fun accountWithTasksOnSides(vararg intervals: Interval) {
        val auth = KoinContextHandler.get().get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "secret1")
        // Task 70 sits on side 1 with a 25-minute pomodoro, and task 80 sits on side 2 without
        // one.
        val tasks = listOf(serverTask("remote-1", 70, "#FF0000", 1, 25), serverTask("remote-2", 80, "#00FF00", 2, null))
        // Asserts the post succeeded, so a failed post stops the test here rather than as a later
        // wait that times out.
        assertTrue(KoinContextHandler.get().get<SyncApi>().postSync(SyncData(tasks, intervals.toList(), null)).execute().isSuccessful)
        storage.setDeviceAddress(cube.address)
    }

    /**
     * Fetches the server's sync data again on every read; the !! fails if the response has no
     * body.
     */
    private val serverIntervals get() = KoinContextHandler.get().get<SyncApi>().getSync().execute().body()!!.timeIntervals

    @Test
    fun theFirstSyncBringsTheServersTasksSidesAndIntervalsAndTheCubesSidesTheirColours() {
        // One 1500-second interval recorded against task 70, remote-1.
        accountWithTasksOnSides(Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 70, "remote-1"))

        startFromTheAppStart()
        // Two sides have tasks, so syncing is done once the cube holds two side colours.
        waitFor("the sides' colours on the cube") { cube.sideColors.size == 2 }

        val koin = KoinContextHandler.get()
        // Room is read on a worker thread through off.
        val red = off { koin.get<TaskDao>().findByLocalId("remote-1") }
        assertEquals(25, red.pomodoroTime)
        // the side is kept by the task's local key
        assertEquals(red.key, off { koin.get<AssignedTaskDao>().getBySideId("1") }.taskId)
        assertEquals(listOf(1500), off { koin.get<IntervalDao>().allIntervals }.map { it.duration })
        // "#FF0000" is sent with each 8-bit channel widened by 257, so red FF, which is 255,
        // becomes 65535 and the other channels stay 0.
        assertEquals(listOf(257 * 255, 0, 0), cube.sideColors[1]!!.toList())
        assertEquals(listOf(0, 257 * 255, 0), cube.sideColors[2]!!.toList())
        // A 25-minute pomodoro becomes 25 × 60 = 1500 seconds, enabled on side 1.
        assertEquals(Pair(true, 25 * 60), cube.sidePomodoro[1])
    }

    @Test
    fun turnsOfTheCubeBecomeIntervalsWithTheirLengthsOnThePhoneAndTheServer() {
        accountWithTasksOnSides()
        startFromTheAppStart()
        waitFor("the sides' colours on the cube") { cube.sideColors.size == 2 }

        // t0 is one hour ago in epoch seconds, so every turn lies in the past.
        val t0 = System.currentTimeMillis() / 1000 - 3600
        // Side 1 from t0 to t0+60 gives 60 seconds and side 2 from t0+60 to t0+150 gives 90; the
        // flip back to side 1 keeps running.
        cube.turn(1, t0); cube.turn(2, t0 + 60); cube.turn(1, t0 + 150)
        // The current durations are passed to waitUntil as what was seen while waiting.
        waitFor("two intervals on the server", { serverIntervals.map { it.duration } }) { serverIntervals.size == 2 }
        val intervals = { off { KoinContextHandler.get().get<IntervalDao>().allIntervals } }
        // the last flip still runs: it is not saved yet
        assertEquals(listOf(60, 90), intervals().map { it.duration })
        // Each interval carries the task of the side it was on: side 1 is remote-1 and side 2 is
        // remote-2.
        assertEquals(listOf("remote-1", "remote-2"), intervals().map { it.taskLocalId })

        // once it ends it is saved with its length
        cube.turn(5, t0 + 200)
        waitFor("three intervals on the server", { serverIntervals.map { it.duration } }) { serverIntervals.size == 3 }
        // Side 1 ran from t0+150 to t0+200, which is 50 seconds, and the turn to side 5 opens no
        // further saved interval.
        assertEquals(listOf(60, 90, 50), intervals().map { it.duration })
        assertEquals(listOf(60, 90, 50), serverIntervals.map { it.duration })
    }

    @Test
    fun aSideWithAPomodoroSetsTheAlarmAndTurningAwayCancelsIt() {
        // A shadow of the AlarmManager shows alarms scheduled and cancelled.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        accountWithTasksOnSides()
        startFromTheAppStart()
        waitFor("the sides' colours on the cube") { cube.sideColors.size == 2 }

        cube.turn(1)
        waitFor("the pomodoro alarm") { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.nextScheduledAlarm!!
        // The alarm should fire 25 minutes after the turn; the lower bound of 24 leaves room for
        // time spent waiting.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in TimeUnit.MINUTES.toMillis(24)..TimeUnit.MINUTES.toMillis(25))

        // Side 2 has no pomodoro, so turning to it must cancel the pending alarm.
        cube.turn(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aStoredCubeLeadsFromTheAppStartToTheMainScreen() {
        storage.setDeviceAddress(cube.address)
        val activity = startFromTheAppStart()

        assertTrue(activity.binding.navigation.isShown)
        // The bottom navigation holds four tabs.
        assertEquals(4, activity.binding.navigation.itemsCount)
        // No Google Play services here: the token request fails and nothing is kept
        assertEquals("", storage.password)
    }

    @Test
    fun eachTabShowsItsPageWithItsData() {
        // Uses the same offset format as the intervals in the other test, dated one hour back.
        val anHourAgo = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(java.util.Date(System.currentTimeMillis() - 3_600_000))
        accountWithTasksOnSides(Interval(null, anHourAgo, 1500, 70, "remote-1"))
        val activity = startFromTheAppStart()
        // the first sync has brought the sides' tasks
        waitFor("the sides' colours on the cube") { cube.sideColors.size == 2 }
        // Turning side 1 up puts remote-1 on the tracking page.
        cube.turn(1)
        val navigation = activity.binding.navigation
        /** The page the pager shows (the only one resumed) and a text of it. */
        fun page() = activity.supportFragmentManager.fragments.single { it.isResumed }
        fun texts() = (page().requireView() as android.view.ViewGroup).descendants().filterIsInstance<android.widget.TextView>().map { it.text.toString() }

        // the tracking page first: the task on the cube's up side
        waitFor("the tracking page") { activity.supportFragmentManager.fragments.singleOrNull { it.isResumed } is TrackingFragment }
        assertTrue(page() is TrackingFragment)
        waitFor("the up side's task", { texts() }) { texts().any { it.startsWith("remote-1") } }
        assertTrue(texts().toString(), texts().any { it.startsWith("remote-1") })

        // through KeyboardHidingTabListener, which lets a change of tab through
        fun show(tab: Int, page: Class<*>) {
            // Selecting the tab must change the resumed page, which show waits for.
            navigation.setCurrentItem(tab)
            waitFor(page.simpleName) { page.isInstance(activity.supportFragmentManager.fragments.singleOrNull { it.isResumed }) }
        }
        show(1, ReportFragment::class.java)
        assertTrue(page() is ReportFragment)
        val tasksThisWeek = { (page().requireView().findViewById<android.view.ViewGroup>(R.id.tasksContainer)!!.getChildAt(0) as android.widget.TextView).text.toString() }
        // The report page's first child of tasksContainer holds this week's task count; the single
        // interval gives "1".
        waitFor("this week's task count", tasksThisWeek) { tasksThisWeek() == "1" }
        assertEquals("1", tasksThisWeek())

        show(2, TasksFragment::class.java)
        assertTrue(page() is TasksFragment)
        // Waits for remote-2, the task that is not currently tracked, then checks that both tasks
        // are listed.
        waitFor("the tasks", { texts() }) { texts().contains("remote-2") }
        assertTrue(texts().containsAll(listOf("remote-1", "remote-2")))

        show(3, SettingsFragment::class.java)
        assertTrue(page() is SettingsFragment)
        // The settings page shows the stored cube's name.
        waitFor("the cube on the settings page", { texts() }) { texts().contains(cube.name) }
        assertTrue(texts().contains(cube.name))
        assertEquals(3, navigation.currentItem)
    }

    @Test
    fun aMessagingTokenIsRegisteredWithTheServerAndKept() {
        val auth = KoinContextHandler.get().get<AuthService>()
        // A social sign-in creates the account; its e-mail is kept for the server lookup below.
        val email = auth.signInWithSocialToken("header.google-id-token-7.signature").email
        storage.setDeviceAddress(cube.address)
        val activity = startFromTheAppStart()

        // An InstanceIdResult built by hand stands in for the token that Firebase would deliver.
        val result = object : InstanceIdResult {
            override fun getId() = "install-1"
            override fun getToken() = "fcm-token-1"
        }
        // Calls TokenListener directly with a completed Task, as Firebase would on success.
        TokenListener<InstanceIdResult>(activity).onComplete(Tasks.forResult(result))
        shadowOf(Looper.getMainLooper()).idle()

        // The token must be registered for that account on the server and also kept in storage.
        assertEquals(setOf("fcm-token-1"), server.messagingTokensOf(email))
        assertEquals("fcm-token-1", storage.password)
    }

    @Test
    fun theFirmwareDialogOfThePairingScreenLeadsToTheUpdateScreen() {
        storage.setSynced(true)
        // The pairing screen is built directly, with a synced user and no stored cube.
        val pairing = Robolectric.buildActivity(ConnectDeviceActivity::class.java).setup().get()
        // what NrfBleManager sends for a cube whose firmware lacks a characteristic
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("io.lorsalin.timeflipapp.domain.resources.UPDATE_FIRMWARE_REQUIRED"))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(pairing).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)

        // MainActivity is built from that exact intent, so whatever the dialog put in it reaches
        // the activity, which must then start the update screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()

        assertEquals(UpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aLocationRationaleCancelledOrDismissedLetsTheNextRequestThrough() {
        storage.setSynced(true)
        storage.setDeviceAddress(cube.address)
        // The controller is kept so the screen can be taken through pause and resume later.
        val host = startMainFromTheAppStart(app)
        shadowOf(Looper.getMainLooper()).idle()
        val location = Manifest.permission.ACCESS_FINE_LOCATION
        // With location denied and a rationale due, Dexter's request shows its rationale dialog.
        shadowOf(app).denyPermissions(location)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(location, true)
        // the next Bluetooth state read finds the permission gone
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        /** The request Dexter starts, up: its rationale dialog. */
        fun rationale(): AlertDialog {
            shadowOf(Looper.getMainLooper()).idle()
            // Drains the started-activity queue and keeps the last Dexter request; assertNotNull
            // fails if this round made none.
            val request = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == DexterActivity::class.java.name }
            assertNotNull("a location permission request", request)
            // Creating DexterActivity with that intent makes it show the rationale dialog.
            Robolectric.buildActivity(DexterActivity::class.java, request).create()
            return ShadowAlertDialog.getLatestDialog() as AlertDialog
        }
        /** The screen back in front, once the dialog's choice has run, asks again. */
        fun backInFront() {
            shadowOf(Looper.getMainLooper()).idle()
            // Returning to the front triggers the permission check again, which must start a new
            // request.
            host.pause().stop().restart().resume()
        }
        // The dialog is cancelled once and declined twice; each following rationale call needs a
        // fresh request, so a request blocked by an earlier one fails there.
        rationale().cancel()
        backInFront()
        rationale().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        backInFront()
        rationale().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
