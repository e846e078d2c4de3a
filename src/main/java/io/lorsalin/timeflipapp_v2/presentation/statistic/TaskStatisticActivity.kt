/*
 * Shows duration statistics for one task in a bar chart. The launching intent carries a task id
 * and date bounds, which onCreate copies into a ReportViewModel on first creation only. Later date
 * changes arrive through onDatesChanged. A chosen duration value arrives through onValueSelected,
 * which refetches durations for the current period and updates the selected value and its title.
 */
package io.lorsalin.timeflipapp_v2.presentation.statistic

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.StatisticBinding
import app.base.activity.BaseActivity
import app.calendar.range.DatesBoundsListener
import app.duration.picker.ReportViewModel
import app.duration.picker.TaskDurationMarker
import app.cache.viewmodel.ValueSelectedListener
import app.ui.util.datesBoundsFor
import app.ui.util.formatDuration
import app.util.setupToolbar
import com.github.mikephil.charting.components.XAxis
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds
import org.koin.androidx.viewmodel.ext.android.viewModel

class TaskStatisticActivity : BaseActivity(),
    DatesBoundsListener,
    ValueSelectedListener {

    companion object {
        private const val KEY_TASK = "task.key"
        private const val KEY_DATES = "dates.bounds"

        /**
         * Without explicit bounds, the screen opens on the current week from
         * datesBoundsFor(DateCategory.THIS_WEEK).
         */
        fun createIntent(
            context: Context,
            taskId: Long,
            datesBounds: DatesBounds = datesBoundsFor(DateCategory.THIS_WEEK)
        ): Intent =
            Intent(context, TaskStatisticActivity::class.java).run {
                putExtra(KEY_TASK, taskId)
                putExtra(KEY_DATES, datesBounds)
            }
    }

    private val viewModelLazy by viewModel<ReportViewModel>()

    private lateinit var binding: StatisticBinding

    override fun onDatesChanged(datesBounds: DatesBounds) {
        viewModel.datesBoundsData.value = datesBounds
    }

    override fun onValueSelected(duration: Int) {
        // Durations are refetched only when both a current period and a task are present; the
        // selection and title are set in every case.
        val viewModel = viewModel
        val period = viewModel.currentDuration
        if (period != null) {
            val task = viewModel.task.get()
            if (task != null) {
                viewModel.durationsData = viewModel.durationRepository
                    .getDurations(task, period.startedAt, period.endedAt, duration)
            }
        }
        viewModel.selectedDuration.set(duration)
        viewModel.durationTitle.set(formatDuration(viewModel.getApplication<Application>(), duration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_task_stats)
        binding.viewModel = viewModel

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, R.string.stats_title)

        binding.backButton.setOnClickListener { finish() }
        // Tapping the chart container passes 0 to onValueSelected, which runs the same refetch and
        // title update as a chosen value.
        binding.chartContainer.setOnClickListener { onValueSelected(0) }

        binding.barChart.apply {
            // Both vertical axes are hidden and pinned to start at zero; only the bottom x-axis is
            // drawn.
            axisLeft.apply {
                isEnabled = false
                setDrawGridLines(false)

                axisMinimum = 0f
            }

            axisRight.apply {
                isEnabled = false
                setDrawGridLines(false)

                axisMinimum = 0f
            }

            xAxis.apply {
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                axisLineColor = -1
                textColor = getColor(R.color.cool_grey)
            }

            // Marker shown for a highlighted bar.
            marker = TaskDurationMarker(this@TaskStatisticActivity)

            description.isEnabled = false
            legend.isEnabled = false
            setScaleEnabled(false)
            setFitBars(false)
            setAutoScaleMinMaxEnabled(false)
        }

        // On recreation the extras are not reapplied, so dates picked since launch, held in the
        // retained view model, are not reset to the intent's values.
        if (savedInstanceState == null) {
            // A missing task id reads as 0.
            val key = intent.getLongExtra(KEY_TASK, 0L)
            val bounds = intent.getSerializableExtra(KEY_DATES) as DatesBounds
            viewModel.taskId = key
            viewModel.datesBoundsData.value = bounds
        }
    }

    /**
     * A getter with no backing field, so the methods above can use it even though it is declared
     * last.
     */
    private val viewModel: ReportViewModel
        get() = viewModelLazy
}
