/*
 * Drives the tracking screen's view model against the app's Koin graph, the real task database and
 * a StandInCube reached through NrfBleManager. setUp reuses a running Koin context or starts one
 * with AppModule, replaces the sync callback with empty methods, installs the cube, stores it as
 * the paired device and connects to it. The main looper is idled between the connect steps and
 * again after them. Each test first puts data in place through TaskRepository or the cube's reads,
 * then waits on the view model's observable fields. Koin is stopped after every test, so the next
 * setUp builds the graph again.
 */
package app.tracker.client.ui.tracking

import android.os.Looper
import androidx.lifecycle.LiveData
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.di.AppModule
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.sync.TaskSyncCallback
import app.testing.awaitValue
import app.testing.idleUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.models.Task
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The tracking screen's view model as Koin builds it, over the real database and the stand-in cube. */
@RunWith(RobolectricTestRunner::class)
class TrackingViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        // When the Application has already started Koin, that context is reused. Otherwise Kotpref
        // is set up with the app's Gson, and Koin is started with the app context, its file
        // properties and AppModule's modules.
        koin = KoinContextHandler.getOrNull() ?: run {
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        // sync with the server is not part of this job
        loadKoinModules(module(override = true) {
            // override = true replaces the TaskSyncCallback binding from AppModule, so any sync
            // progress reported during the test reaches these empty methods.
            single<TaskSyncCallback> {
                object : TaskSyncCallback {
                    override fun onSyncStarted() {}
                    override fun onTasksLoaded(tasks: List<ApiDataTask>, intervals: List<Interval>) {}
                    override fun onSyncFinished() {}
                }
            }
        })
        // install() returns the cube, and its address becomes the stored device address;
        // setSynced(true) stores the session as signed in.
        cube = StandInCube(app).install()
        koin.get<LorsaLinStorage>().apply { setDeviceAddress(cube.address); setSynced(true) }
        val manager = koin.get<NrfBleManager>()
        // ConnectionController and the view model register before the manager connects, so their
        // receivers are in place when the connection is made.
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<android.bluetooth.BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        // Each idle runs queued main-looper work and moves its clock 2 seconds, letting the
        // connection settle before notifications are subscribed and the characteristics read.
        idle()
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Shorthand for awaitValue with a generic description, used on the repository's LiveData
     * results.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T = awaitValue("a matching value", done)

    private fun waitFor(what: String, done: () -> Boolean) = idleUntil(what, condition = done)

    @Test
    fun turningTheCubeToASideShowsTheTaskAssignedToIt() {
        val tasks = koin.get<TaskRepository>()
        // The task has a null id and a fresh random local id; the test waits for SUCCESS so the
        // task is stored before it is read back.
        tasks.postTask(Task(null, 0, "Design", "#FF3736", "DESIGN", false, false, false,
            UUID.randomUUID().toString(), null, null, null, false, null, null))
            .await { it.status == Resource.ResourceStatus.SUCCESS }
        // getTasks may emit other states first, so the wait holds out for NEW_DATA with at least
        // one task and takes the first entry.
        val task = tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.isNotEmpty() }.data!![0]
        // Side 3 is the side the cube is turned to below.
        tasks.assignTask(task, 3).await { it.status == Resource.ResourceStatus.SUCCESS }

        val viewModel = koin.get<TrackingViewModel>()
        // Both lists are filled before the turn, so turn(3) does not arrive before the view model
        // knows which task belongs to side 3.
        waitFor("the report's and the sides' tasks") { viewModel.reportTasks.isNotEmpty() && viewModel.assignedTasks?.isNotEmpty() == true }
        cube.turn(3)
        idle()

        assertEquals("Design", viewModel.task.get()?.name)
        // colorRes holds a color int, so the stored hex string is compared through
        // Color.parseColor.
        assertEquals(android.graphics.Color.parseColor("#FF3736"), viewModel.colorRes.get())
    }

    @Test
    fun aFullBatteryIsNotShownAsLow() {
        val viewModel = koin.get<TrackingViewModel>()
        // Only after a battery value has reached the view model is batteryLow worth checking.
        waitFor("the battery level") { viewModel.batteryLevelText.get() != null }
        assertFalse(viewModel.batteryLow.get())
    }
}
