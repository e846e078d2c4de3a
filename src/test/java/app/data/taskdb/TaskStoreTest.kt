/*
 * Exercises TaskStore as Koin provides it over the database, writing on one background executor
 * and reading back through LiveData. start replaces the TaskSyncCallback binding with one whose
 * onSyncFinished counts down a latch of three, so the first test can check that its writes led to
 * syncs. Each write goes through onIo, which blocks for up to five seconds until the write is
 * done. Each read waits with await until the LiveData value meets a predicate, because a query's
 * result is delivered later than the write.
 */
package app.data.taskdb

import androidx.lifecycle.LiveData
import app.di.AppModule
import app.prefs.TaskStore
import app.sync.TaskSyncCallback
import app.testing.awaitValue
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.models.Task
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The task store as the app joins it: Koin's storage block over the Room database. */
@RunWith(RobolectricTestRunner::class)
class TaskStoreTest {

    /**
     * Counts down once for each finished sync. The first test makes three writes and waits for all
     * three syncs.
     */
    private val syncs = CountDownLatch(3)
    /**
     * A single thread runs all the writes, in the order they are submitted.
     */
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun start() {
        val callback = object : TaskSyncCallback {
            override fun onSyncStarted() {}
            override fun onTasksLoaded(tasks: List<ApiDataTask>, intervals: List<Interval>) {}
            override fun onSyncFinished() = syncs.countDown()
        }
        // override = true lets this definition replace the TaskSyncCallback binding already in the
        // app's modules.
        loadKoinModules(module(override = true) { single<TaskSyncCallback> { callback } })
    }

    @After
    fun stop() {
        stopKoin()
        // The executor is shut down so its thread does not outlive the test.
        io.shutdown()
    }

    @Test
    fun taskSavedAssignedAndTimedIsReadBackThroughLiveData() {
        val store = org.koin.core.context.KoinContextHandler.get().get<TaskStore>()
        val task = Task(null, 0, "Write", "#ff0000", "WRITE", false, false, false, "local-1", "", null, null, false, null, null)
        // Room refuses the main thread
        onIo { store.insertTask(task) }
        // Waits until the list holds one task. The saved task now has a key, which the side
        // assignment and the intervals below refer to.
        val saved = await(store.getTasks()) { it.size == 1 }.single()
        assertEquals("Write", saved.name)
        assertEquals("local-1", saved.localId)

        // Links side 3 for that device address to the saved task's key and local id.
        onIo { store.updateAssignedTask(AssignedTask("AA:BB:CC:DD:EE:FF", 3, saved.key!!, "local-1")) }
        val side = await(store.getAssignedTasks("AA:BB:CC:DD:EE:FF")) { it.isNotEmpty() }.single()
        assertEquals(3, side.sideId)
        assertEquals("local-1", side.localTaskId)

        // observed before the intervals are written: the query refreshes after the write
        val withIntervals = store.getTasksWithIntervals()
        await(withIntervals) { it.size == 1 && it[0].intervals.isEmpty() }
        onIo { store.updateIntervals(emptyList(), listOf(DataInterval(null, 1_600_000_000_000, 90, saved.key!!, "local-1"))) }
        // The same LiveData is awaited a second time, now until the interval appears, so it must
        // have emitted again after the write.
        val intervals = await(withIntervals) { it.size == 1 && it[0].intervals.isNotEmpty() }[0].intervals
        assertEquals(90, intervals.single().duration)
        // Three syncs must finish within five seconds, one for each of the three writes above.
        assertTrue("each write starts a sync", syncs.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun aSideHoldsOneTaskAndRemovedIntervalsLeaveTheTotal() {
        val koin = org.koin.core.context.KoinContextHandler.get()
        val store = koin.get<TaskStore>()
        val mac = "AA:BB:CC:DD:EE:FF"
        for (n in 1..2) {
            onIo { store.insertTask(Task(null, 0, "Task $n", "", "", false, false, false, "local-$n", "", null, null, false, null, null)) }
        }
        val tasks = await(store.getTasks()) { it.size == 2 }.associateBy { it.localId }
        onIo { store.updateAssignedTask(AssignedTask(mac, 1, tasks["local-2"]!!.key!!, "local-2")) }
        onIo { store.updateAssignedTask(AssignedTask(mac, 3, tasks["local-1"]!!.key!!, "local-1")) }
        // task 2 moves from side 1 to side 3 and takes it from task 1
        onIo { store.updateAssignedTask(AssignedTask(mac, 3, tasks["local-2"]!!.key!!, "local-2")) }
        // The wait is for exactly one row: the move freed side 1, and task 1 lost side 3.
        val sides = await(store.getAssignedTasks(mac)) { it.size == 1 }
        assertEquals(listOf(3 to "local-2"), sides.map { it.sideId to it.localTaskId })

        val key = tasks["local-1"]!!.key!!
        val first = DataInterval(null, 1_000, 60, key, "local-1")
        onIo { store.updateIntervals(emptyList(), listOf(first, DataInterval(null, 2_000, 30, key, "local-1"))) }
        // The span from 0 to 10_000 includes the values 1_000 and 2_000, so the total starts at 60
        // + 30 = 90.
        val total = koin.get<app.data.task.dao.IntervalDao>().countIntervals(0, 10_000)
        await(total) { it == 90 }
        // The first interval is removed by id 1 and an interval of 15 is added, so the total
        // becomes 30 + 15 = 45.
        onIo { store.updateIntervals(listOf(first.copy(id = 1)), listOf(DataInterval(null, 3_000, 15, key, "local-1"))) }
        await(total) { it == 45 }
    }

    /**
     * Submits the block and waits for it to finish, rethrowing its failure and giving up after
     * five seconds.
     */
    private fun onIo(block: () -> Unit) = io.submit(block).get(5, TimeUnit.SECONDS)

    /**
     * Wraps awaitValue with a fixed description, so callers pass only the LiveData and a
     * predicate.
     */
    private fun <T> await(liveData: LiveData<T>, until: (T) -> Boolean): T = liveData.awaitValue("the expected value", until)
}
