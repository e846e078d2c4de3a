/*
 * Checks the connect screen's scan as ConnectDeviceViewModel runs it, with the view model taken
 * from the app's Koin modules. Its scan receiver is registered with the local broadcast manager,
 * as the screen does, and a StandInCube advertises after startScan. Every device the view model
 * posts is collected through observeForever. The test expects exactly the cube, matched by its
 * address and name.
 */
package app.connection.ui

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.lorsalin.StandInCube
import app.di.AppModule
import app.prefs.GsonHolder
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The connect screen's scan through ConnectDeviceViewModel as Koin builds it, with the stand-in cube advertising. */
@RunWith(RobolectricTestRunner::class)
class ConnectDeviceViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // An existing Koin context is reused. Otherwise Kotpref and its Gson are set up first, and
        // the app's modules start with the Android context and the file properties.
        koin = KoinContextHandler.getOrNull() ?: run {
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aScanFindsTheAdvertisingCube() {
        // install returns the cube, whose address and name are the values the assertions expect.
        val cube = StandInCube(app).install()
        val viewModel = koin.get<ConnectDeviceViewModel>()
        // the connect screen listens for the scanner's results
        LocalBroadcastManager.getInstance(app).registerReceiver(viewModel.scanReceiver, viewModel.scanIntentFilter)
        val found = ArrayList<BleDevice>()
        // observeForever needs no lifecycle owner. Every posted device is appended, so a duplicate
        // would make the list comparison fail.
        viewModel.devicesLiveData.observeForever(Observer { found.add(it) })

        viewModel.startScan()
        // scanningVisible is already true right after startScan, before any device has been found.
        assertTrue(viewModel.scanningVisible.get())
        cube.advertise()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the cube is expected, and only once.
        assertEquals(listOf(cube.address), found.map { it.mac })
        assertEquals(cube.name, found[0].name)
        // Ends the scan started above.
        viewModel.stopScan()
    }
}
