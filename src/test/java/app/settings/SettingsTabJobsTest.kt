package app.settings

import android.os.Looper
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.auth2.AuthService
import app.domain.result.Resource.ResourceStatus
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What the settings tab's callbacks and confirm actions hand to SettingsDeviceViewModel (the
 * fragment itself is not in the build), against the stand-in cube and server.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTabJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiServer(0).start()
    private lateinit var koin: Koin
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        koin = KoinContextHandler.get()
        koin.setProperty("api_base_url", server.baseUrl())
        cube = StandInCube(app).install()
        koin.get<LorsaLinStorage>().apply {
            saveDevice(BleDevice(cube.address, cube.name, -1, -1, "000000"))
            setDeviceAddress(cube.address)
        }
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
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun anAutoPausePickedReachesTheCube() {
        val viewModel = koin.get<SettingsDeviceViewModel>()
        // SettingsFragment.onValueSelected: the picker's seconds as minutes (setAutoPauseDelay = setSide)
        viewModel.autoPauseDelay.value = 5400 / 60
        viewModel.deviceInteractor.setSide(5400 / 60)
        idle()
        assertEquals(90, cube.autoPauseMinutes)
    }

    @Test
    fun theCubesBatteryAndAnOlderFirmwareShow() {
        val viewModel = koin.get<SettingsDeviceViewModel>()
        // SettingsFragment on each connection emission (getDeviceInfo = observeHistory)
        viewModel.deviceInfoData = viewModel.deviceInteractor.observeHistory()
        waitFor { viewModel.firmwareUpdateAvailable.value == true }

        assertEquals("1.0", viewModel.device!!.versionNumber)
        assertEquals(true, viewModel.firmwareUpdateAvailable.value)
        assertEquals(80, viewModel.lastDeviceEvent.value)
    }

    @Test
    fun forgettingTheCubeSendsTheScreenToTheConnectionScreen() {
        val viewModel = koin.get<SettingsDeviceViewModel>()
        var opened = 0
        viewModel.openDeviceConnection.observeForever { opened++ }
        // ObserveFirstToggleAction: disconnect = forgetDevice, disconnectResult = disconnectDeviceData
        viewModel.disconnectDeviceData = viewModel.deviceManager.forgetDevice()
        waitFor { opened > 0 }

        assertEquals(1, opened)
        assertTrue(koin.get<LorsaLinStorage>().getLocalId().isEmpty())
    }

    @Test
    fun resettingTheCubeClearsItsHistory() {
        // signed in, so the deleted intervals' sync that follows the reset is answered
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "Secret#1x")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "Secret#1x")
        val storage = koin.get<LorsaLinStorage>()
        val lastSync = storage.getLastSync()
        cube.turn(2)
        cube.turn(3)
        val viewModel = koin.get<SettingsDeviceViewModel>()
        val errors = ArrayList<String?>()
        viewModel.errorMessage.observeForever { errors.add(it) }
        // ObserveResetStateAction: resetResult = resetDeviceData
        viewModel.resetDeviceData = viewModel.deviceManager.resetDevice()
        waitFor { viewModel.resetDeviceData!!.value != null }

        assertEquals(ResourceStatus.SUCCESS, viewModel.resetDeviceData!!.value!!.status)
        assertTrue(cube.history.isEmpty())
        assertEquals("000000", cube.password)
        assertTrue(errors.isEmpty())
        waitFor { storage.getLastSync() != lastSync }
    }
}
