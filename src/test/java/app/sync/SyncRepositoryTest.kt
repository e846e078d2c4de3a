package app.sync

import app.auth2.AuthService
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.di.AppModule
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.prefs.TaskStore
import app.repository.mapper.TaskDataMapper
import app.server.ApiServer
import app.testing.waitUntil
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * Sync between the database and the stub server, through TaskSyncCallback as AppModule joins it.
 * "Another device" is the app's own SyncApi posting for the same account.
 */
@RunWith(RobolectricTestRunner::class)
class SyncRepositoryTest {

    private val server = ApiServer(0).start()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // App starts Koin when the manifest names it; otherwise start it the way App does
        koin = KoinContextHandler.getOrNull() ?: run {
            val app = RuntimeEnvironment.getApplication()
            Kotpref.init(app)
            Kotpref.gson = GsonHolder.getGson()
            startKoin {
                androidContext(app)
                androidFileProperties()
                modules(AppModule.modules)
            }.koin
        }
        koin.setProperty("api_base_url", server.baseUrl())
        val auth = koin.get<AuthService>()
        auth.signUpWithEmail("Ann Lee", "ann@example.com", "secret1")
        server.confirmEmail("ann@example.com")
        auth.signInWithEmail("ann@example.com", "secret1")
    }

    // the app syncs off the main thread (Room refuses it)
    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun task(localId: String, name: String, side: Short?, id: Long? = null) =
        ApiDataTask(null, id, name, "#FF0000", "EMAILS", false, true, localId, false, null, Currency.EURO, true, 25, side, null)

    private fun postFromAnotherDevice(tasks: List<ApiDataTask>, intervals: List<Interval> = emptyList()) =
        assertTrue(koin.get<SyncApi>().postSync(SyncData(tasks, intervals, null)).execute().isSuccessful)

    private fun serverTask(localId: String) = koin.get<SyncApi>().getSync().execute().body()!!.tasks.single { it.localId == localId }

    @Test
    fun firstSyncAfterSignInFillsTheDatabase() {
        postFromAnotherDevice(listOf(task("remote-1", "Emails", 2)),
            listOf(Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 0, "remote-1")))

        background { koin.get<TaskSyncCallback>().onSyncStarted() }

        val stored = background { koin.get<TaskDao>().findByLocalId("remote-1") }
        assertEquals("Emails", stored.name)
        assertEquals(25, stored.pomodoroTime)
        assertEquals("remote-1", background { koin.get<AssignedTaskDao>().getBySideId("2") }.localTaskId)
        val interval = background { koin.get<IntervalDao>().getAllIntervals() }.single()
        assertEquals(1500, interval.duration)
        assertEquals("remote-1", interval.taskLocalId)
        assertTrue(koin.get<LorsaLinStorage>().isSynced)
    }

    @Test
    fun aPhoneWithItsOwnTasksGetsTheServersNewTaskWithItsSideAndSendsItsOwn() {
        postFromAnotherDevice(listOf(task("remote-1", "Emails", 2, id = 70)),
            listOf(Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 70, "remote-1")))
        background {
            koin.get<TaskDao>().insert(DataTask(null, "Reading", "#0000FF", "EMAILS", false, false, null, false, null, null, false, Date(), null)
                .apply { localId = "local-1" })
        }

        background { koin.get<TaskSyncCallback>().onSyncStarted() }

        val remote = background { koin.get<TaskDao>().findByLocalId("remote-1") }
        assertEquals("Emails", remote.name)
        assertEquals(remote.key, background { koin.get<AssignedTaskDao>().getBySideId("2") }.taskId)
        assertEquals(listOf(1500), background { koin.get<IntervalDao>().getAllIntervals() }.map { it.duration })
        assertEquals("Reading", serverTask("local-1").name)
    }

    @Test
    fun anIntervalDeletedOnTheServerIsMarkedDeletedLocally() {
        postFromAnotherDevice(listOf(task("remote-1", "Emails", null)),
            listOf(Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 0, "remote-1")))
        val sync = koin.get<TaskSyncCallback>()
        background { sync.onSyncStarted() }
        val interval = koin.get<SyncApi>().getSync().execute().body()!!.timeIntervals.single()

        postFromAnotherDevice(emptyList(), listOf(interval.copy(delDate = Date())))
        background { sync.onSyncStarted() }

        assertNotNull(background { koin.get<IntervalDao>().getAllIntervals() }.single().delDate)
    }

    @Test
    fun aLocalEditReachesTheServerAndAServerChangeReachesTheDatabase() {
        postFromAnotherDevice(listOf(task("remote-1", "Emails", 1), task("remote-2", "Calls", 2)))
        val sync = koin.get<TaskSyncCallback>()
        background { sync.onSyncStarted() }

        // edited as the task screen does; the store then syncs on its own
        val dao = koin.get<TaskDao>()
        val edited = TaskDataMapper.INSTANCE.map(background { dao.findByLocalId("remote-1") }).copy(name = "Emails and chat")
        background { koin.get<TaskStore>().updateTask(edited) }
        waitUntil("the edit on the server", { Thread.sleep(50) }, { serverTask("remote-1").name }) { serverTask("remote-1").name == "Emails and chat" }

        postFromAnotherDevice(listOf(serverTask("remote-2").copy(name = "Phone calls")))
        background { sync.onSyncStarted() }

        assertEquals("Phone calls", background { dao.findByLocalId("remote-2") }.name)
        assertEquals("Emails and chat", background { dao.findByLocalId("remote-1") }.name)
    }

    @Test
    fun intervalsFromThisPhoneAndAnotherPhoneAreAllKeptOnBoth() {
        background {
            koin.get<TaskDao>().insert(DataTask(null, "Reading", "#0000FF", "EMAILS", false, false, null, false, null, null, false, Date(), null)
                .apply { localId = "local-1" })
            // this phone posts its intervals under its own row ids (1 to 5)
            (1..5).forEach { koin.get<IntervalDao>().insertInterval(DataInterval(null, 1_709_632_800_000L + it * 3_600_000L, 100 * it, 0, "local-1")) }
        }
        val sync = koin.get<TaskSyncCallback>()
        background { sync.onSyncStarted() }

        postFromAnotherDevice(emptyList(), listOf(Interval(null, "2024-03-05T10:00:00.000+0000", 1500, 0, "local-1")))
        background { sync.onSyncStarted() }

        val all = listOf(100, 200, 300, 400, 500, 1500)
        assertEquals(all, koin.get<SyncApi>().getSync().execute().body()!!.timeIntervals.map { it.duration }.sorted())
        assertEquals(all, background { koin.get<IntervalDao>().getAllIntervals() }.map { it.duration }.sorted())
    }

    @Test
    fun intervalsSavedWhileSyncsRunAllReachTheServer() {
        background {
            koin.get<TaskDao>().insert(DataTask(null, "Reading", "#0000FF", "EMAILS", false, false, null, false, null, null, false, Date(), null)
                .apply { localId = "local-1" })
        }
        val sync = koin.get<TaskSyncCallback>()
        background { sync.onSyncStarted() }

        // the device layer saves ended flips as it reads them while the main screen's syncs go on
        val saving = thread {
            (1..40).forEach {
                koin.get<IntervalDao>().insertInterval(DataInterval(null, 1_709_632_800_000L + it * 60_000L, it, 0, "local-1", createdAt = System.currentTimeMillis()))
                Thread.sleep(5)
            }
        }
        background { while (saving.isAlive) sync.onSyncStarted() }
        background { sync.onSyncStarted() }

        assertEquals((1..40).toList(), koin.get<SyncApi>().getSync().execute().body()!!.timeIntervals.map { it.duration }.sorted())
    }
}
