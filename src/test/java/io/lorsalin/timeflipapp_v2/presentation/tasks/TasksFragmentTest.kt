package io.lorsalin.timeflipapp_v2.presentation.tasks

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import app.tasks.TaskItemView
import com.chibatching.kotpref.Kotpref
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * A missing id fails the test at this call instead of at a later use.
 */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/**
 * The task list page (TasksFragment) hosted in a plain activity, over the real database and, for
 * the side, the stand-in cube.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class TasksFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var tasks: TaskRepository

    @Before
    fun setUp() {
        Kotpref.init(app)
        skipServerSync()
        koin = KoinContextHandler.get()
        tasks = koin.get()
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Advances the main looper by one simulated second and runs everything due, for effects that
     * are posted rather than run at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * A non-null pomodoro also switches the pomodoro flag on; null leaves it off.
     */
    private fun task(name: String, color: String, pomodoro: Int?) =
        Task(null, 0, name, color, "CODE", false, pomodoro != null, false, UUID.randomUUID().toString(), null,
            null, null, false, null, pomodoro)

    /** Saves the tasks as the editor does and reads them back from the database (with their keys). */
    private fun create(vararg created: Task): List<Task> {
        // Each create must report SUCCESS before the next starts. The list wait then needs exactly
        // created.size tasks, which assumes the database held none before. Sorting by name gives
        // callers a fixed order to destructure.
        created.forEach { t -> tasks.createTask(t).await { it.status == Resource.ResourceStatus.SUCCESS } }
        return tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.size == created.size }
            .data!!.sortedBy { it.name }
    }

    /** Pairs and connects the stand-in cube the way BleService does after the password check. */
    private fun connectCube(): StandInCube {
        // Order matters. The address is stored before the controller connects, and the receiver is
        // registered before the link comes up. The looper is idled after connecting so the link is
        // up before notifications are subscribed and characteristics read.
        val cube = StandInCube(app).install()
        koin.get<LorsaLinStorage>().setDeviceAddress(cube.address)
        val manager = koin.get<NrfBleManager>()
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<android.bluetooth.BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
        return cube
    }

    private class Host(val activity: AppCompatActivity, val fragment: TasksFragment) {
        val list: RecyclerView get() = fragment.requireView().find(R.id.recyclerTasks)
        /**
         * Only rows the RecyclerView has laid out have a holder, so the !! fails for a position
         * that is not on screen.
         */
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as TaskItemView
        fun rowNames() = (0 until list.adapter!!.itemCount).map { row(it).find<TextView>(R.id.text_task).text.toString() }
    }

    /** The page as MainActivity's pager shows it: in an activity with the app's AppCompat theme. */
    private fun host(): Host {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() inflates any view, so the fragment is styled as in the
        // app.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = TasksFragment()
        // commitNow adds the fragment synchronously, so its view exists before idle() runs the
        // pending work.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return Host(activity, fragment)
    }

    /** The colour drawn at the middle of the image. */
    private fun centre(image: android.widget.ImageView): Int {
        val drawable = image.drawable
        // Renders the drawable at its intrinsic size, which must be positive for createBitmap, and
        // samples the centre pixel.
        val bitmap = android.graphics.Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, android.graphics.Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(android.graphics.Canvas(bitmap))
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    @Test
    fun theTasksOfTheDatabaseAreListedAfterTheNewTaskTile() {
        create(task("Design", "#FF3736", null), task("Calls", "#3FA9F5", 25))

        val page = host()
        waitFor("the tasks") { page.list.adapter!!.itemCount == 3 }

        // The tile comes first. The stored tasks are compared sorted because their order after the
        // tile is not what this test checks.
        assertEquals(listOf("New task", "Calls", "Design"), page.rowNames().let { listOf(it[0]) + it.drop(1).sorted() })
        // a task with no side shows its unassigned marker and a white inner polygon; the new task tile is blue
        assertEquals(View.VISIBLE, page.row(1).find<View>(R.id.img_unassigned).visibility)
        // Neither stored task is on a side, so row 1 shows the unassigned look whichever task
        // lands there.
        assertEquals(0xFFFFFFFF.toInt(), centre(page.row(1).find(R.id.img_polygon)))
        assertEquals(0xFF3FA9F5.toInt(), centre(page.row(0).find(R.id.img_polygon)))
    }

    @Test
    fun aTaskCreatedFromThePageGoesOnTheCubesSideWhenTheSideIsFree() {
        val cube = connectCube()
        // The turn is idled through before the page is built, so the view model can report side 3.
        cube.turn(3)
        idle()
        val page = host()
        waitFor("the side") { page.fragment.viewModel.currentSide.value == 3 }
        assertEquals("No task on this side", page.fragment.viewModel.nameInput.get())

        // the editor's result: the task as saved
        val created = create(task("Calls", "#FF8000", 25)).single()
        // 8881 is the code the page starts the editor with, as
        // theNewTaskTileAndTheCreateButtonOpenTheEditorToCreate asserts; extra.task carries the
        // saved task.
        page.fragment.onActivityResult(8881, Activity.RESULT_OK, Intent().putExtra("extra.task", created))
        idle()

        // Waits for an assignment to appear; single() fails if the page made more than one.
        val assigned = tasks.getAssignedTasks().await { it.data?.isNotEmpty() == true }.data!!.single()
        assertEquals(3, assigned.sideId)
        assertEquals(created.localId, assigned.localTaskId)
        // the cube's side takes the task's colour and pomodoro, and tracking is then held (lock)
        assertEquals(listOf(257 * 255, 128 * 130, 0), cube.sideColors[3]!!.toList())
        assertEquals(Pair(true, 1500), cube.sidePomodoro[3])
        assertTrue(cube.locked)
        // the page shows the side in the task's colour, under the task's name
        waitFor("the side's task") { page.fragment.viewModel.nameInput.get() == "Calls" }
        val side = page.fragment.requireView().find<android.widget.ImageView>(R.id.sideIcon)
        assertEquals(0xFFFF8000.toInt(), centre(side))
    }

    /** Runs the editor the page started, with this name (and the pomodoro switched on, 25 min), and saves. */
    private fun runEditor(intent: Intent, name: String?, pomodoro: Boolean): TaskActivity {
        // setup() brings the editor to resume before any field is touched.
        val editor = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        idle()
        val root = editor.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // A null name leaves the field as the intent filled it, which the edit run in the tile
        // test relies on.
        name?.let { root.all<com.google.android.material.textfield.TextInputLayout>().single().editText!!.setText(it) }
        if (pomodoro) {
            // The pomodoro row is found by its title text, not by its position among the editor's
            // switch rows.
            root.all<android.view.ViewGroup>().first { row -> row is io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView &&
                row.all<TextView>().any { it.id == R.id.titleText && it.text == "Pomodoro" } }
                .find<android.widget.CompoundButton>(R.id.changeStateSwitch).performClick()
            idle()
            // Turning the switch on opens a picker dialog fragment, and its positive button
            // accepts the value it offers.
            val picker = editor.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single()
            (picker.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        editor.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.save, 0)
        // The editor finishing shows the save went through before its result is read.
        waitFor("the editor to close") { editor.isFinishing }
        return editor
    }

    @Test
    fun aTaskMadeInTheEditorFromTheTileIsStoredOnTheSideAndItsPomodoroEditReachesTheCube() {
        val cube = connectCube()
        cube.turn(3)
        idle()
        val page = host()
        waitFor("the side") { page.fragment.viewModel.currentSide.value == 3 }
        waitFor("the new task tile") { page.list.adapter!!.itemCount == 1 }

        page.row(0).find<View>(R.id.img_polygon).performClick()
        // The tile click starts the editor for result from the host activity, and the shadow hands
        // over that intent.
        val editor = runEditor(shadowOf(page.activity).nextStartedActivityForResult.intent, "Calls", false)
        // Passes the editor's own result code and intent to the page, as a return from the editor
        // would.
        page.fragment.onActivityResult(8881, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()

        val assigned = tasks.getAssignedTasks().await { it.data?.isNotEmpty() == true }.data!!.single()
        val stored = tasks.getTasks().await { it.data?.isNotEmpty() == true }.data!!.single()
        assertEquals(3, assigned.sideId)
        // The side must point at the task the editor saved, matched by localId.
        assertEquals(stored.localId, assigned.localTaskId)
        waitFor("the side's task") { page.fragment.viewModel.nameInput.get() == "Calls" }

        // Reopens the stored task in EDIT mode without renaming it and turns the pomodoro on. The
        // cube's side 3 must then receive it.
        runEditor(TaskActivity.createIntent(app, stored, TaskMode.EDIT), null, true)
        assertEquals(Pair(true, 1500), cube.sidePomodoro[3])
    }

    @Test
    fun aNewTaskIsNotPutOnASideThatAlreadyHasOne() {
        val cube = connectCube()
        cube.turn(2)
        idle()
        // create() sorts by name, so first is "A first" and second is "B second".
        val (first, second) = create(task("A first", "#FF3736", null), task("B second", "#3FA9F5", 25))
        tasks.assignTask(first, 2).await { it.status == Resource.ResourceStatus.SUCCESS }
        val page = host()
        waitFor("the side's task") { page.fragment.viewModel.nameInput.get() == "A first" }

        // Offers the second task for side 2, which is already taken; the existing assignment must
        // stay.
        page.fragment.onActivityResult(8881, Activity.RESULT_OK, Intent().putExtra("extra.task", second))
        idle()

        // Only the first task stays assigned, nothing is sent to side 2, and tracking is not
        // locked.
        assertEquals(listOf(first.localId), tasks.getAssignedTasks().await { it.data != null }.data!!.map { it.localTaskId })
        assertNull(cube.sidePomodoro[2])
        assertFalse(cube.locked)
    }

    @Test
    fun theNewTaskTileAndTheCreateButtonOpenTheEditorToCreate() {
        val page = host()
        waitFor("the new task tile") { page.list.adapter!!.itemCount == 1 }

        page.row(0).find<View>(R.id.img_polygon).performClick()
        val fromTile = shadowOf(page.activity).nextStartedActivityForResult
        page.fragment.requireView().find<View>(R.id.buttonCreateTask).performClick()
        // Each click records one started activity, and reading nextStartedActivityForResult
        // consumes it, so this call sees the button's.
        val fromButton = shadowOf(page.activity).nextStartedActivityForResult

        for (started in listOf(fromTile, fromButton)) {
            assertEquals(TaskActivity::class.java.name, started.intent.component!!.className)
            assertEquals(TaskMode.NEW, started.intent.getSerializableExtra("key.taskMode"))
            assertNull(started.intent.getSerializableExtra("key.task"))
            // A fragment's request code sits in the low 16 bits of the code the activity records,
            // so the mask recovers 8881.
            assertEquals(8881, started.requestCode and 0xFFFF)
        }
    }

    @Test
    fun backGoesToTheMainScreenAndClosesTheHost() {
        val page = host()
        page.fragment.requireView().find<View>(R.id.buttonBack).performClick()

        assertEquals(io.lorsalin.timeflipapp_v2.presentation.main.MainActivity::class.java.name,
            shadowOf(page.activity).nextStartedActivity.component!!.className)
        assertTrue(page.activity.isFinishing)
    }

    @Test
    fun tappingATaskSelectsItAndTappingItAgainOrClearDropsTheSelection() {
        create(task("Design", "#FF3736", null))
        val page = host()
        waitFor("the task") { page.list.adapter!!.itemCount == 2 }
        val polygon = page.row(1).find<View>(R.id.img_polygon)
        val selectedMark = page.row(1).find<View>(R.id.img_selected)

        // The first tap selects the task and shows its selected mark.
        polygon.performClick()
        assertEquals("Design", page.fragment.viewModel.selectedTask!!.name)
        assertEquals(View.VISIBLE, selectedMark.visibility)

        // A second tap on the same task clears the selection.
        polygon.performClick()
        assertNull(page.fragment.viewModel.selectedTask)

        // The task is selected again, so the clear button has a selection to drop.
        polygon.performClick()
        page.fragment.requireView().find<View>(R.id.buttonClearTask).performClick()
        assertNull(page.fragment.viewModel.selectedTask)
    }
}
