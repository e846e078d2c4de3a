/*
 * Robolectric tests that drive the report tab through the app's own start and check what it shows
 * against intervals written straight into the database. setUp has to run in a fixed order:
 * preferences and the Koin server URL first, then the cube and the stored sign-in state, then the
 * manifest providers that start the app, and only then the tasks and intervals. Each test opens
 * the tab with openReport, reads its views through Screen, and polls with waitFor until the loaded
 * values appear. tearDown clears the Firebase instances, Koin and the server, so no test sees
 * another's state.
 */
package io.lorsalin.timeflipapp_v2.presentation.report

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthService
import app.ble.lorsalin.StandInCube
import app.data.task.dao.IntervalDao
import app.databinding.CalendarBaseBinding
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.prefs.GsonHolder
import app.prefs.LorsaLinStorage
import app.server.ApiServer
import app.ui.util.DateBoundsProvider
import com.chibatching.kotpref.Kotpref
import com.chibatching.kotpref.gsonpref.gson
import com.google.firebase.FirebaseApp
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.lorsalin.timeflipapp_v2.BleService
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity
import io.lorsalin.timeflipapp_v2.presentation.main.setUpManifestProviders
import io.lorsalin.timeflipapp_v2.presentation.main.startMainFromTheAppStart
import io.lorsalin.timeflipapp_v2.presentation.report.datepicker.DatePickerFragment
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskStatisticActivity
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import io.lorsalin.timeflipapp_v2.presentation.tasks.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date
import java.util.UUID

/**
 * Fails on the spot with a NullPointerException when the id is not under this view, instead of
 * handing null to a later cast.
 */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/**
 * The report tab (ReportFragment with its TIME and MONEY pages) on the main screen, reached the way
 * the app reaches it (App starts BleService, which opens MainActivity), over the real database
 * holding two tasks with intervals, and the stand-in server; its bottom navigation's report tab
 * shows MainPagerAdapter's page 1.
 */
@RunWith(RobolectricTestRunner::class)
class ReportFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the instance is built; JUnit builds one instance per test, so every test has
     * its own server, stopped in tearDown.
     */
    private val server = ApiServer(0).start()
    /**
     * A getter, so each use looks up the Koin context current at that moment; stopKoin in tearDown
     * ends a context, and a cached reference would outlive it.
     */
    private val koin get() = KoinContextHandler.get()
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 86_400_000L
    /**
     * Read once when the instance is built; the intervals in setUp and the range text the first
     * test expects are both laid out from these bounds.
     */
    private val week = DateBoundsProvider.getDatesBounds(DateCategory.THIS_WEEK)
    /**
     * Set in setUp from the repository's stored copy, so the ids are the ones the database
     * assigned; the intervals and the row-tap test use them.
     */
    private lateinit var design: Task
    private lateinit var calls: Task

    @Before
    fun setUp() {
        // Kotpref needs a context before any preference-backed storage is read, and the Gson
        // instance serves its gson-backed preferences.
        Kotpref.init(app)
        Kotpref.gson = GsonHolder.getGson()
        // Points the Koin property api_base_url at this test's server before anything below
        // reaches it.
        koin.setProperty("api_base_url", server.baseUrl())
        skipServerSync()
        // FileProvider keeps each authority's roots in a static cache: drop those of an earlier
        // test's app directories (a process has one cache directory; Robolectric gives each test its own)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Installed before its address is stored, since the stored address is read from it.
        val cube = StandInCube(app).install()
        // a signed-in user's paired cube
        koin.get<LorsaLinStorage>().setSynced(true)
        koin.get<LorsaLinStorage>().setDeviceAddress(cube.address)
        // After the storage writes, so the app's start (see setUpManifestProviders) finds a synced
        // user and a paired cube and routes to MainActivity.
        setUpManifestProviders()
        // Design: billable, 20 USD an hour; Calls: high priority, 30 EUR an hour
        design = create(Task(null, 0, "Design", "#FF3736", "CODE", true, false, false, UUID.randomUUID().toString(),
            null, 20f, Currency.DOLLAR, false, null, null))
        calls = create(Task(null, 0, "Calls", "#3FA9F5", "CODE", false, false, true, UUID.randomUUID().toString(),
            null, 30f, Currency.EURO, false, null, null))
        // 09:00 on the week's first day: week.firstDate plus 9 × 3,600,000 ms. Each interval
        // starts at this time plus whole days, and its length is given in seconds.
        val start = week.firstDate.time + 9 * 3_600_000
        // this week: Design an hour on its 2nd day and two on its 6th, Calls half an hour on its 4th;
        // last week: Calls 45 minutes
        insert(DataInterval(1, start + day, 3600, design.id, design.localId),
            DataInterval(2, start + 5 * day, 7200, design.id, design.localId),
            DataInterval(3, start + 3 * day, 1800, calls.id, calls.localId),
            DataInterval(4, start - 4 * day, 2700, calls.id, calls.localId))
    }

    @After
    fun tearDown() {
        // Drops the default FirebaseApp so that the next test's FirebaseInitProvider can create it
        // afresh.
        FirebaseApp.clearInstancesForTest()
        stopKoin()
        server.stop()
    }

    /**
     * Posts the task and waits for the post to succeed. It then waits for a NEW_DATA emission of
     * the task list that contains the name and returns that copy. Names must be unique, because
     * the first match by name is taken.
     */
    private fun create(task: Task): Task {
        val tasks = koin.get<TaskRepository>()
        tasks.postTask(task).await { it.status == Resource.ResourceStatus.SUCCESS }
        return tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.any { t -> t.name == task.name } }
            .data!!.first { it.name == task.name }
    }

    private fun insert(vararg intervals: DataInterval) {
        // The DAO call runs on a worker thread, and join blocks until it ends, so the rows exist
        // before setUp returns while the call stays off the test's thread.
        val worker = Thread { koin.get<IntervalDao>().insertIntervals(intervals.toList()) }
        worker.start(); worker.join()
    }

    /**
     * root is a getter, so a destroyed view throws from requireView instead of returning a stale
     * one.
     */
    private class Screen(val activity: MainActivity, val report: ReportFragment) {
        val root: View get() = report.requireView()
        /** The text of the header's statistic in the given container (tasksContainer, totalTimeContainer, ...). */
        fun stat(container: Int) = (root.find<ViewGroup>(container).getChildAt(0) as TextView).text.toString()
        /**
         * Picks the ReportInfoFragment at index mode in the child fragment manager's order: in the
         * tests below, 0 is the TIME page and 1 the MONEY page.
         */
        fun page(mode: Int): RecyclerView = report.childFragmentManager.fragments
            .filterIsInstance<ReportInfoFragment>()[mode].requireView().find(R.id.recyclerView)
        /** Each row of a page as "title: time or cost". */
        fun rows(mode: Int): List<String> {
            val list = page(mode)
            // the page may not have had a layout pass yet: lay the list out at a phone's size
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
            // 1920-pixel pass above holds the two rows used here. Titles are trimmed, and counts
            // are taken as they are.
            return (0 until list.adapter!!.itemCount).map { i ->
                val row = list.findViewHolderForAdapterPosition(i)!!.itemView
                row.find<TextView>(R.id.titleTextView).text.toString().trim() + ": " +
                    row.find<TextView>(R.id.countTextView).text
            }
        }
        /**
         * Runs every task now due on the main looper without moving its clock.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        /**
         * Matches whole texts exactly, so "This week" does not match a longer label.
         */
        fun shows(text: String) = (root as ViewGroup).all<TextView>().any { it.text.toString() == text }
    }

    /** App -> BleService -> MainActivity, resumed; its report tab picked: the pager shows page 1, the report. */
    private fun openReport(): Screen {
        // startMainFromTheAppStart asserts that BleService and then MainActivity were started, and
        // returns the set-up activity's controller.
        val activity = startMainFromTheAppStart(app).get()
        // Item 1 of the bottom navigation is the report tab.
        activity.binding.navigation.setCurrentItem(1)
        waitFor("the report page") { activity.supportFragmentManager.fragments.any { it is ReportFragment } }
        // single() fails if the tab was added more than once.
        val screen = Screen(activity, activity.supportFragmentManager.fragments.filterIsInstance<ReportFragment>().single())
        screen.idle()
        return screen
    }

    /**
     * The click posts the dialog, and idle lets it attach before the only DatePickerFragment is
     * looked up.
     */
    private fun Screen.openPicker(): DatePickerFragment {
        root.find<View>(R.id.calendarButton).performClick()
        idle()
        return report.childFragmentManager.fragments.filterIsInstance<DatePickerFragment>().single()
    }

    /**
     * A call with no block can only resolve to this extension, not to Kotlin's scope function. The
     * resetButton is what hands the selected range on and closes the picker, as ReportRulesTest
     * shows.
     */
    private fun DatePickerFragment.apply() {
        DataBindingUtil.getBinding<CalendarBaseBinding>(requireView())!!.resetButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The figures come from setUp's intervals. This week has 1 h + 2 h + 0.5 h = 3 h 30 m, which
     * over seven days is 30 minutes a day. Only Calls is high priority (0 h 30 m) and only Design
     * is billable (3 h). Costs are 3 h × 20 = 60 dollars and 0.5 h × 30 = 15 euros. Last week's 45
     * minutes stay out.
     */
    @Test
    fun theReportShowsThisWeeksTotalsAndTheTasksOnTheTimeAndMoneyPages() {
        val screen = openReport()
        waitFor("this week's report") { screen.stat(R.id.tasksContainer) == "2" && screen.page(0).adapter!!.itemCount == 2 }

        assertTrue(screen.shows("This week"))
        assertTrue(screen.shows(DateBoundsProvider.formatRange(app, week.firstDate, week.lastDate)))
        assertEquals("3h 30m", screen.stat(R.id.totalTimeContainer))
        assertEquals("0h 30m", screen.stat(R.id.dailyAverageContainer))
        assertEquals("0h 30m", screen.stat(R.id.priorityContainer))
        assertEquals("3h", screen.stat(R.id.billableContainer))
        assertEquals("60.00 DOLLAR\n15.00 EURO", screen.stat(R.id.hourRateContainer))
        // The two page tabs, in that order.
        assertEquals(listOf("Time", "Money"), (screen.root as ViewGroup).all<TextView>().map { it.text.toString() }.filter { it == "Time" || it == "Money" })
        // longest first
        assertEquals(listOf("Design (\$): 3h", "Calls: 0h 30m"), screen.rows(0))
        assertEquals(listOf("Design (\$): \$ 60.00", "Calls: € 15.00"), screen.rows(1))
    }

    /**
     * Last week holds only Calls' 45 minutes. The custom range ends at the start of the week's
     * fourth day, so Calls' half hour at 09:00 that day counts only because the last day is
     * counted whole. Design's two hours on the sixth day fall outside.
     */
    @Test
    fun aPresetAndACustomRangePickedInTheDatePickerReloadTheReport() {
        val screen = openReport()
        waitFor("this week's report") { screen.stat(R.id.tasksContainer) == "2" }

        val picker = screen.openPicker()
        picker.requireView().find<Button>(R.id.lastWeekButton).performClick()
        picker.apply()
        waitFor("last week's report") { screen.stat(R.id.tasksContainer) == "1" && screen.page(0).adapter!!.itemCount == 1 }
        assertEquals("0h 45m", screen.stat(R.id.totalTimeContainer))
        assertTrue(screen.shows("Last week"))
        assertEquals(listOf("Calls: 0h 45m"), screen.rows(0))
        // After apply, the picker is removed or on its way out.
        assertTrue(picker.isRemoving || !picker.isAdded)

        // the week's first four days: Design's first hour and Calls' half hour
        val custom = screen.openPicker()
        // Selects the first through fourth day on the calendar itself rather than through a preset
        // button.
        DataBindingUtil.getBinding<CalendarBaseBinding>(custom.requireView())!!.calendarView
            .pickRange(CalendarDay.from(week.firstDate), CalendarDay.from(Date(week.firstDate.time + 3 * day)))
        custom.apply()
        waitFor("the custom range's report") { screen.stat(R.id.tasksContainer) == "2" && screen.stat(R.id.totalTimeContainer) == "1h 30m" }
        assertEquals(listOf("Design (\$): 1h", "Calls: 0h 30m"), screen.rows(0))
    }

    /**
     * The first share runs before any AuthService sign-in and the second after one. In both cases
     * the progress bar ends up GONE.
     */
    @Test
    fun shareSendsTheServersPdfThroughTheChooserAndAServerErrorShowsAndStopsTheProgress() {
        val screen = openReport()
        val progress = screen.root.find<ViewGroup>(R.id.appBarLayout).all<ProgressBar>().single()

        // not signed in: the server refuses the export
        screen.root.find<View>(R.id.shareButton).performClick()
        // The error is looked up in the whole window, because it may be drawn outside the
        // fragment's view.
        waitFor("the error") { screen.activity.window.decorView.let { it as ViewGroup }.all<TextView>().any { it.text == "Not signed in" } }
        assertEquals(View.GONE, progress.visibility)
        // The refused export starts nothing.
        assertEquals(null, shadowOf(screen.activity).nextStartedActivity)

        koin.get<AuthService>().signInWithSocialToken("header.google-id-token-7.signature")
        screen.root.find<View>(R.id.shareButton).performClick()
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the round that finds it keeps it
        // in chooser.
        waitFor("the chooser") { chooser = shadowOf(screen.activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("io.lorsalin.timeflipapp_v2.fileprovider", uri.authority)
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The file is read from the cache directory under the URI's last segment; a PDF file
        // begins with the four bytes "%PDF".
        val pdf = File(app.cacheDir, uri.lastPathSegment!!).readBytes()
        assertEquals("%PDF", String(pdf, 0, 4))
        assertEquals(View.GONE, progress.visibility)
    }

    /**
     * Rows are sorted longest first, so position 1 is Calls. The default of -1 makes a missing
     * "task.key" extra fail against the stored key.
     */
    @Test
    fun aRowTapOpensTheTaskStatisticsForThatTask() {
        val screen = openReport()
        waitFor("the rows") { screen.page(0).adapter!!.itemCount == 2 }

        assertEquals("Calls: 0h 30m", screen.rows(0)[1])
        screen.page(0).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(screen.activity).nextStartedActivity
        assertEquals(TaskStatisticActivity::class.java.name, started.component?.className)
        assertEquals(calls.key, started.getLongExtra("task.key", -1))
    }
}
