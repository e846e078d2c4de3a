/*
 * Drives the task statistics activity under Robolectric with native graphics, using the
 * application's Koin graph and database. setUp stores one task through the repository and reads it
 * back to learn its stored ids and key, then writes three intervals for it. open() starts the
 * screen for that key and runs the main looper until bars are loaded and the progress bar is
 * hidden. Tests check the visible texts, the bar values and pixels rendered from the chart, and
 * act as the chart tap, date picker and duration picker would.
 */
package io.lorsalin.timeflipapp_v2.presentation.statistic

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.data.task.dao.IntervalDao
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.ui.util.DateBoundsProvider
import com.chibatching.kotpref.Kotpref
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.tasks.all
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
import io.lorsalin.timeflipapp_v2.presentation.tasks.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The task statistics screen started as the tracking and report pages start it
 * (TaskStatisticActivity.createIntent(context, taskKey): this week), over the real database holding
 * a task with intervals on three days of this week.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskStatisticActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in a day; every interval start and date range below is built from it.
     */
    private val day = 86_400_000L
    /**
     * The expected period label is formatted from these same bounds, so it is computed the way the
     * screen computes its default period.
     */
    private val week = DateBoundsProvider.getDatesBounds(DateCategory.THIS_WEEK)
    /**
     * Start of the week's second day, which is index 1 in the expected bar lists.
     */
    private val monday = week.firstDate.time + day
    /**
     * Taken from the database in setUp, so it holds the id, localId and key that storage assigned.
     */
    private lateinit var task: Task

    @Before
    fun setUp() {
        Kotpref.init(app)
        // Must run before any repository call, so storing the task starts no server work.
        skipServerSync()
        val koin = KoinContextHandler.get()
        val tasks = koin.get<TaskRepository>()
        tasks.postTask(Task(null, 0, "Design", "#FF3736", "CODE", false, false, false, UUID.randomUUID().toString(),
            null, null, null, false, null, null)).await { it.status == Resource.ResourceStatus.SUCCESS }
        // The stored copy is needed because the interval rows use its id and localId, and open()
        // uses its key.
        task = tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.size == 1 }.data!![0]
        // an hour on the week's second day, half an hour on its fourth, two hours on its last
        val worker = Thread {
            // Inserted on a worker thread, and join() blocks until the insert returns, so the rows
            // exist before a test opens the screen. Durations are seconds: 3600 + 1800 + 7200 =
            // 12600, the 3h 30m the first test expects.
            koin.get<IntervalDao>().insertIntervals(listOf(
                DataInterval(1, monday + 9 * 3_600_000, 3600, task.id, task.localId),
                DataInterval(2, monday + 2 * day + 9 * 3_600_000, 1800, task.id, task.localId),
                DataInterval(3, monday + 5 * day + 9 * 3_600_000, 7200, task.id, task.localId)))
        }
        worker.start(); worker.join()
    }

    @After
    fun tearDown() = stopKoin()

    private fun open(): TaskStatisticActivity {
        val activity = Robolectric.buildActivity(TaskStatisticActivity::class.java,
            TaskStatisticActivity.createIntent(app, task.key!!)).setup().get()
        // Chart data alone could still be an empty or loading state, so the wait also needs bars
        // and a hidden progress bar.
        waitFor("the bars") { activity.chart.data != null && activity.bars.isNotEmpty() && !activity.loading }
        return activity
    }

    private val TaskStatisticActivity.root: ViewGroup get() = findViewById(android.R.id.content)!!
    private val TaskStatisticActivity.chart: BarChart get() = root.all<BarChart>().single()
    private val TaskStatisticActivity.loading: Boolean get() = root.all<android.widget.ProgressBar>().single().visibility == android.view.View.VISIBLE
    /**
     * Only views actually shown count, so a hidden label cannot satisfy an assertion.
     */
    private fun TaskStatisticActivity.texts(): List<String> = root.all<TextView>().filter { it.isShown }.map { it.text.toString() }

    private val TaskStatisticActivity.bars: List<Float>
        get() = (chart.data!!.dataSets[0] as BarDataSet).values.map { it.y }

    /** The colour the chart draws in bar i's column, at this fraction of its height from the top. */
    private fun BarChart.pixel(i: Int, fromTop: Double): Int {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // Assumes the bars split the width evenly: with width 700 and 7 bars, slot is 100 and bar
        // 1 is sampled at x 150.
        val slot = width / (data!!.dataSets[0] as BarDataSet).values.size
        return bitmap.getPixel(slot * i + slot / 2, (height * fromTop).toInt())
    }

    /**
     * A down and an up 50 ms apart at the same slot centre that pixel uses, so the chart sees a
     * tap on bar i.
     */
    private fun BarChart.tap(i: Int) {
        val slot = width / (data!!.dataSets[0] as BarDataSet).values.size
        val x = (slot * i + slot / 2).toFloat()
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, height / 2f, 0))
    }

    private val orange = 0xFFFFB347.toInt()

    @Test
    fun theScreenShowsTheTasksTitleEmblemPeriodTotalAndOneBarPerDay() {
        val activity = open()
        val texts = activity.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Design") })
        assertTrue(texts.toString(), DateBoundsProvider.formatRange(app, week.firstDate, week.lastDate) in texts)
        // 3600 + 1800 + 7200 = 12600 seconds, shown as 3h 30m.
        assertTrue(texts.toString(), "3h 30m" in texts)
        val emblem = activity.root.all<TaskEmblemView>().single()
        assertEquals("#FF3736", emblem.color)
        assertNotNull(emblem.findViewById<ImageView>(R.id.iconImage)!!.drawable)
        // Indexes 1, 3 and 6 are the days 0, 2 and 5 days after monday; every other day has no
        // interval and a zero bar.
        assertEquals(listOf(0f, 3600f, 0f, 1800f, 0f, 0f, 7200f), activity.bars)
        // drawn: the 2 h bar from top to bottom, the 1 h bar over the lower half, none on an empty day
        assertEquals(orange, activity.chart.pixel(6, 0.2))
        assertEquals(orange, activity.chart.pixel(1, 0.7))
        // A zero pixel means nothing is drawn there: 20% from the top is above the 1 h bar.
        assertEquals(0, activity.chart.pixel(1, 0.2))
        assertEquals(0, activity.chart.pixel(0, 0.7))
    }

    @Test
    fun aTapOnADaysBarSelectsItAndShowsTheDayWeekdayAndDuration() {
        val activity = open()
        activity.chart.tap(1)
        waitFor("the picked day") { "1h" in activity.texts() }
        // Uses the same pattern and default locale, so the expected heading matches in whatever
        // locale the test runs.
        val shown = SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date(monday))
        assertTrue(activity.texts().toString(), shown in activity.texts())
        // Only the picked bar switches to the highlight colour; bar 6 keeps the normal one.
        assertEquals(BarChart.HIGHLIGHT_COLOR, activity.chart.pixel(1, 0.7))
        assertEquals(orange, activity.chart.pixel(6, 0.7))
    }

    @Test
    fun changingTheDateRangeReloadsTheBarsAndTheTotal() {
        val activity = open()
        // as the date picker hands on a range: the week's second to fourth day
        activity.onDatesChanged(DatesBounds(Date(monday), Date(monday + 3 * day - 1)))
        waitFor("three bars") { activity.bars.size == 3 && !activity.loading }
        assertEquals(listOf(3600f, 0f, 1800f), activity.bars)
        assertTrue(activity.texts().toString(), "1h 30m" in activity.texts())
        assertTrue(DateBoundsProvider.formatRange(app, Date(monday), Date(monday + 3 * day - 1)) in activity.texts())
    }

    @Test
    fun changingThePickedDaysDurationSavesItAndTheBarAndTotalFollow() {
        val activity = open()
        activity.chart.tap(3)
        val wednesday = SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(Date(monday + 2 * day))
        waitFor("the picked day") { wednesday in activity.texts() }
        // as the duration picker hands on its value (ValueSelectedListener): 1 h 30 m
        activity.onValueSelected(5400)
        waitFor("the new bar") { activity.bars[3] == 5400f && !activity.loading }
        assertEquals(listOf(0f, 3600f, 0f, 5400f, 0f, 0f, 7200f), activity.bars)
        assertTrue(activity.texts().toString(), "4h 30m" in activity.texts())
        assertTrue(activity.texts().toString(), "1h 30m" in activity.texts())
        // The day stays selected after the bars reload.
        assertEquals(BarChart.HIGHLIGHT_COLOR, activity.chart.pixel(3, 0.7))
    }
}
