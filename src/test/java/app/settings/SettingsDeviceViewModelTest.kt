package app.settings

import android.os.Looper
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.di.AppModule
import app.domain.result.Resource.ResourceStatus
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.GsonHolder
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.time.Duration

/** The device settings through SettingsDeviceViewModel as Koin builds it, against the stand-in cube. */
@RunWith(RobolectricTestRunner::class)
class SettingsDeviceViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        koin = KoinContextHandler.getOrNull() ?: run {
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        cube = StandInCube(app).install()
        // connected the way BleService connects after the password check
        val manager = koin.get<NrfBleManager>()
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<android.bluetooth.BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    @Test
    fun aBrightnessSetOnTheScreenReachesTheCube() {
        val viewModel = koin.get<SettingsDeviceViewModel>()
        // what the brightness seek bar does when it is let go
        viewModel.seekBarValue.value = 70
        val result = viewModel.deviceManager.setBrightness(70)
        idle()
        assertEquals(70, cube.brightness)
        assertEquals(ResourceStatus.SUCCESS, result.value!!.status)
    }

    @Test
    fun aBlinkIntervalPickedReachesTheCube() {
        val viewModel = koin.get<SettingsDeviceViewModel>()
        // SettingsFragment.onPositionSelected
        viewModel.blinkInterval.value = 12
        val result = viewModel.deviceInteractor.setSensitivity(12)
        idle()
        assertEquals(12, cube.blinkInterval)
        assertEquals(ResourceStatus.SUCCESS, result.value!!.status)
    }
}
