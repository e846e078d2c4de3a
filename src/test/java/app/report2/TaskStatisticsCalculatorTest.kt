package app.report2

import app.ui.util.DateBoundsProvider
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The rules the reports rest on: statistics in milliseconds and seconds, and the date ranges. */
@RunWith(RobolectricTestRunner::class)
class TaskStatisticsCalculatorTest {

    // App starts Koin for every test
    @After
    fun tearDown() = stopKoin()

    private fun day(year: Int, month: Int, day: Int, hour: Int = 0): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, 0, 0) }.timeInMillis

    private val task = DataTaskWithIntervals(
        DataTask(1, "a", "#FF3736", "CODE", true, false, null, true, null, null, false, null, null).apply { localId = "l" },
        listOf(
            DataInterval(1, day(2024, 0, 10, 10), 3600, 1, "l"),
            DataInterval(2, day(2024, 0, 11, 23), 7200, 1, "l"),
            DataInterval(3, day(2024, 0, 11, 12), 9999, 1, "l", delDate = 1)
        )
    )

    @Test
    fun withoutBoundsTheRangeRunsFromTheFirstIntervalToTheDayAfterTheLast() {
        val statistic = TaskStatisticsCalculator.instance.calculateStatistics(task, null, null)
        assertEquals(10800, statistic.reportTask.taskDuration)
        assertEquals(day(2024, 0, 10, 10), statistic.startedAt)
        // the last interval ends at 01:00 on the 12th: the range closes at the start of the 13th
        assertEquals(day(2024, 0, 13), statistic.endedAt)
        assertEquals(10800 / 3, statistic.dailyAverage)
        assertEquals(10800, statistic.priority)
        assertEquals(10800, statistic.billable)
    }

    @Test
    fun boundsCutTheIntervalsThatCrossThem() {
        val statistic = TaskStatisticsCalculator.instance.calculateStatistics(task, day(2024, 0, 11), day(2024, 0, 12))
        // only the hour from 23:00 to midnight of the 11th
        assertEquals(3600, statistic.reportTask.taskDuration)
        assertEquals(3600, statistic.dailyAverage)
    }

    @Test
    fun dateCategoriesCoverWholeDays() {
        val today = DateBoundsProvider.getBounds(DateCategory.TODAY)
        assertEquals(86_400_000 - 1, today.lastDate.time - today.firstDate.time)
        val week = DateBoundsProvider.bounds(DateCategory.THIS_WEEK)
        val first = Calendar.getInstance().apply { time = week.firstDate }
        assertEquals(first.firstDayOfWeek, first.get(Calendar.DAY_OF_WEEK))
        assertEquals(0, first.get(Calendar.HOUR_OF_DAY))
        assertEquals(week, DateBoundsProvider.boundsFor(DateCategory.THIS_WEEK))
        val lastMonth = DateBoundsProvider.getDatesBounds(DateCategory.LAST_MONTH)
        val end = Calendar.getInstance().apply { time = lastMonth.lastDate; add(Calendar.MILLISECOND, 1) }
        assertEquals(1, end.get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), end.get(Calendar.MONTH))
    }
}
