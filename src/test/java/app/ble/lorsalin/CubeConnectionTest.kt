/*
 * Drives the cube connection through NrfBleManager, LorsaLinViewModel, ConnectionController and
 * BleScanner as Koin provides them, with a StandInCube installed for each test. setUp records the
 * app's local broadcasts for the connection stages in heard, so tests can check which stages were
 * reached. connectReady connects, subscribes to notifications and reads the characteristics,
 * idling the main looper between steps so that queued callbacks run. The tests then send commands
 * or change the cube's fields directly, and compare what the view model reports with the cube's
 * state.
 */
package app.ble.lorsalin

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.AppModule
import app.domain.result.Resource.ResourceStatus
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CubeConnectionTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val heard = ArrayList<String>()
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        // install returns the cube itself, which is kept for its address and its fields.
        cube = StandInCube(app).install()
        val filter = IntentFilter()
        // Each short stage name becomes a full action name, and only actions in this filter reach
        // heard.
        listOf("BLE_DEVICE_CONNECTED", "BLE_CHARACTERISTICS_INITIALIZED", "BLE_DEVICE_READY", "BLE_READY_FOR_INTERACTION", "BLE_STATUS", "UPDATE_FIRMWARE_REQUIRED")
            .forEach { filter.addAction("io.lorsalin.timeflipapp.domain.resources.$it") }
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            // Only the part after the last dot is kept, for example BLE_DEVICE_READY, which is the
            // form the assertions look for.
            override fun onReceive(context: Context, intent: Intent) { heard.add(intent.action!!.substringAfterLast('.')) }
        }, filter)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every main-looper task due within five simulated seconds, which is how queued callbacks
     * and delayed work get delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /** Connects the way BleService does after the password check, and waits for "ready". */
    private fun connectReady(): LorsaLinViewModel {
        val manager = get(NrfBleManager::class.java)
        val module = get(LorsaLinViewModel::class.java)
        get(ConnectionController::class.java).connect()
        module.registerBroadcastReceiver()
        // A failed connection is added to heard as a FAIL entry with its status instead of
        // throwing, so it appears in the messages of the heard checks.
        manager.connect(get(android.bluetooth.BluetoothAdapter::class.java).getRemoteDevice(cube.address)) { _, s -> heard.add("FAIL $s") }
        idle()
        // Notifications are subscribed only after the connection has settled. The characteristics
        // are then read as one chain before the final idle.
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
        return module
    }

    @Test
    fun theScannerListsTheCubeThatAdvertises() {
        val found = ArrayList<String>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The scan result is stored in the extra named by the action itself, and its
                // device address is what gets compared.
                found.add(intent.getParcelableExtra<no.nordicsemi.android.support.v18.scanner.ScanResult>(intent.action)!!.device.address)
            }
        }, IntentFilter("io.lorsalin.timeflipapp.domain.resources.BLE_SINGLE_SCAN_RESULT"))
        val scanner = get(BleScanner::class.java)
        scanner.scanner.startScan(scanner.scanFilters, scanner.scanSettings, scanner.scanCallback)
        cube.advertise()
        idle()
        // The expected list holds exactly one entry, so a second report of the same cube would
        // fail the check.
        assertEquals(listOf(cube.address), found)
    }

    @Test
    fun theStatusReadWhenReadyKeepsPauseAndLockApart() {
        val module = connectReady()
        // These fields are changed on the cube directly, not by commands, so the status checked
        // below has to come from reading the cube.
        cube.paused = true
        cube.autoPauseMinutes = 300
        // ready again (notifications on): the status is asked for, and a command sent meanwhile
        // (the saved settings go to the cube when it is ready) does not replace its answer
        val manager = get(NrfBleManager::class.java)
        // An empty Data is enough to trigger the listener. The device is the one the manager holds
        // from connectReady.
        ReadyForInteractionListener(manager).onDataSent(manager.bluetoothDevice!!, no.nordicsemi.android.ble.data.Data())
        module.setBrightness(50)
        idle()
        val status = module.getDeviceStatus()!!
        assertEquals(true, status.isOnPause)
        // Lock must stay false while pause is true, so this check fails if both flags were taken
        // from the same value.
        assertEquals(false, status.isBlocked)
        assertEquals(300, status.autoPauseTimerInMinutes)
    }

    @Test
    fun sideSettingsFirmwareAndBatteryComeFromTheCube() {
        val module = connectReady()
        var colourDone = false
        // The callback only sets a flag, and the assertTrue after idling shows that it ran.
        module.setSideSettings(2, "#FF8000", true, 25) { colourDone = true }
        idle()
        assertTrue(colourDone)
        // The expected values are written as products: 257 times 255 is 65535 and 130 times 128 is
        // 16640, for side 2 after the write.
        assertEquals(listOf(257 * 255, 130 * 128, 0), cube.sideColors[2]!!.toList())
        var read: Pair<Boolean, Int?>? = null
        module.requestSideSettings(2) { pomodoro, seconds -> read = Pair(pomodoro, seconds) }
        idle()
        // The 25 written above comes back as 1500 in the seconds slot, 25 times 60, together with
        // the true flag.
        assertEquals(Pair(true, 1500), read)
        val info = module.readDeviceInfo()
        idle()
        assertEquals("1.0", info.value!!.data!!.versionNumber)
        var battery: Int? = null
        module.observeBatteryLevel(androidx.lifecycle.Observer { battery = it }, null)
        // No idle runs between observing and asserting, so 80 has to reach the observer as soon as
        // it is registered.
        assertEquals(80, battery)
    }

    @Test
    fun pauseAndLockSetOnTheCubeShowInTheStatus() {
        val module = connectReady()
        // the second command is sent before the first one's answer is read
        val paused = module.setPauseEnabled(true)
        val locked = module.setLockEnabled(true)
        idle()
        // Both commands report SUCCESS even though the second was sent before the first one's
        // answer was read.
        assertEquals(ResourceStatus.SUCCESS, paused.value!!.status)
        assertEquals(ResourceStatus.SUCCESS, locked.value!!.status)
        assertEquals(true, cube.paused)
        assertEquals(true, cube.locked)
        assertEquals(true, module.getDeviceStatus()!!.isOnPause)
        assertEquals(true, module.getDeviceStatus()!!.isBlocked)
    }

    @Test
    fun aSideTurnedOnTheCubeIsTheAppsCurrentSide() {
        val module = connectReady()
        cube.turn(5)
        idle()
        // Once the queued notification has been delivered, the side the cube turned to is what
        // getCurrentSide returns.
        assertEquals(5, module.getCurrentSide())
    }

    @Test
    fun brightnessWrittenIsTheCubesAndTheCommandSucceeds() {
        val module = connectReady()
        val result = module.updateBrightness(70)
        idle()
        assertEquals(70, cube.brightness)
        assertEquals(ResourceStatus.SUCCESS, result.value!!.status)
        assertEquals(true, result.value!!.data)
    }

    @Test
    fun aCommandTheCubeRefusesIsAnError() {
        val module = connectReady()
        cube.refuse = true
        // With refuse set, the cube rejects the command, and the view model's result for it must
        // be ERROR.
        val result = module.updateBlinkInterval(5)
        idle()
        assertEquals(ResourceStatus.ERROR, result.value!!.status)
    }

    @Test
    fun connectsFindsTheCharacteristicsAndBecomesReady() {
        val manager = get(NrfBleManager::class.java)
        val module = get(LorsaLinViewModel::class.java)
        get(ConnectionController::class.java).connect()
        module.registerBroadcastReceiver()
        manager.connect(get(android.bluetooth.BluetoothAdapter::class.java).getRemoteDevice(cube.address)) { _, s -> heard.add("FAIL $s") }
        idle()
        // heard is the failure message, so the stages reached, or a FAIL entry, show when the
        // check fails.
        assertTrue(heard.toString(), heard.contains("BLE_CHARACTERISTICS_INITIALIZED"))
        manager.subscribeNotifications()
        idle()
        // READY_FOR_INTERACTION is checked only after notifications are subscribed.
        // CHARACTERISTICS_INITIALIZED is already expected after the connect alone.
        assertTrue(heard.toString(), heard.contains("BLE_READY_FOR_INTERACTION"))
        assertEquals(true, module.isConnected())
    }
}
