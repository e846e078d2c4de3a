package io.lorsalin.timeflipapp_v2.presentation.connection

import android.Manifest
import android.os.Looper
import app.ble.lorsalin.StandInCube
import android.content.DialogInterface
import app.auth2.AuthService
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import io.lorsalin.timeflipapp_v2.R
import org.robolectric.shadows.ShadowAlertDialog
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.presentation.auth.AuthActivity
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

    @After
    fun tearDown() = stopKoin()

    private fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theAdvertisingCubeIsListedPickedAndPaired() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val cube = StandInCube(app).install()
        val storage = KoinContextHandler.get().get<LorsaLinStorage>()
        storage.setSynced(true)
        // App started BleService as the process came up; the service runs the connection
        Robolectric.buildService(BleService::class.java, shadowOf(app).nextStartedService).create()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).create().get()
        val controller = Robolectric.buildActivity(ConnectDeviceActivity::class.java, shadowOf(auth).nextStartedActivity).setup()
        val activity = controller.get()
        idle()
        cube.advertise()
        idle()
        val binding = ConnectDeviceActivity.getBinding(activity)
        binding.recyclerView.measure(0, 0); binding.recyclerView.layout(0, 0, 1000, 2000)
        assertEquals(1, binding.recyclerView.adapter!!.itemCount)
        assertTrue(binding.recyclerView.isShown)

        binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(binding.button.isEnabled)
        binding.button.performClick()
        var next: android.content.Intent? = null
        for (i in 0 until 10) { idle(); next = shadowOf(app).nextStartedActivity ?: next; if (next?.component?.className == MainActivity::class.java.name) break }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals(cube.address, storage.localId)
    }

    @Test
    fun loggingOutFromThePairingScreenGoesBackToSignIn() {
        val server = ApiServer(0).start()
        val koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        koin.get<AuthService>().signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        koin.get<AuthService>().signInWithEmail("ann@example.com", "secret1")
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java) // as the manifest names it
        val activity = Robolectric.buildActivity(ConnectDeviceActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.actionLogout)
        (ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var next: android.content.Intent? = null
        for (i in 0 until 20) { idle(1); Thread.sleep(50); next = shadowOf(activity).nextStartedActivity; if (next != null) break }
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        assertEquals(false, koin.get<LorsaLinStorage>().isLoggedIn)
        server.stop()
    }
}
