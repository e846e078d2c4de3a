/*
 * Boots the app through startMainFromTheAppStart with StandInCube's address stored and the synced
 * flag set, then waits for MainActivity to add TrackingFragment. The tests check the page's rows,
 * header, track button, week bars, close button and row menu. Their data comes from tasks assigned
 * to cube sides through TaskRepository and from intervals written straight into IntervalDao, both
 * before open so the page's first load sees them. setUp points Koin's api_base_url at a local
 * ApiServer and gives Kotpref the app's Gson. tearDown takes the host activity down before
 * clearing Firebase, stopping Koin and stopping the server. waitFor mixes short real sleeps with
 * looper time, because the database and the cube answer on other threads.
 */
package io.lorsalin.timeflipapp_v2.presentation.tracking

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ble.lorsalin.StandInCube
import app.data.task.dao.IntervalDao
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.report.ReportAdapter
import app.testing.waitUntil
import app.ui.util.DateBoundsProvider
import app.ui.util.DurationFormatter
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.FirebaseApp
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import io.lorsalin.timeflipapp_v2.presentation.main.setUpManifestProviders
import io.lorsalin.timeflipapp_v2.presentation.main.startMainFromTheAppStart
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskStatisticActivity
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The tracking tab (TrackingFragment) as MainActivity hosts it: the app started as a device starts
 * it (App, BleService routing to MainActivity with the stand-in cube paired), the pager's first
 * page, over the real view model, database and the stand-in cube.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = ApiServer(0).start()
    /**
     * Getters, so each read goes to the Koin context current at that moment.
     */
    private val koin get() = KoinContextHandler.get()
    private val storage get() = koin.get<LorsaLinStorage>()
    private val tasks get() = koin.get<TaskRepository>()
    private lateinit var cube: StandInCube

    @Before
    fun setUp() {
        Kotpref.init(app)
        // Gson-backed preferences then read and write with the same Gson the app uses.
        Kotpref.gson = GsonHolder.getGson()
        // Set before anything takes its HTTP client from Koin, so requests go to the local
        // ApiServer.
        koin.setProperty("api_base_url", server.baseUrl())
        skipServerSync()
        cube = StandInCube(app).install()
        storage.setDeviceAddress(cube.address)
        storage.setSynced(true) // signed in (the session the sign-in stores)
        setUpManifestProviders()
    }

    /**
     * Null until open runs; the safe calls in tearDown cover a test that fails before opening.
     */
    private var host: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // the page's view model lets go of the cube, the broadcasts and the database
        host?.pause()?.stop()?.destroy()
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        server.stop()
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main looper's clock run (the database and the cube answer on other threads) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        idle()
        // Each poll sleeps 60 ms of real time for the other threads, then idles one second of
        // looper time, until the condition holds.
        waitUntil(what, { Thread.sleep(60); idle() }, condition = condition)
    }

    private class Page(val activity: MainActivity, val fragment: TrackingFragment) {
        val view: View get() = fragment.requireView()
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)!!
        /**
         * Gets the binding the fragment's view was inflated with; !! fails if that view has no
         * data binding.
         */
        val binding get() = androidx.databinding.DataBindingUtil.getBinding<app.databinding.TrackingScreenBaseBinding>(view)!!
        val list get() = binding.taskList
        /**
         * The cast fails if the row at that position is not laid out, since
         * findViewHolderForAdapterPosition gives null then.
         */
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as ReportAdapter.ViewHolder
        /** The rows as "name: time", in list order. */
        fun rows() = (0 until (list.adapter?.itemCount ?: 0)).map { i ->
            val row = row(i).itemView
            // For example, "Design: " followed by DurationFormatter's text for 1800 seconds.
            row.findViewById<TextView>(R.id.titleTextView)!!.text.toString() + ": " + row.findViewById<TextView>(R.id.countTextView)!!.text
        }
        /** The row's menu item, as the row's popup hands it on when picked. */
        fun pick(position: Int, item: Int) {
            val row = row(position)
            row.itemView.performLongClick()
            // A separate PopupMenu is inflated from menu_task_context only to obtain the MenuItem,
            // which is handed straight to the row's onMenuItemClick without picking it on screen.
            val menu = androidx.appcompat.widget.PopupMenu(activity, row.itemView).apply { inflate(R.menu.menu_task_context) }.menu
            row.onMenuItemClick(menu.findItem(item))
        }
    }

    /** App -> BleService (the cube's address is stored) -> MainActivity, which opens on the tracking page. */
    private fun open(): Page {
        host = startMainFromTheAppStart(app)
        val activity = host!!.get()
        waitFor("the tracking page") { activity.supportFragmentManager.fragments.any { it is TrackingFragment } }
        // Ten seconds of looper time in all, so the page's first loads and cube reads can settle
        // before any checks.
        repeat(5) { idle(2) }
        return Page(activity, activity.supportFragmentManager.fragments.filterIsInstance<TrackingFragment>().single())
    }

    /**
     * The pomodoro flag is set only when minutes are given; the minutes go in the last argument.
     */
    private fun task(name: String, color: String, icon: String, pomodoro: Int? = null) =
        Task(null, 0, name, color, icon, false, pomodoro != null, false, UUID.randomUUID().toString(), null,
            null, null, false, null, pomodoro)

    /** Saves the task, reads it back with its key and puts it on the cube's side. */
    private fun onSide(side: Int, new: Task): Task {
        tasks.postTask(new).await { it.status == Resource.ResourceStatus.SUCCESS }
        // The task read back is the stored copy, with the key and localId that assignTask and
        // tracked need; waiting for its name skips emissions from before the post.
        val saved = tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.any { t -> t.name == new.name } }
            .data!!.single { it.name == new.name }
        tasks.assignTask(saved, side).await { it.status == Resource.ResourceStatus.SUCCESS }
        return saved
    }

    /** An interval of the task, started at the time given (ms), lasting the seconds given. */
    private fun tracked(task: Task, startedAt: Long, seconds: Int) =
        thread { koin.get<IntervalDao>().insertInterval(DataInterval(null, startedAt, seconds, task.key!!, task.localId, createdAt = startedAt)) }.join()

    @Test
    fun thePageShowsTheTaskOnTheCubesUpSideAndFollowsATurn() {
        val design = onSide(3, task("Design", "#FF3736", "DESIGN"))
        onSide(2, task("Calls", "#3FA9F5", "CALLS"))
        // Started one hour ago and lasting 1800 seconds, so it counts as today's time for Design.
        tracked(design, System.currentTimeMillis() - 3_600_000, 1800)
        cube.turn(3)
        val page = open()
        // today's time of the tasks on the cube's sides, longest first
        waitFor("the rows") { page.rows().size == 2 }
        // Longest first: Design with 1800 seconds, then Calls with 0.
        assertEquals(listOf("Design: " + DurationFormatter.formatDuration(app, 1800), "Calls: " + DurationFormatter.formatDuration(app, 0)), page.rows())

        val header = page.binding.rootLayout
        cube.turn(2)
        waitFor("the new side's task") { page.binding.dateText.text.toString() == "Calls" }
        // The header shows the task's colour fully opaque: "#3FA9F5" becomes 0xFF3FA9F5.
        assertEquals(0xFF3FA9F5.toInt(), (header.background as ColorDrawable).color)
        cube.turn(3)
        waitFor("the side's task") { page.binding.dateText.text.toString() == "Design" }
        assertEquals(0xFFFF3736.toInt(), (header.background as ColorDrawable).color)
        // The running time shows as two digits, colon, two digits, colon, two digits.
        assertTrue(page.binding.timeText.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        assertEquals(View.VISIBLE, page.binding.leftIcon.visibility)
        assertTrue(page.binding.leftIcon.drawable != null)
    }

    /** The page with a task on the cube's up side, once the cube is ready; and the track button's tap area. */
    private fun trackButtonOfAReadyCube(): Pair<Page, View> {
        onSide(3, task("Design", "#FF3736", "DESIGN"))
        cube.turn(3)
        val page = open()
        val button = page.binding.trackButton
        // The track button is ready once it shows PLAY and the activity reports the paused state.
        waitFor("the cube's state") { button.state == TrackingButtonState.PLAY && page.activity.isPausedState() }
        return Pair(page, button.findViewById<View>(R.id.buttonContainer)!!)
    }

    @Test
    fun theTrackButtonPausesAndPlaysAndLocksAndUnlocksTheCube() {
        val (page, tap) = trackButtonOfAReadyCube()
        val button = page.binding.trackButton

        // A tap toggles pause and a long click toggles lock; each wait checks both the cube and
        // the button.
        tap.performClick()
        waitFor("a paused cube") { cube.paused && button.state == TrackingButtonState.PAUSE }
        tap.performClick()
        waitFor("a running cube") { !cube.paused && button.state == TrackingButtonState.PLAY }
        assertTrue(tap.performLongClick())
        waitFor("a locked cube") { cube.locked && button.state == TrackingButtonState.LOCK }
        assertTrue(tap.performLongClick())
        waitFor("an unlocked cube") { !cube.locked && button.state == TrackingButtonState.PLAY }
    }

    @Test
    fun aPomodoroTaskTurnedUpCountsDownFromItsTime() {
        onSide(3, task("Design", "#FF3736", "DESIGN"))
        onSide(4, task("Calls", "#3FA9F5", "CALLS", pomodoro = 25))
        cube.turn(3)
        val page = open()
        waitFor("the side's task") { page.binding.dateText.text.toString() == "Design" }

        cube.turn(4)
        // A 25-minute pomodoro counting down starts out as "00:2x:xx".
        waitFor("the pomodoro") { page.binding.dateText.text.startsWith("Calls") && page.binding.timeText.text.startsWith("00:2") }
        val first = page.binding.timeText.text.toString()
        // Comparing the strings works here because the fixed-width, zero-padded form sorts like
        // the time itself.
        waitFor("a second less") { page.binding.timeText.text.toString() < first }

        // The first reading must lie in (00:24:50, 00:25:00], so the countdown starts from the
        // task's time.
        assertTrue(first, first <= "00:25:00" && first > "00:24:50")
    }

    @Test
    fun theWeekViewShowsTheTasksTimePerDay() {
        val design = onSide(3, task("Design", "#FF3736", "DESIGN"))
        val weekStart = DateBoundsProvider.getBounds(DateCategory.THIS_WEEK).firstDate.time
        // Day one of the week gets 3600 seconds, starting one hour after the week begins; day two
        // gets 1800 seconds.
        tracked(design, weekStart + 3_600_000, 3600)
        tracked(design, weekStart + 86_400_000 + 3_600_000, 1800)
        cube.turn(3)
        val page = open()
        val bars = page.binding.durationView.all<ImageView>().filter { it.id == R.id.scaleImageView }
        val full = app.resources.getDimensionPixelSize(R.dimen.tracking_scale_max_height)
        waitFor("the week's bars") { bars[0].layoutParams.height == full }

        // Bars scale to the longest day: 3600 seconds gives the full height, 1800 gives full / 2
        // (integer division), and days with no time give 0.
        assertEquals(listOf(full, full / 2, 0, 0, 0, 0, 0), bars.map { it.layoutParams.height })
        // Bars with time are visible, and a day with none is invisible.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), bars.take(3).map { it.visibility })
        // Seven day labels, one character each.
        assertEquals(7, page.binding.durationView.all<TextView>().count { it.id == R.id.dayOfWeekTextView && it.text.length == 1 })
    }

    @Test
    fun theCloseButtonStartsTheFeedbackMail() {
        val page = open()
        page.binding.closeButton.performClick()

        // The close button's mail intent is the activity's next started activity.
        val mail = shadowOf(page.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.data.toString())
        assertEquals(listOf(app.getString(R.string.feedback_support_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(app.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun withoutAMailAppThePageSaysSo() {
        val page = open()
        // With activity checks on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing handles the intent, which is the case the page reports.
        shadowOf(app).checkActivities(true)
        page.binding.closeButton.performClick()
        idle()

        // The message is looked for anywhere in the activity window.
        val texts = (page.activity.window.decorView as android.view.ViewGroup).all<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.msg_no_default_mail_app)))
    }

    @Test
    fun theTrackButtonDoesNothingWhileTheCubeIsNotReady() {
        val (page, tap) = trackButtonOfAReadyCube()
        val button = page.binding.trackButton
        // the cube out of reach: BaseDeviceActivity.checkReadyForConnection says no
        koin.get<app.lorsalin.viewmodel.LorsaLinViewModel>().disconnect()
        idle()
        // Captured after the disconnect, so the check below covers only the tap and the long
        // click.
        val before = button.state

        tap.performClick()
        tap.performLongClick()
        idle()

        // Neither the button nor the cube changes while the cube is not ready.
        assertEquals(before, button.state)
        assertFalse(cube.paused)
        assertFalse(cube.locked)
    }

    @Test
    fun theRowMenuResetsTheTasksTimeAfterTheConfirmAndEditsTheTask() {
        val design = onSide(3, task("Design", "#FF3736", "DESIGN"))
        tracked(design, System.currentTimeMillis() - 3_600_000, 1800)
        cube.turn(3)
        val page = open()
        waitFor("the row") { page.rows() == listOf("Design: " + DurationFormatter.formatDuration(app, 1800)) }

        page.pick(0, R.id.menu_task_reset)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the time reset") { page.rows() == listOf("Design: " + DurationFormatter.formatDuration(app, 0)) }

        page.pick(0, R.id.menu_task_edit)
        val editor = shadowOf(page.activity).nextStartedActivityForResult
        assertEquals(TaskActivity::class.java.name, editor.intent.component!!.className)
        assertEquals(TaskMode.EDIT, editor.intent.getSerializableExtra("key.taskMode"))
        assertEquals(design.localId, (editor.intent.getSerializableExtra("key.task") as Task).localId)
        // Only the lower 16 bits are compared, leaving out anything the fragment machinery packs
        // above the page's own request code.
        assertEquals(8882, editor.requestCode and 0xFFFF)
    }

    @Test
    fun aResetCancelledKeepsTheTimeAndARowTapOpensTheTasksStatistics() {
        val design = onSide(3, task("Design", "#FF3736", "DESIGN"))
        tracked(design, System.currentTimeMillis() - 3_600_000, 1800)
        cube.turn(3)
        val page = open()
        val tracked = listOf("Design: " + DurationFormatter.formatDuration(app, 1800))
        waitFor("the row") { page.rows() == tracked }

        page.pick(0, R.id.menu_task_reset)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        repeat(3) { idle() }
        assertEquals(tracked, page.rows())
        val dao = koin.get<IntervalDao>()
        var kept = 0
        // Read on another thread and joined: one interval with no delDate shows the cancel deleted
        // nothing.
        thread { kept = dao.allIntervals.count { it.delDate == null } }.join()
        assertEquals(1, kept)

        page.row(0).itemView.performClick()
        val statistics = shadowOf(page.activity).nextStartedActivityForResult
        assertEquals(TaskStatisticActivity::class.java.name, statistics.intent.component!!.className)
        // The statistics screen gets the task's key as a long under "task.key"; the -1 default
        // would fail the check.
        assertEquals(design.key, statistics.intent.getLongExtra("task.key", -1))
    }
}
