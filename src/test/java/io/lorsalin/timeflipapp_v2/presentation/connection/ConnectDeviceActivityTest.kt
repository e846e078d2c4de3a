/*
 * Tests pairing as a signed-in, synced user meets it under Robolectric. Each test starts
 * BleService from the intent the application queued, then creates AuthActivity. AuthActivity's
 * started intent is used to build ConnectDeviceActivity. StandInCube instances then advertise and
 * the test idles the main looper so the scan result reaches the list. A row is picked, the connect
 * button is clicked, and the test waits for the outcome: the next activity, storage.localId, a
 * posted notification, a dialog or the logout route. Started services are kept in a list so
 * tearDown can destroy them before Koin stops.
 */
package io.lorsalin.timeflipapp_v2.presentation.connection

import android.Manifest
import android.os.Looper
import app.ble.lorsalin.StandInCube
import android.content.DialogInterface
import android.content.pm.PackageManager
import app.auth2.AuthService
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.testing.waitUntil
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.R
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Pairing from the app's start: a signed-in user without a cube picks the advertising cube. */
@RunWith(RobolectricTestRunner::class)
class ConnectDeviceActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Holds every controller startBleService creates so tearDown can destroy each one.
     */
    private val services = ArrayList<org.robolectric.android.controller.ServiceController<BleService>>()

    /** BleService as App started it when the process came up; destroyed after the test, since its receivers sit in the process-wide LocalBroadcastManager. */
    private fun startBleService() { services += Robolectric.buildService(BleService::class.java, shadowOf(app).nextStartedService).create() }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        // The context started by the application is stopped so the next test's application can
        // start a fresh one.
        stopKoin()
    }

    /**
     * Moves the main looper clock two seconds by default, which is long enough for posted scan and
     * connection callbacks to run.
     */
    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main looper's clock on (the cube, the database and the server answer on other threads) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) = waitUntil(what, { idle(1); Thread.sleep(20) }, condition = condition)

    @Test
    fun theAdvertisingCubeIsListedPickedAndPaired() {
        // Grants location and Bluetooth scan and connect permissions up front, so the scan runs
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val cube = StandInCube(app).install()
        val storage = KoinContextHandler.get().get<LorsaLinStorage>()
        // Synced with no cube stored means AuthActivity routes to pairing rather than sign-in or
        // the main screen.
        storage.setSynced(true)
        // App started BleService as the process came up; the service runs the connection
        startBleService()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).create().get()
        // The pairing activity is built from the intent AuthActivity started, so it gets the same
        // extras the app would pass.
        val controller = Robolectric.buildActivity(ConnectDeviceActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        val activity = controller.get()
        // The first idle lets the activity start scanning before the cube advertises; the second
        // delivers the advertisement to the list.
        idle()
        cube.advertise()
        idle()
        val binding = ConnectDeviceActivity.getBinding(activity)
        // Robolectric lays nothing out by itself; measuring and laying out into a 1000 by 2000 box
        // lets the RecyclerView bind its rows and report them shown.
        binding.recyclerView.measure(0, 0); binding.recyclerView.layout(0, 0, 1000, 2000)
        assertEquals(1, binding.recyclerView.adapter!!.itemCount)
        assertTrue(binding.recyclerView.isShown)

        // Picking a row must enable the connect button.
        binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(binding.button.isEnabled)
        binding.button.performClick()
        var next: android.content.Intent? = null
        // Same keep-last pattern as the started-activity checks: a later empty read cannot erase a
        // match already seen.
        waitFor("the main screen") { next = shadowOf(app).nextStartedActivity ?: next; next?.component?.className == MainActivity::class.java.name }
        // After pairing, storage.localId holds the chosen cube's address.
        assertEquals(cube.address, storage.localId)
    }

    /** Every activity started since the last call. */
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun twoCubesAreListedAndAfterOneRefusesThePasswordTheOtherPairs() {
        // This cube is given a password, so the pairing check on it returns false.
        val refusing = StandInCube(app).install().apply { password = "4f2a9c" }
        // The second cube gets its own address and name; the first keeps StandInCube's defaults,
        // which the rows below show as "Cube 01".
        val other = StandInCube(app, "C0:FF:EE:00:00:02", "Cube 02").install()
        KoinContextHandler.get().get<LorsaLinStorage>().setSynced(true)
        startBleService()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).create().get()
        val activity = Robolectric.buildActivity(ConnectDeviceActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        val binding = ConnectDeviceActivity.getBinding(activity)
        idle()
        // Drains starts made so far, so later collections hold only what pairing starts.
        started()
        // both advertise in the same looper turn
        refusing.advertise(); other.advertise()
        idle()
        val list = binding.recyclerView
        assertEquals(2, list.adapter!!.itemCount)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // The rows follow the order in which the cubes advertised, each labelled with its cube's
        // name.
        assertEquals(listOf("Cube 01", "Cube 02"), rows.map { it.findViewById<android.widget.TextView>(R.id.text_mac)!!.text.toString() })
        assertTrue(rows.all { it.height > 0 && it.isShown })
        assertEquals("Connect", binding.button.text.toString())
        assertEquals("Choose your cube", activity.findViewById<android.widget.TextView>(R.id.text_connect)!!.text.toString())

        rows[0].performClick(); binding.button.performClick()
        // passwordCheckResult stays null until the check completes; false means the cube refused.
        waitFor("the password check") { activity.viewModel.passwordCheckResult.value != null }
        assertEquals(false, activity.viewModel.passwordCheckResult.value)

        // the cubes go on advertising; the user picks the other one
        refusing.advertise(); other.advertise()
        idle()
        // Row 1 is the second cube, which pairs without a password problem.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); binding.button.performClick()
        val opened = ArrayList<String>()
        // Waits for the first start, then idles again and collects more, so the assertion can show
        // that the main screen is the only screen opened.
        waitFor("a screen opened") { opened += started(); opened.isNotEmpty() }
        idle(); opened += started()
        assertEquals(other.address, KoinContextHandler.get().get<LorsaLinStorage>().localId)
        assertEquals(listOf(MainActivity::class.java.name), opened)
    }

    @Test
    fun aNewerFirmwareOnTheServerIsOfferedOncePaired() {
        // This test starts its own server and points Koin at it before BleService or the activity
        // is created.
        val server = ApiServer(0).start()
        KoinContextHandler.get().setProperty("api_base_url", server.baseUrl())
        val cube = StandInCube(app).install() // FW_v1.0; the server has ApiServer.FIRMWARE_VERSION
        KoinContextHandler.get().get<LorsaLinStorage>().setSynced(true)
        startBleService()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).create().get()
        val activity = Robolectric.buildActivity(ConnectDeviceActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        idle()
        cube.advertise()
        idle()
        ConnectDeviceActivity.getBinding(activity).recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ConnectDeviceActivity.getBinding(activity).button.performClick()
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        // Polls the NotificationManager shadow until a notification is posted under id 102.
        waitFor("the firmware notification") { notifications.getNotification(102) != null }

        val offer = notifications.getNotification(102)!!
        assertEquals("Firmware ${ApiServer.FIRMWARE_VERSION} is available for your cube. Tap to update.",
            offer.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        // The saved intent of the notification's PendingIntent shows what tapping it opens.
        val opens = shadowOf(offer.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        // The main screen is asked to open its update screen through this extra.
        assertTrue(opens.getBooleanExtra(MainActivity.EXTRA_SHOW_UPDATE_SCREEN, false))
        server.stop()
    }

    @Test
    fun loggingOutFromThePairingScreenGoesBackToSignIn() {
        val server = ApiServer(0).start()
        val koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        // Sign-up, confirmation and sign-in give storage a session before the pairing activity is
        // built without any routing intent.
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        koin.get<AuthService>().signInWithEmail("ann@example.com", "secret1")
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java) // as the manifest names it
        val activity = Robolectric.buildActivity(ConnectDeviceActivity::class.java).setup().get()
        // Logout asks for confirmation first; the positive button confirms it.
        shadowOf(activity).clickMenuItem(R.id.actionLogout)
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var next: android.content.Intent? = null
        // Reads the activity's own started queue and returns as soon as any intent appears.
        waitFor("a screen opened") { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        assertEquals(false, koin.get<LorsaLinStorage>().isLoggedIn)
        server.stop()
    }

    @Test
    fun aDeniedLocationPermissionIsNotTakenForLocationServicesTurnedOff() {
        KoinContextHandler.get().get<LorsaLinStorage>().setSynced(true)
        startBleService()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).create().get()
        val activity = Robolectric.buildActivity(ConnectDeviceActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(911, request.requestCode)
        // Delivers a denial for the request the activity made under code 911, as the system would.
        activity.onRequestPermissionsResult(911, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val servicesOff = app.getString(R.string.msg_location_services_disabled)
        // Passes only if no showing dialog contains the location-services-disabled text, so a
        // denial is not reported as services being off.
        assertFalse(ShadowDialog.getShownDialogs().any { dialog -> dialog.isShowing &&
            (dialog.window!!.decorView as android.view.ViewGroup).all<android.widget.TextView>().any { it.text.toString() == servicesOff } })
    }
}
