/*
 * JVM tests of the report's rules, run without the app's start. One shows DatePickerFragment in a
 * plain AppCompatActivity and records what its listener receives. The other writes tasks and
 * intervals through TaskRepository and IntervalDao from Koin and reads the figures ReportViewModel
 * computes. tearDown stops Koin after every test.
 */
package io.lorsalin.timeflipapp_v2.presentation.report

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.calendar.range.DatesBoundsListener
import app.data.task.dao.IntervalDao
import app.databinding.CalendarBaseBinding
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.TaskRepository
import app.report.ReportViewModel
import app.ui.util.DateBoundsProvider
import com.chibatching.kotpref.Kotpref
import com.prolificinteractive.materialcalendarview.CalendarDay
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.presentation.report.datepicker.DatePickerFragment
import io.lorsalin.timeflipapp_v2.presentation.tasks.await
import io.lorsalin.timeflipapp_v2.presentation.tasks.skipServerSync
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
import java.util.Date
import java.util.UUID

/**
 * The rules the report tab rests on: the date picker's presets and apply, a range's last day
 * counted whole, and the money totals per currency.
 */
@RunWith(RobolectricTestRunner::class)
class ReportRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = KoinContextHandler.get()

    @Before
    fun setUp() {
        Kotpref.init(app)
        skipServerSync()
    }

    @After
    fun tearDown() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachPresetSelectsItsDaysAndApplyHandsOnTheFirstToTheLastDay() {
        // The theme is set before setup so that the views the picker inflates resolve the app's
        // attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val picked = mutableListOf<DatesBounds>()
        val picker = DatePickerFragment()
        picker.show(activity.supportFragmentManager, "picker")
        idle()
        // The listener is attached after the picker has been shown and idled, once its view
        // exists.
        picker.datesBoundsListener = object : DatesBoundsListener {
            override fun onDatesChanged(datesBounds: DatesBounds) { picked.add(datesBounds) }
        }
        val binding = DataBindingUtil.getBinding<CalendarBaseBinding>(picker.requireView())!!

        // nothing selected: apply hands nothing on and the picker stays
        binding.resetButton.performClick()
        idle()
        assertTrue(picked.isEmpty())
        assertTrue(picker.isAdded)

        // The buttons are paired with DateCategory.values() by index, so this list must follow the
        // enum's declaration order.
        val buttons = listOf(binding.todayButton, binding.yesterdayButton, binding.thisWeekButton,
            binding.lastWeekButton, binding.thisMonthButton, binding.lastMonthButton)
        // Each preset click moves the calendar's selection; its first and last selected days must
        // equal the category's bounds, taken down to the day.
        DateCategory.values().forEachIndexed { kind, category ->
            buttons[kind].performClick()
            idle()
            val bounds = DateBoundsProvider.getDatesBounds(category)
            assertEquals(category.name, CalendarDay.from(bounds.firstDate), binding.calendarView.selectedDates.first())
            assertEquals(category.name, CalendarDay.from(bounds.lastDate), binding.calendarView.selectedDates.last())
        }
        // This click applies the last preset, LAST_MONTH: only that one range is handed on, and
        // the picker closes.
        binding.resetButton.performClick()
        idle()
        val lastMonth = DateBoundsProvider.getDatesBounds(DateCategory.LAST_MONTH)
        // Both ends pass through CalendarDay, which keeps only the day, so the expected dates are
        // the starts of the month's first and last days.
        assertEquals(listOf(DatesBounds(CalendarDay.from(lastMonth.firstDate).date, CalendarDay.from(lastMonth.lastDate).date)), picked)
        assertTrue(!picker.isAdded || picker.isRemoving)
    }

    /**
     * Marks the task billable exactly when a rate is given. The lookup waits for a fresh list
     * containing the name and takes the first match.
     */
    private fun task(name: String, rate: Float?, currency: Currency?): Task {
        val tasks = koin.get<TaskRepository>()
        tasks.postTask(Task(null, 0, name, "#FF3736", "CODE", rate != null, false, false, UUID.randomUUID().toString(),
            null, rate, currency, false, null, null)).await { it.status == Resource.ResourceStatus.SUCCESS }
        return tasks.getTasks().await { it.status == ProgressResource.LoadingStatus.NEW_DATA && it.data!!.any { t -> t.name == name } }
            .data!!.first { it.name == name }
    }

    @Test
    fun aRangesLastDayCountsWholeAndTheCostIsSummedPerCurrencyLargestFirst() {
        // The start of yesterday in milliseconds; the intervals below sit at fixed hours of that
        // day.
        val day = DateBoundsProvider.getDatesBounds(DateCategory.YESTERDAY).firstDate.time
        val a = task("a", 20f, Currency.DOLLAR)
        val b = task("b", 10f, Currency.DOLLAR)
        val c = task("c", 100f, Currency.EURO)
        val d = task("d", null, null)
        // The rows are written on a worker thread that is joined, so all four exist before the
        // view model is asked.
        val worker = Thread {
            koin.get<IntervalDao>().insertIntervals(listOf(
                DataInterval(1, day + 18 * 3_600_000, 3600, a.id, a.localId),
                DataInterval(2, day + 9 * 3_600_000, 3600, b.id, b.localId),
                DataInterval(3, day + 10 * 3_600_000, 1800, c.id, c.localId),
                DataInterval(4, day + 11 * 3_600_000, 3600, d.id, d.localId)))
        }
        worker.start(); worker.join()

        val report = koin.get<ReportViewModel>()
        // a range picked in the calendar: the day's start on both ends
        report.datesBounds.value = DatesBounds(Date(day), Date(day))
        // Every interval starts hours after the range's end as given (the day's start), so all
        // four appear only because the last day counts whole. The total is 1 + 1 + 0.5 + 1 = 3 h
        // 30 m, and over one day the daily average is the same. c costs 0.5 h × 100 = 50 euros,
        // and a and b cost 1 h × 20 + 1 h × 10 = 30 dollars.
        report.reportTasks.await { it.size == 4 }

        assertEquals("4", report.tasksCount.get())
        assertEquals("3h 30m", report.totalTime.get())
        assertEquals("3h 30m", report.dailyAverage.get())
        // 20 + 10 dollars in one entry, 50 euros before them; the task without a rate costs nothing
        assertEquals("50.00 EURO\n30.00 DOLLAR", report.totalCost.get())
    }
}
