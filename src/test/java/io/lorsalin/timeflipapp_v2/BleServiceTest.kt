/*
 * Runs BleService through Robolectric's service controller, with a StandInCube stored as the
 * paired device, and records which of three BLE broadcasts it sends. setUp sets up Kotpref, sets
 * api_base_url on the Koin context the app started, installs the cube, stores a signed-in session
 * and registers a local receiver that feeds heard. startService creates and starts the service,
 * then gives the main looper 20 seconds. Each test may first change the cube's password or the
 * server's saved settings. Afterwards it checks the broadcasts heard, the cube's state and the
 * values stored.
 */
package io.lorsalin.timeflipapp_v2

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.lorsalin.StandInCube
import app.auth2.AuthService
import app.di.AppModule
import app.server.ApiServer
import app.settings2.SettingsDataSource
import app.testing.waitUntil
import io.lorsalin.timeflipapp_v2.data.model.api.SettingsRequest
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** BleService started the way App starts it, with the stand-in cube as the stored device. */
@RunWith(RobolectricTestRunner::class)
class BleServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Keeps the last dot-separated segment of each action in arrival order, e.g.
     * "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION" is kept as
     * "BLE_READY_FOR_INTERACTION".
     */
    private val heard = ArrayList<String>()
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        // Set before any test code asks Koin for a server client, so calls go to this local base
        // URL; the settings test sets it again to its own server.
        KoinContextHandler.get().setProperty("api_base_url", "http://127.0.0.1:9/api/")
        cube = StandInCube(app).install()
        // a signed-in user's paired cube
        get(LorsaLinStorage::class.java).setSynced(true)
        get(LorsaLinStorage::class.java).setDeviceAddress(cube.address)
        val filter = IntentFilter()
        // The three actions share one prefix, so the filter is built from their last segments.
        listOf("BLE_PASSWORD_CHECK_SUCCESS", "BLE_PASSWORD_CHECK_FAILED", "BLE_READY_FOR_INTERACTION")
            .forEach { filter.addAction("io.lorsalin.timeflipapp.domain.resources.$it") }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { heard.add(intent.action!!.substringAfterLast('.')) }
        }, filter)
    }

    /**
     * Null until startService runs, so tearDown destroys only a service that was actually built.
     */
    private var service: ServiceController<BleService>? = null

    @After
    fun tearDown() {
        // its receivers stay registered with LocalBroadcastManager, which outlives the test
        service?.destroy()
        // Stopped after the service is destroyed, so its teardown still finds the Koin context.
        stopKoin()
    }

    private fun startService() {
        // startCommand passes flags 0 and start id 1. Ten rounds of idleFor(2 s) give 20 seconds
        // of main-looper time for connecting, the password check and any writes to the cube.
        service = Robolectric.buildService(BleService::class.java).create().startCommand(0, 1)
        for (i in 0 until 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun aFreshCubeGetsItsOwnPasswordAndIsReadyForInteraction() {
        startService()
        // heard's contents are the failure message, so a missing broadcast shows what did arrive.
        assertTrue(heard.toString(), heard.contains("BLE_PASSWORD_CHECK_SUCCESS"))
        assertTrue(heard.toString(), heard.contains("BLE_READY_FOR_INTERACTION"))
        assertNotEquals("000000", cube.password)
        // The value stored as mac must be the password now on the cube.
        assertEquals(cube.password, get(LorsaLinStorage::class.java).mac)
    }

    @Test
    fun aFreshCubeGetsTheUsersSavedSettings() {
        // ApiServer is started on port 0, and baseUrl() gives the address it ended up on, which
        // replaces the property set in setUp.
        val server = ApiServer(0).start()
        KoinContextHandler.get().setProperty("api_base_url", server.baseUrl())
        val auth = get(AuthService::class.java)
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "secret1")
        get(LorsaLinStorage::class.java).setDeviceAddress(cube.address) // a sign-in starts without a cube
        // saved from the settings tab (the server's defaults are auto-pause 0, brightness 50, blink 5)
        get(SettingsDataSource::class.java).updateSettings(SettingsRequest("Cube 01", "3.40", true, 15, true, 80, true, 9, ""))

        // The settings are saved on the server before the service starts, so they are there when
        // the service looks for them.
        startService()
        // the settings come from the server on another thread
        waitUntil("the saved blink interval on the cube", { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }) { cube.blinkInterval == 9 }

        // Only the blink interval was waited for; auto-pause and brightness are checked once it
        // has arrived.
        assertEquals(15, cube.autoPauseMinutes)
        assertEquals(80, cube.brightness)
        assertEquals(9, cube.blinkInterval)
        server.stop()
    }

    @Test
    fun aWrongStoredPasswordIsRefused() {
        // The cube's password and the stored mac differ, so the password check cannot succeed.
        cube.password = "a1b2c3"
        get(LorsaLinStorage::class.java).mac = "ffffff"
        startService()
        assertTrue(heard.toString(), heard.contains("BLE_PASSWORD_CHECK_FAILED"))
        // After a failed check, no ready broadcast may follow.
        assertTrue(!heard.contains("BLE_READY_FOR_INTERACTION"))
        val manager = app.getSystemService(NotificationManager::class.java)
        // The refusal also shows as a notification whose content text is the wrong-password
        // string.
        assertTrue(shadowOf(manager).allNotifications.any { shadowOf(it).contentText == app.getString(R.string.ble_error_wrong_password_notification_title) })
    }
}
