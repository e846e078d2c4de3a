package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.duration.picker.DurationPickerListener;
import app.duration.picker.ReportViewModel;
import app.ui.binding.DurationAxisFormatter;
import app.ui.binding.DurationSelectListener;
import app.ui.binding.EmptyValueFormatter;
import app.ui.binding.TaskTextExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.ChartData;
import io.lorsalin.timeflipapp_v2.data.model.Duration;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.domain.models.Task;
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskEmblemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The binding of activity_task_stats (one task's statistics), on the data-binding library's and
 * MPAndroidChart's real names. StatisticsBinding, the first commit's binding of this layout, reads
 * both under shrunk names on some 100 lines, so it stays out of the build (see pom.xml); this class
 * binds the same view model fields to the same views: the task's title (task), the emblem
 * (taskColor, icon), the period (period), the picked duration (durationSelectText), the picked
 * day (selectedDay) and its duration (timeTasksPerDay), the daily average (timePerDay), the
 * period's total (totalPeriodTime), the progress bar (loading) and the chart (durationsChart with
 * onChartValSelectListener: one bar per day, a tap on a bar goes to the listener).
 * Slot n of the 12 observed fields owns dirty bit 1 << n; 0x1000 is a new view model and 0x2000
 * the first pass.
 */
public class ActivityTaskStatsBinding extends StatisticBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.titleContainer, 12);
        sViewsWithIds.put(R.id.selectedDayValueContainer, 13);
        sViewsWithIds.put(R.id.dotLineVerticalOne, 14);
        sViewsWithIds.put(R.id.datesBoundsContainer, 15);
        sViewsWithIds.put(R.id.calendarButton, 16);
        sViewsWithIds.put(R.id.timePerDayContainer, 17);
        sViewsWithIds.put(R.id.totalPeriodTime, 18);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final TextView dayText;
    private final TextView weekdayText;
    private final TextView totalText;
    private final TextView periodText;

    public ActivityTaskStatsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ActivityTaskStatsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's order: back button, chart, dates row, dotted line, progress bar, picked day
        // row, emblem, task title, average box, title row, toolbar, total box.
        super(bindingComponent, root, 12,
                (ImageButton) bindings[16],
                (BarChart) bindings[7],
                (LinearLayout) bindings[15],
                (View) bindings[14],
                (ProgressBar) bindings[10],
                (LinearLayout) bindings[13],
                (TaskEmblemView) bindings[2],
                (TextView) bindings[1],
                (FrameLayout) bindings[17],
                (LinearLayout) bindings[12],
                (Toolbar) bindings[11],
                (FrameLayout) bindings[18]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.dayText = (TextView) bindings[5];
        this.dayText.setTag(null);
        this.weekdayText = (TextView) bindings[6];
        this.weekdayText.setTag(null);
        this.totalText = (TextView) bindings[8];
        this.totalText.setTag(null);
        this.periodText = (TextView) bindings[9];
        this.periodText.setTag(null);
        this.barChart.setTag(null);
        this.progressBar.setTag(null);
        this.emblemView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ReportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ReportViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 11 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportViewModel model = mViewModel;
        String period = null;
        String durationSelectText = null;
        Icon icon = null;
        String day = null;
        boolean loading = false;
        String timeTasksPerDay = null;
        String timePerDay = null;
        Task task = null;
        ChartData data = null;
        DurationPickerListener durationClickListener = null;
        String color = null;
        String totalPeriodTime = null;

        if ((dirtyFlags & 0x3001L) != 0) period = read(0, model == null ? null : model.period);
        if ((dirtyFlags & 0x3002L) != 0) durationSelectText = read(1, model == null ? null : model.durationSelectText);
        if ((dirtyFlags & 0x3004L) != 0) icon = read(2, model == null ? null : model.icon);
        if ((dirtyFlags & 0x3008L) != 0) day = read(3, model == null ? null : model.selectedDay);
        if ((dirtyFlags & 0x3010L) != 0) loading = read(4, model == null ? null : model.loading);
        if ((dirtyFlags & 0x3020L) != 0) timeTasksPerDay = read(5, model == null ? null : model.timeTasksPerDay);
        if ((dirtyFlags & 0x3040L) != 0) timePerDay = read(6, model == null ? null : model.timePerDay);
        if ((dirtyFlags & 0x3080L) != 0) task = read(7, model == null ? null : model.task);
        // The chart data and its listener are read together: a change to either rebuilds the chart.
        if ((dirtyFlags & 0x3300L) != 0) {
            data = read(8, model == null ? null : model.durationsChart);
            durationClickListener = read(9, model == null ? null : model.onChartValSelectListener);
        }
        if ((dirtyFlags & 0x3400L) != 0) color = read(10, model == null ? null : model.taskColor);
        if ((dirtyFlags & 0x3800L) != 0) totalPeriodTime = read(11, model == null ? null : model.totalPeriodTime);

        // Without a view model (no listener yet) there is no chart to build.
        if ((dirtyFlags & 0x3300L) != 0 && durationClickListener != null) {
            bindChart(data, durationClickListener);
        }
        if ((dirtyFlags & 0x3001L) != 0) TextViewBindingAdapter.setText(titleText, period);
        if ((dirtyFlags & 0x3002L) != 0) TextViewBindingAdapter.setText(subtitleText, durationSelectText);
        if ((dirtyFlags & 0x3008L) != 0) TextViewBindingAdapter.setText(dayText, day);
        // As in the first commit's binding: weekdayText shows timeTasksPerDay, totalText
        // timePerDay and periodText totalPeriodTime.
        if ((dirtyFlags & 0x3020L) != 0) TextViewBindingAdapter.setText(weekdayText, timeTasksPerDay);
        if ((dirtyFlags & 0x3040L) != 0) TextViewBindingAdapter.setText(totalText, timePerDay);
        if ((dirtyFlags & 0x3800L) != 0) TextViewBindingAdapter.setText(periodText, totalPeriodTime);
        if ((dirtyFlags & 0x3010L) != 0) TextViewExtensionsKt.bindVisibility(progressBar, loading);
        if ((dirtyFlags & 0x3400L) != 0) emblemView.setColor(color);
        if ((dirtyFlags & 0x3004L) != 0) emblemView.setIcon(icon);
        if ((dirtyFlags & 0x3080L) != 0) TaskTextExtensionsKt.bindTask(titleView, task);
    }

    /**
     * A new data set from the per-day durations: bar i is day i (its duration, none below zero),
     * in pastel orange without value labels; the axis labels and the select listener map position
     * i back to the same list. The highlight is kept only when the data asks for it.
     */
    private void bindChart(ChartData data, DurationPickerListener listener) {
        List<Duration> durations = data != null ? data.getDurationsByDays() : null;
        List<BarEntry> entries = new ArrayList<>();
        if (durations != null) {
            int index = 0;
            for (Duration duration : durations) {
                entries.add(new BarEntry(index, duration.getDuration() > 0 ? duration.getDuration() : 0f));
                index++;
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(barChart.getContext(), R.color.pastel_orange));
        BarData barData = new BarData(dataSet);
        barData.setValueTextSize(16f);
        barData.setValueTextColor(-1);
        barData.setValueFormatter(EmptyValueFormatter.INSTANCE);
        barData.setBarWidth(0.9f);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setValueFormatter(new DurationAxisFormatter(barChart, durations));
        barChart.setOnChartValueSelectedListener(new DurationSelectListener(listener, durations));
        if (data == null || !data.getHighlightValue()) barChart.highlightValue(null, false);
        barChart.setData(barData);
        barChart.invalidate();
        if (durations != null) {
            barChart.setVisibleXRangeMaximum(7f);
        }
    }

    /** Observes the field in its slot (or stops, for null) and returns its value. */
    private <T> T read(int slot, ObservableField<T> field) {
        updateRegistration(slot, field);
        return field == null ? null : field.get();
    }

    private boolean read(int slot, ObservableBoolean field) {
        updateRegistration(slot, field);
        return field != null && field.get();
    }
}
