package io.lorsalin.timeflipapp_v2.presentation.main

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.ble.lorsalin.StandInCube
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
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

/** The main screen, reached the way the app reaches it: App starts BleService, which routes to it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        KoinContextHandler.get().setProperty("api_base_url", "http://127.0.0.1:9/api/")
        cube = StandInCube(app).install()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aStoredCubeLeadsFromTheAppStartToTheMainScreen() {
        KoinContextHandler.get().get<LorsaLinStorage>().setDeviceAddress(cube.address)
        // The manifest's lifecycle-process provider, which Robolectric does not run by itself: its
        // ON_CREATE reaches App, which starts BleService
        if (ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        }
        val service = shadowOf(app).nextStartedService
        assertEquals(BleService::class.java.name, service.component?.className)
        Robolectric.buildService(BleService::class.java, service).create().startCommand(0, 1)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.binding.navigation.isShown)
        assertEquals(4, activity.binding.navigation.itemsCount)
    }
}
