package io.lorsalin.timeflipapp_v2.presentation.main

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.auth2.AuthService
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
import com.google.firebase.provider.FirebaseInitProvider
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

/** The main screen, reached the way the app reaches it: App starts BleService, which routes to it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiServer(0).start()
    private val storage get() = KoinContextHandler.get().get<LorsaLinStorage>()
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        KoinContextHandler.get().setProperty("api_base_url", server.baseUrl())
        cube = StandInCube(app).install()
        // The manifest's providers, which Robolectric does not run by itself: the default
        // FirebaseApp from the google-services values, and the process lifecycle whose ON_CREATE
        // makes App start BleService
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "io.lorsalin.timeflipapp_v2.firebaseinitprovider")
        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        }
    }

    @After
    fun tearDown() {
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        server.stop()
    }

    /** App -> BleService (a signed-in user, a cube address is stored) -> MainActivity, resumed. */
    private fun startFromTheAppStart(): MainActivity {
        storage.setSynced(true)
        val service = shadowOf(app).nextStartedService
        assertEquals(BleService::class.java.name, service.component?.className)
        Robolectric.buildService(BleService::class.java, service).create().startCommand(0, 1)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aStoredCubeLeadsFromTheAppStartToTheMainScreen() {
        storage.setDeviceAddress(cube.address)
        val activity = startFromTheAppStart()

        assertTrue(activity.binding.navigation.isShown)
        assertEquals(4, activity.binding.navigation.itemsCount)
        // No Google Play services here: the token request fails and nothing is kept
        assertEquals("", storage.password)
    }

    @Test
    fun aTabTapSelectsTheTab() {
        storage.setDeviceAddress(cube.address)
        val navigation = startFromTheAppStart().binding.navigation

        // through KeyboardHidingTabListener, which lets a change of tab through
        navigation.setCurrentItem(2)

        assertEquals(2, navigation.currentItem)
    }

    @Test
    fun aMessagingTokenIsRegisteredWithTheServerAndKept() {
        val auth = KoinContextHandler.get().get<AuthService>()
        val email = auth.signInWithSocialToken("google-id-token-7").email
        storage.setDeviceAddress(cube.address)
        val activity = startFromTheAppStart()

        val result = object : InstanceIdResult {
            override fun getId() = "install-1"
            override fun getToken() = "fcm-token-1"
        }
        TokenListener<InstanceIdResult>(activity).onComplete(Tasks.forResult(result))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("fcm-token-1"), server.messagingTokensOf(email))
        assertEquals("fcm-token-1", storage.password)
    }

    @Test
    fun theFirmwareDialogOfThePairingScreenLeadsToTheUpdateScreen() {
        storage.setSynced(true)
        val pairing = Robolectric.buildActivity(ConnectDeviceActivity::class.java).setup().get()
        // what NrfBleManager sends for a cube whose firmware lacks a characteristic
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("io.lorsalin.timeflipapp.domain.resources.UPDATE_FIRMWARE_REQUIRED"))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val main = shadowOf(pairing).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()

        assertEquals(UpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
