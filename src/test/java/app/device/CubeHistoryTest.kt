package app.device

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Looper
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.di.AppModule
import app.auth2.AuthService
import app.server.ApiServer
import app.sync.SyncApi
import app.domain.result.Resource.ResourceStatus
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.testing.waitUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.KoinContextHandler
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CubeHistoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Kotpref.init(app) // as App does
        Kotpref.gson = GsonHolder.getGson()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle(seconds: Long = 5) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main looper's clock on a second at a time (the cube and the database answer on other threads) until the condition holds. */
    private fun waitFor(what: String, seen: () -> Any? = { null }, condition: () -> Boolean) =
        waitUntil(what, { idle(1); Thread.sleep(50) }, seen, condition)

    private fun <T> off(work: () -> T): T { var result: T? = null; thread { result = work() }.join(); return result!! }

    private fun connect(cube: StandInCube) {
        get(ConnectionController::class.java).connect()
        get(LorsaLinViewModel::class.java).registerBroadcastReceiver()
        val manager = get(NrfBleManager::class.java)
        manager.connect(get(BluetoothAdapter::class.java).getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        manager.subscribeNotifications()
        idle()
    }

    @Test
    fun aNewNameGoesToTheCubeAndTheStoredDevice() {
        val cube = StandInCube(app).install()
        connect(cube)
        val interactor = get(DeviceInteractor::class.java)
        get(LorsaLinStorage::class.java).setDeviceAddress(cube.address)
        interactor.saveDevice(io.lorsalin.timeflipapp_v2.domain.models.BleDevice(cube.address, cube.name, -1, -1, "000000"))
        val result = interactor.changeDeviceName("  Desk cube  ")
        waitFor("the renamed cube") { result.value != null }
        assertEquals("Desk cube", cube.name)
        assertEquals("Desk cube", result.value!!.data)
        assertEquals("Desk cube", get(LorsaLinStorage::class.java).device.name)
    }

    @Test
    fun aForgottenCubeLeavesNoAddressAndNoAssignedTasks() {
        val cube = StandInCube(app).install()
        val storage = get(LorsaLinStorage::class.java)
        storage.setDeviceAddress(cube.address)
        off { get(AssignedTaskDao::class.java).insert(DataAssignedTask(cube.address, "3", 7, "local-7")) }
        val result = get(DeviceInteractor::class.java).forgetDevice()
        waitFor("the forgotten cube") { result.value != null }
        assertEquals("", storage.localId)
        assertEquals(null, off { java.util.Optional.ofNullable(get(AssignedTaskDao::class.java).getBySideId("3")) }.orElse(null))
    }

    @Test
    fun endedFlipsBecomeIntervalsAndTheRunningOneWaitsForItsLength() {
        val cube = StandInCube(app).install()
        val t0 = 1_700_000_000L
        cube.turn(3, t0); cube.turn(4, t0 + 60); cube.turn(3, t0 + 180)
        // side 3 holds a task on this phone, side 4 none
        off {
            get(TaskDao::class.java).insert(DataTask(7, "Writing", "#FF0000", null, false, false, null, false, null, null, false, null, null))
            get(AssignedTaskDao::class.java).insert(DataAssignedTask(cube.address, "3", 7, "local-7"))
        }
        connect(cube)
        val interactor = get(DeviceInteractor::class.java)
        interactor.startDeviceService(app)
        fun intervals(count: Int): List<DataInterval> {
            var intervals = emptyList<DataInterval>()
            waitFor("$count intervals", { intervals.map { it.duration } }) {
                intervals = off { get(IntervalDao::class.java).allIntervals }
                intervals.size == count
            }
            return intervals
        }
        interactor.observeSync()
        // the flip on side 3 that still runs is not saved and the next read starts at it
        assertEquals(listOf(60), intervals(1).map { it.duration })
        assertEquals(7L, intervals(1)[0].taskId)
        waitFor("side 3 stored", { get(LorsaLinStorage::class.java).side }) { get(LorsaLinStorage::class.java).side == 3 }

        cube.turn(5, t0 + 300)
        interactor.refreshDevice()
        val read = intervals(2)
        assertEquals(listOf(60, 120), read.map { it.duration })
        assertEquals(listOf(t0 * 1000, (t0 + 180) * 1000), read.map { it.startedAt })
        waitFor("side 4 stored", { get(LorsaLinStorage::class.java).side }) { get(LorsaLinStorage::class.java).side == 4 }
    }

    @Test
    fun aResetCubeLeavesNoTasksOrIntervalsAndTellsTheTrackingScreen() {
        val server = ApiServer(0).start()
        KoinContextHandler.get().setProperty("api_base_url", server.baseUrl())
        get(AuthService::class.java).signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        get(AuthService::class.java).signInWithEmail("ann@example.com", "secret1")
        val cube = StandInCube(app).install()
        cube.password = "a1b2c3"
        cube.turn(2); cube.turn(3)
        val storage = get(LorsaLinStorage::class.java)
        storage.setDeviceAddress(cube.address)
        storage.saveDevice(io.lorsalin.timeflipapp_v2.domain.models.BleDevice(cube.address, cube.name, -1, -1, "000000"))
        off {
            get(AssignedTaskDao::class.java).insert(DataAssignedTask(cube.address, "3", 7, "local-7"))
            get(IntervalDao::class.java).insertInterval(DataInterval(null, 1_000L, 60, 7, "local-7", createdAt = 0))
        }
        connect(cube)
        val interactor = get(DeviceInteractor::class.java)
        var signalled = false
        interactor.registerActionReceiver(androidx.lifecycle.Observer { signalled = true })
        val result = interactor.resetDevice()
        waitFor("the reset") { result.value != null }
        assertEquals(ResourceStatus.SUCCESS, result.value!!.status)
        assertEquals("000000", cube.password)
        assertEquals(true, cube.history.isEmpty())
        assertEquals(0, off { get(IntervalDao::class.java).allIntervals }.size)
        assertEquals(null, off { java.util.Optional.ofNullable(get(AssignedTaskDao::class.java).getBySideId("3")) }.orElse(null))
        assertEquals(1, storage.side) // the cube's history is empty: its last index is 0
        assertEquals(true, signalled)
        // the deleted intervals went to the server marked deleted
        var synced = emptyList<io.lorsalin.timeflipapp_v2.domain.models.Interval>()
        waitUntil("the deleted intervals on the server", { Thread.sleep(100) }) {
            synced = get(SyncApi::class.java).getSync().execute().body()!!.timeIntervals
            synced.isNotEmpty()
        }
        assertEquals(listOf(60), synced.map { it.duration })
        assertNotNull(synced[0].delDate)
        server.stop()
    }

    @Test
    fun aResetWithoutAConnectedCubeKeepsThePhonesData() {
        off { get(IntervalDao::class.java).insertInterval(DataInterval(null, 1_000L, 60, 7, "local-7", createdAt = 0)) }
        val result = get(DeviceInteractor::class.java).resetDevice()
        idle(1)
        assertEquals(ResourceStatus.ERROR, result.value!!.status)
        assertEquals(1, off { get(IntervalDao::class.java).allIntervals }.size)
    }

    @Test
    fun aCubeReadyForInteractionGetsItsAssignedTasksColours() {
        val cube = StandInCube(app).install()
        get(LorsaLinStorage::class.java).setDeviceAddress(cube.address)
        off {
            get(TaskDao::class.java).insert(DataTask(7, "Writing", "#FF0000", null, false, true, null, false, null, null, false, null, 25).apply { key = 7 }) // assigned by its local key
            get(AssignedTaskDao::class.java).insert(DataAssignedTask(cube.address, "4", 7, "local-7"))
        }
        get(DeviceInteractor::class.java).startDeviceService(app)
        connect(cube)
        get(NrfBleManager::class.java).readCharacteristicsChain()
        waitFor("side 4's colour on the cube") { cube.sideColors[4] != null }
        assertEquals(listOf(257 * 255, 0, 0), cube.sideColors[4]!!.toList())
        assertEquals(Pair(true, 1500), cube.sidePomodoro[4])
    }
}
