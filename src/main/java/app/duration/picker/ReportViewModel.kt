/*
 * Drives one task's statistic screen from a date range. The screen sets taskId and then posts a
 * range to datesBoundsData. The bounds observer then formats the period and replaces the statistic
 * source with one for that task over the range in seconds, and showStatistic spreads each result
 * over the bound fields and the chart. The chart reports picks and dismissals through
 * onDurationSet and onDismissed, because the view model hands itself out as the listener. Every
 * source is observed forever and detached in onCleared.
 */
package app.duration.picker

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.ReportInteractor
import app.ui.util.DateBoundsProvider
import app.ui.util.DurationFormatter
import io.lorsalin.timeflipapp_v2.data.model.ChartData
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import io.lorsalin.timeflipapp_v2.data.model.Duration
import io.lorsalin.timeflipapp_v2.data.model.Icon
import io.lorsalin.timeflipapp_v2.data.model.TaskTotalStatistic
import io.lorsalin.timeflipapp_v2.domain.models.Task
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One task's statistic screen: its per-day durations over the picked range for the chart, the
 * range's totals, and the day picked on the chart.
 */
class ReportViewModel(
    application: Application,
    val durationRepository: ReportInteractor
) : AndroidViewModel(application), DurationPickerListener {

    @JvmField val period = ObservableField<String>()
    @JvmField val durationSelectText = ObservableField<String>()
    @JvmField val selectedDay = ObservableField<String>()
    @JvmField val timeTasksPerDay = ObservableField<String>()
    @JvmField val timePerDay = ObservableField<String>()
    @JvmField val taskColor = ObservableField<String>()
    @JvmField val totalPeriodTime = ObservableField<String>()
    @JvmField val icon = ObservableField<Icon>()
    @JvmField val task = ObservableField<Task>()
    @JvmField val durationsChart = ObservableField<ChartData>()
    /**
     * This holds the view model itself, so the layout can give the chart this view model as the
     * listener for picks and dismissals.
     */
    @JvmField val onChartValSelectListener = ObservableField<DurationPickerListener>(this)
    /**
     * Both the statistic observer and the duration-edit observer write this flag, so it shows
     * whichever of the two reported last.
     */
    @JvmField val loading = ObservableBoolean(false)
    @JvmField val selectedDuration = ObservableInt()
    @JvmField val durationTitle = ObservableField<String>()

    /**
     * This is read only when a range arrives, so it must be set before datesBoundsData gets a
     * value. A later change takes effect only with the next range.
     */
    var taskId: Long = 0L
    val datesBoundsData = MutableLiveData<DatesBounds>()
    /** The day picked on the chart, whose duration the screen edits. */
    var currentDuration: Duration? = null

    /**
     * This is the source for the current range. Because the old observer is removed before the
     * source is replaced, only the latest range's results reach the screen.
     */
    private var statistic: LiveData<ProgressResource<TaskTotalStatistic>>? = null
    /**
     * The observer is kept in a field so the same instance can be removed again.
     */
    private val statisticObserver = Observer<ProgressResource<TaskTotalStatistic>> { showStatistic(it) }

    /** The result of a day's duration edit; the statistic source reloads by itself after the save. */
    var durationsData: LiveData<Resource<Duration>>? = null
        set(value) {
            // observeForever attachments are not removed by the LiveData itself, so the previous
            // source is detached before the swap. Assigning null, as onCleared does, only
            // detaches.
            field?.removeObserver(durationObserver)
            field = value
            value?.observeForever(durationObserver)
        }
    private val durationObserver = Observer<Resource<Duration>> {
        // LOADING sets the flag, and any other status or a null resource clears it.
        loading.set(it?.status == Resource.ResourceStatus.LOADING)
    }

    /**
     * A null range is ignored and keeps the current source.
     */
    private val boundsObserver = Observer<DatesBounds> { bounds ->
        if (bounds != null) {
            period.set(DateBoundsProvider.formatRange(getApplication(), bounds.firstDate, bounds.lastDate))
            // For example, a lastDate of 86_399_999 ms gives (86_399_999 + 1) / 1000 = 86_400 s.
            // Without the +1, integer division would give 86_399 and drop the last second. The
            // start is truncated to whole seconds the same way.
            statistic?.removeObserver(statisticObserver)
            // lastDate is the range's last millisecond: the end handed on is the moment after it,
            // so the last day counts as a whole day
            statistic = durationRepository.getTaskTotalStatistic(taskId, bounds.firstDate.time / 1000, (bounds.lastDate.time + 1) / 1000)
            statistic?.observeForever(statisticObserver)
        }
    }

    init {
        // Nothing loads until the screen gives datesBoundsData its first value.
        datesBoundsData.observeForever(boundsObserver)
    }

    override fun onCleared() {
        // Each observeForever attachment is removed here, and setting durationsData to null makes
        // its setter detach that observer too.
        datesBoundsData.removeObserver(boundsObserver)
        statistic?.removeObserver(statisticObserver)
        durationsData = null
    }

    private fun showStatistic(resource: ProgressResource<TaskTotalStatistic>?) {
        loading.set(resource?.status == ProgressResource.LoadingStatus.LOADING)
        // Without data, as while loading or after a failure that carries none, the fields keep
        // their previous values and only the loading flag changes.
        val data = resource?.data ?: return
        val context = getApplication<Application>()
        val shownTask = data.reportTask.task
        task.set(shownTask)
        taskColor.set(shownTask.color)
        // This takes the enum constant whose name equals the task's icon string, and an unknown
        // name leaves the icon null.
        icon.set(Icon.values().firstOrNull { it.name == shownTask.icon })
        totalPeriodTime.set(DurationFormatter.formatDuration(context, data.reportTask.taskDuration))
        timePerDay.set(DurationFormatter.formatDuration(context, data.dailyAverage))
        // The flag tells the chart whether a day was picked when the new data arrived.
        durationsChart.set(ChartData(currentDuration != null, data.durationsByDays))
        // the picked day keeps its place in the new list, with its new duration
        val picked = currentDuration
        // startedAt identifies the day. With nothing picked, picked?.startedAt is null and no day
        // matches. A picked day missing from the new list keeps its old texts.
        data.durationsByDays.firstOrNull { it.startedAt == picked?.startedAt }?.let { onDurationSet(it) }
    }

    override fun onDurationSet(duration: Duration) {
        currentDuration = duration
        // The day's start in milliseconds is formatted as weekday, day and abbreviated month, in
        // the locale DateBoundsProvider gives.
        selectedDay.set(SimpleDateFormat("EEE, d MMM", DateBoundsProvider.getLocale(getApplication())).format(Date(duration.startedAt)))
        timeTasksPerDay.set(DurationFormatter.formatDuration(getApplication(), duration.duration))
        // The edit text starts as the day's formatted duration.
        durationSelectText.set(timeTasksPerDay.get())
    }

    override fun onDismissed() {
        // With currentDuration cleared, the next chart data also loads with no day picked.
        currentDuration = null
        selectedDay.set(null)
        timeTasksPerDay.set(null)
        durationSelectText.set(null)
    }
}
