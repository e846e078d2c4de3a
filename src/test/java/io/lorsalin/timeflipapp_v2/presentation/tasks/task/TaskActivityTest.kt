/*
 * Drives TaskActivity under Robolectric the way a user would. Each test opens the editor through
 * createIntent, types into its only TextInputLayout and works rows found by their title text. It
 * then taps the toolbar's save item and checks the result in two places: the activity's result
 * intent and what TaskRepository now holds. setUp prepares Kotpref and skipServerSync before
 * reading the Koin context, and tearDown stops Koin, so every test reads a new context. idle and
 * waitFor move the main looper's clock forward so work posted by the database and view model gets
 * delivered. The last test also connects NrfBleManager to a StandInCube, so a saved edit of an
 * assigned task can be checked on the cube's side.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.lorsalin.NrfBleManager
import app.ble.lorsalin.StandInCube
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import com.chibatching.kotpref.Kotpref
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import io.lorsalin.timeflipapp_v2.presentation.tasks.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The !! makes a missing id fail right at the lookup, not later with a harder-to-read null error.
 */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/** The task editor (TaskActivity) started as the task list starts it, over the real database. */
@RunWith(RobolectricTestRunner::class)
class TaskActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp for each test, since tearDown stops the context it came from.
     */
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
     * Runs every main-looper task due within the next second of the looper's clock; it is called
     * after UI actions so posted work such as menu updates has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * getTasks emits several states; await skips them until one has status NEW_DATA, whose data is
     * the stored list.
     */
    private fun savedTasks() = tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA }.data!!

    private fun open(task: Task?, mode: TaskMode): TaskActivity =
        Robolectric.buildActivity(TaskActivity::class.java, TaskActivity.createIntent(app, task, mode)).setup().get()

    private val TaskActivity.root: ViewGroup get() = findViewById(android.R.id.content)!!
    /**
     * single() also fails the test if the form ever holds more than one text input layout.
     */
    private val TaskActivity.nameField get() = root.all<TextInputLayout>().single().editText!!
    /**
     * Matches any of the three row types whose titleText equals the title; first() throws if no
     * row has that title.
     */
    private fun TaskActivity.menuRow(title: String): ViewGroup =
        root.all<ViewGroup>().first { row -> (row is TaskMenuView || row is TaskMenuTextView || row is TaskMenuSwitchView) &&
            row.all<TextView>().any { it.id == R.id.titleText && it.text == title } }
    private val TaskActivity.toolbarMenu get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.menu
    private fun TaskActivity.saveEnabled() = toolbarMenu.findItem(R.id.save).isEnabled

    /** Taps the toolbar's save item. */
    private fun TaskActivity.save() {
        // Idling first lets the save item's enabled state catch up with what was typed before it
        // is asserted and tapped.
        idle()
        assertTrue(saveEnabled())
        toolbarMenu.performIdentifierAction(R.id.save, 0)
        // The editor finishing is what marks the save as done, so the checks after this read the
        // stored result.
        waitFor("the editor to close") { isFinishing }
    }

    @Test
    fun aTaskCreatedInTheEditorIsSavedAndReturned() {
        val editor = open(null, TaskMode.NEW)
        idle()
        // With no name typed yet, save stays off.
        assertFalse(editor.saveEnabled())

        editor.nameField.setText("Write the report")
        // high priority on, through its row's switch
        editor.menuRow("Priority").find<CompoundButton>(R.id.changeStateSwitch).performClick()
        editor.save()

        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result intent carries the task as a Serializable under "extra.task"; matching its
        // localId with the stored row shows the editor returned the saved task.
        val returned = result.resultIntent.getSerializableExtra("extra.task") as Task
        assertEquals("Write the report", returned.name)
        val saved = savedTasks().single()
        assertEquals("Write the report", saved.name)
        assertEquals(returned.localId, saved.localId)
        assertTrue(saved.isHighPriority)
    }

    @Test
    fun aColourPickedInTheSheetIsShownAndSaved() {
        val editor = open(null, TaskMode.NEW)
        idle()
        editor.nameField.setText("Calls")
        val sheet = editor.findViewById<ViewGroup>(R.id.bottomSheetLayout)!!
        // The sheet starts hidden and is expanded only by the Color row's select button, as the
        // next steps check.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).state)

        editor.menuRow("Color").find<View>(R.id.selectButton).performClick()
        val grid = sheet.find<RecyclerView>(R.id.recyclerView)
        waitFor("the colours") { (grid.adapter?.itemCount ?: 0) > 0 }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        idle()
        // Picks the item at adapter position 1; the pick is expected to hide the sheet again.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.find<View>(R.id.clickableLayout).performClick()
        idle()

        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).state)
        // the colour row now shows the chosen colour instead of its select button
        assertEquals(View.VISIBLE, editor.menuRow("Color").find<View>(R.id.selectedContainer).visibility)
        editor.save()
        assertTrue(savedTasks().single().color.startsWith("#"))
    }

    @Test
    fun anIconCanBePickedAfterAColour() {
        val editor = open(null, TaskMode.NEW)
        idle()
        editor.nameField.setText("Calls")
        // The same RecyclerView in the bottom sheet serves the colours and, after the Icon row's
        // button, the icons, so it is looked up once.
        val grid = editor.findViewById<ViewGroup>(R.id.bottomSheetLayout)!!.find<RecyclerView>(R.id.recyclerView)
        editor.menuRow("Color").find<View>(R.id.selectButton).performClick()
        waitFor("the colours") { (grid.adapter?.itemCount ?: 0) > 0 }
        idle()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.find<View>(R.id.clickableLayout).performClick()
        idle()

        editor.menuRow("Icon").find<View>(R.id.selectButton).performClick()
        idle()
        // the sheet now holds the icons
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // An iconImageView in the first item shows the sheet switched from colours to icons.
        assertTrue(first.findViewById<View>(R.id.iconImageView) != null)
        first.find<View>(R.id.clickableLayout).performClick()
        idle()
        editor.save()
        val saved = savedTasks().single()
        assertTrue(saved.color.startsWith("#"))
        assertTrue(saved.icon.isNotEmpty())
    }

    @Test
    fun editingAnAssignedTaskSavesItAndPassesItsPomodoroToTheCubesSide() {
        val cube = StandInCube(app).install()
        // The cube's address is stored before ConnectionController.connect and the manager's
        // connect, which read it.
        koin.get<LorsaLinStorage>().setDeviceAddress(cube.address)
        val manager = koin.get<NrfBleManager>()
        koin.get<ConnectionController>().connect()
        koin.get<LorsaLinViewModel>().registerBroadcastReceiver()
        manager.connect(koin.get<android.bluetooth.BluetoothAdapter>().getRemoteDevice(cube.address)) { _, _ -> }
        idle()
        // Notifications are subscribed before the characteristics chain is read, each after the
        // connect has been given looper time.
        manager.subscribeNotifications()
        manager.readCharacteristicsChain()
        idle()
        // Positional Task: name "Calls", colour "#FF8000", icon "CODE", the seventh argument true,
        // tag "team" and 25 as the last argument, the pomodoro minutes the checks below expect.
        tasks.createTask(Task(null, 0, "Calls", "#FF8000", "CODE", false, true, false, UUID.randomUUID().toString(), "team",
            null, null, false, null, 25)).await { it.status == Resource.ResourceStatus.SUCCESS }
        val task = savedTasks().single()
        tasks.assignTask(task, 4).await { it.status == Resource.ResourceStatus.SUCCESS }
        // side 4 is up (the tracking page stores the side it sees), so a running pomodoro hears of the edit
        koin.get<LorsaLinStorage>().setPomodoroTime(4)
        val heard = ArrayList<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            // The receiver keeps the int extra keyed by the action name itself, so an edit of the
            // task on side 4 should add exactly one value, 25.
            override fun onReceive(context: Context, intent: Intent) { heard.add(intent.getIntExtra(intent.action, 0)) }
        }, IntentFilter("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED"))

        val editor = open(task, TaskMode.EDIT)
        idle()
        // the task's fields are in the form
        assertEquals("Calls", editor.nameField.text.toString())
        // The Tag row shows the stored tag "team" with a leading "#".
        assertEquals("#team", editor.menuRow("Tag").find<TextView>(R.id.textView).text.toString())
        assertTrue(editor.menuRow("Pomodoro").find<CompoundButton>(R.id.changeStateSwitch).isChecked)

        editor.nameField.setText("Client calls")
        editor.save()

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val saved = savedTasks().single()
        assertEquals("Client calls", saved.name)
        assertEquals(task.localId, saved.localId)
        assertEquals("team", saved.tag)
        // The cube's side 4 is expected to get the pomodoro turned on with 25 minutes × 60 = 1500
        // seconds.
        assertEquals(Pair(true, 1500), cube.sidePomodoro[4])
        assertEquals(listOf(25), heard)
    }
}
