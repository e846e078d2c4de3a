/*
 * Binds a statistics screen to a ReportViewModel. It drives six text views, a task emblem and
 * title, a progress bar, and a bar chart built from chart data plus a selection listener. Local
 * ids 0 to 11 each map to one observable and one dirty bit (id n sets 1 << n, up to 0x800).
 * setViewModel adds 0x1000 and o sets 0x2000. Every mask in g includes 0x3000, so the first pass
 * and any new view model refresh all views. A single changed observable refreshes only its own
 * view, or the whole chart for ids 8 and 9.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import app.duration.picker.DurationPickerListener;
import app.duration.picker.ReportViewModel;
import app.ui.binding.CardExtensionsKt;
import app.ui.binding.DurationAxisFormatter;
import app.ui.binding.DurationSelectListener;
import app.ui.binding.EmptyValueFormatter;
import app.ui.binding.TaskTextExtensionsKt;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.ChartData;
import io.lorsalin.timeflipapp_v2.data.model.Duration;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.domain.models.Task;
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskEmblemView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsBinding extends StatisticBinding {

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Ids without bound data sit at slots 11 to 18, after the root at 0 and the bound views at
        // 1 to 10.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.toolbar, 11);
        VIEWS_WITH_IDS.put(R.id.titleContainer, 12);
        VIEWS_WITH_IDS.put(R.id.selectedDayValueContainer, 13);
        VIEWS_WITH_IDS.put(R.id.dotLineVerticalOne, 14);
        VIEWS_WITH_IDS.put(R.id.datesBoundsContainer, 15);
        VIEWS_WITH_IDS.put(R.id.calendarButton, 16);
        VIEWS_WITH_IDS.put(R.id.timePerDayContainer, 17);
        VIEWS_WITH_IDS.put(R.id.totalPeriodTime, 18);
    }

    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dayText;
    public final TextView weekdayText;
    public final TextView totalText;
    public final TextView periodText;
    public long mDirtyFlags;

    public StatisticsBinding(v.k.e component, View view) {
        // Nineteen is the slot count: 0 through 18.
        this(component, view, ViewDataBinding.t(component, view, 19, null, VIEWS_WITH_IDS));
    }

    private StatisticsBinding(v.k.e component, View view, Object[] bindings) {
        // The 12 matches the twelve local field ids that u handles. Slot 7 is the chart, 2 the
        // emblem, 1 the task title and 10 the progress bar.
        super(component, view, 12, (ImageButton) bindings[16], (BarChart) bindings[7], (LinearLayout) bindings[15], (View) bindings[14], (ProgressBar) bindings[10], (LinearLayout) bindings[13], (TaskEmblemView) bindings[2], (TextView) bindings[1], (FrameLayout) bindings[17], (LinearLayout) bindings[12], (Toolbar) bindings[11], (FrameLayout) bindings[18]);
        // -1 lasts only until o at the end sets 0x2000.
        this.mDirtyFlags = -1L;
        this.barChart.setTag(null);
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
        this.progressBar.setTag(null);
        this.taskEmblem.setTag(null);
        this.taskTitle.setTag(null);
        view.setTag(R.id.dataBinding, this);
        o();
    }

    @Override
    public void g() {
        long mDirtyFlags;
        // The flags are snapshotted and cleared under the lock, so a bit set while g runs survives
        // for the next pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ReportViewModel viewModel = this.viewModel;
        String period = null;
        String durationSelectText = null;
        String day = null;
        String timeTasksPerDay = null;
        String timePerDay = null;
        ChartData data = null;
        DurationPickerListener durationClickListener = null;
        Task task = null;
        Icon icon = null;
        String color = null;
        String totalPeriodTime = null;
        boolean progressBarVisibility = false;
        // 0x3fff covers bits 0 through 13, every bit this class ever sets, so a pass with no flags
        // skips all reading.
        if ((mDirtyFlags & 0x3fffL) != 0L) {
            if ((mDirtyFlags & 0x3001L) != 0L) {
                v.k.j_2 periodLiveData = viewModel != null ? viewModel.period : null;
                // The id passed to D matches u: id 0 routes to periodLiveData, which sets 0x1.
                this.D(0, periodLiveData);
                if (periodLiveData != null) {
                    // The value is read straight from field g and cast. With no view model or
                    // observable, period stays null and titleText is later set to null.
                    period = (String) periodLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3002L) != 0L) {
                v.k.j_2 durationSelectLiveData = viewModel != null ? viewModel.durationSelectText : null;
                this.D(1, durationSelectLiveData);
                if (durationSelectLiveData != null) {
                    durationSelectText = (String) durationSelectLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3004L) != 0L) {
                v.k.j_2 iconLiveData = viewModel != null ? viewModel.icon : null;
                this.D(2, iconLiveData);
                if (iconLiveData != null) {
                    icon = (Icon) iconLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3008L) != 0L) {
                v.k.j_2 dayLiveData = viewModel != null ? viewModel.selectedDay : null;
                this.D(3, dayLiveData);
                if (dayLiveData != null) {
                    day = (String) dayLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3010L) != 0L) {
                v.k.i loadingObservable = viewModel != null ? viewModel.loading : null;
                this.D(4, loadingObservable);
                if (loadingObservable != null) {
                    // Without a view model the flag stays false.
                    progressBarVisibility = loadingObservable.g;
                }
            }
            if ((mDirtyFlags & 0x3020L) != 0L) {
                v.k.j_2 timeTasksPerDayLiveData = viewModel != null ? viewModel.timeTasksPerDay : null;
                this.D(5, timeTasksPerDayLiveData);
                if (timeTasksPerDayLiveData != null) {
                    timeTasksPerDay = (String) timeTasksPerDayLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3040L) != 0L) {
                v.k.j_2 timePerDayLiveData = viewModel != null ? viewModel.timePerDay : null;
                this.D(6, timePerDayLiveData);
                if (timePerDayLiveData != null) {
                    timePerDay = (String) timePerDayLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3080L) != 0L) {
                v.k.j_2 taskLiveData = viewModel != null ? viewModel.task : null;
                this.D(7, taskLiveData);
                if (taskLiveData != null) {
                    task = (Task) taskLiveData.g;
                }
            }
            // 0x3300 joins chart data (id 8, bit 0x100) and listener (id 9, bit 0x200), so a
            // change to either re-reads both and rebuilds the chart with current values.
            if ((mDirtyFlags & 0x3300L) != 0L) {
                v.k.j_2 durationsChartLiveData = null;
                v.k.j_2 listenerLiveData = null;
                if (viewModel != null) {
                    durationsChartLiveData = viewModel.durationsChart;
                    listenerLiveData = viewModel.onChartValSelectListener;
                }
                this.D(8, durationsChartLiveData);
                this.D(9, listenerLiveData);
                if (durationsChartLiveData != null) {
                    data = (ChartData) durationsChartLiveData.g;
                }
                if (listenerLiveData != null) {
                    durationClickListener = (DurationPickerListener) listenerLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3400L) != 0L) {
                v.k.j_2 colorLiveData = viewModel != null ? viewModel.taskColor : null;
                this.D(10, colorLiveData);
                if (colorLiveData != null) {
                    color = (String) colorLiveData.g;
                }
            }
            if ((mDirtyFlags & 0x3800L) != 0L) {
                v.k.j_2 totalPeriodTimeLiveData = viewModel != null ? viewModel.totalPeriodTime : null;
                this.D(11, totalPeriodTimeLiveData);
                if (totalPeriodTimeLiveData != null) {
                    totalPeriodTime = (String) totalPeriodTimeLiveData.g;
                }
            }
        }
        if ((mDirtyFlags & 0x3300L) != 0L) {
            BarChart barChart = this.barChart;
            o.x.c.k.e(barChart, "barChart");
            // The listener read from the view model goes through this check before it is used
            // below.
            o.x.c.k.e(durationClickListener, "onChartValSelectListener");
            // The raw list is kept apart from the entries because the axis formatter and the
            // selection listener both receive it, possibly null.
            List<Duration> durations = data != null ? data.getDurationsByDays() : null;
            ArrayList<w.h.a.a.e.c> answer = new ArrayList<>();
            if (data != null) {
                List<Duration> durationsList = data.getDurationsByDays();
                if (durationsList != null) {
                    // Each day becomes one entry at x equal to its position, and a non-positive
                    // duration is drawn as zero. Example: durations 30, -5, 12 give entries (0,
                    // 30), (1, 0), (2, 12).
                    int index = 0;
                    for (Object object : durationsList) {
                        // index only turns negative after int overflow, past Integer.MAX_VALUE
                        // entries, and then the loop ends by throwing.
                        if (index < 0) {
                            o.t.h.T();
                            throw null;
                        }
                        Duration duration = (Duration) object;
                        answer.add(new w.h.a.a.e.c((float) index, duration.getDuration() > 0 ? (float) duration.getDuration() : 0.0f));
                        index++;
                    }
                }
            }
            // If data or its list is null, answer stays empty, and the chart still receives a data
            // set with no entries.
            w.h.a.a.e.b barDataSet = new w.h.a.a.e.b(answer, "");
            Context context = barChart.getContext();
            // static read kept from the inlined color lookup (class initialization)
            Object lock = v.h.c.a.a;
            int barColor = context.getColor(R.color.pastel_orange);
            // The set's list is created when absent, then cleared, so it holds exactly one entry:
            // the pastel_orange color.
            if (barDataSet.a_4 == null) {
                barDataSet.a_4 = new ArrayList<>();
            }
            barDataSet.a_4.clear();
            barDataSet.a_4.add(Integer.valueOf(barColor));
            w.h.a.a.h.b.a[] dataSets = {barDataSet};
            w.h.a.a.e.a data4 = new w.h.a.a.e.a(dataSets);
            // These three loops give every data set in data4 the same settings: j with 16, D with
            // -1, and i with EmptyValueFormatter. Only one set exists here.
            for (w.h.a.a.h.b.d dataSet : data4.i) {
                dataSet.j(16.0f);
            }
            for (w.h.a.a.h.b.d dataSet : data4.i) {
                dataSet.D(-1);
            }
            EmptyValueFormatter valueFormatter = EmptyValueFormatter.INSTANCE;
            for (w.h.a.a.h.b.d dataSet : data4.i) {
                dataSet.i(valueFormatter);
            }
            data4.j = 0.9f;
            w.h.a.a.d.a xAxis = barChart.getXAxis();
            o.x.c.k.d(xAxis, "xAxis");
            xAxis.p = 1.0f;
            xAxis.q = true;
            xAxis.q = true;
            // Formatter and listener get the same durations list the entries were indexed from, so
            // an x position maps back to the same Duration.
            xAxis.f_2 = new DurationAxisFormatter(barChart, durations);
            barChart.setOnChartValueSelectedListener(new DurationSelectListener(durationClickListener, durations));
            // The i call runs unless chart data exists and getHighlightValue is true.
            if (data == null || !data.getHighlightValue()) barChart.i(null, false);
            barChart.setData(data4);
            barChart.invalidate();
            // Applied after setData and only when a list exists. It caps the visible x range at 7
            // units, and since entries sit one unit apart, 30 days are viewed roughly a week at a
            // time.
            if (durations != null) {
                barChart.setVisibleXRangeMaximum(7.0f);
            }
        }
        // Each text updates on its own bit. For example, only 0x8 set touches just dayText.
        if ((mDirtyFlags & 0x3001L) != 0L)
            v.h.b.d.I(this.titleText, period);
        if ((mDirtyFlags & 0x3002L) != 0L)
            v.h.b.d.I(this.subtitleText, durationSelectText);
        if ((mDirtyFlags & 0x3008L) != 0L)
            v.h.b.d.I(this.dayText, day);
        if ((mDirtyFlags & 0x3020L) != 0L)
            v.h.b.d.I(this.weekdayText, timeTasksPerDay);
        if ((mDirtyFlags & 0x3040L) != 0L)
            v.h.b.d.I(this.totalText, timePerDay);
        if ((mDirtyFlags & 0x3800L) != 0L)
            v.h.b.d.I(this.periodText, totalPeriodTime);
        if ((mDirtyFlags & 0x3010L) != 0L)
            CardExtensionsKt.bindVisibility(this.progressBar, progressBarVisibility);
        // Color and icon reach the same emblem through separate bits, 0x400 and 0x4, so either can
        // change alone.
        if ((mDirtyFlags & 0x3400L) != 0L)
            this.taskEmblem.setColor(color);
        if ((mDirtyFlags & 0x3004L) != 0L)
            this.taskEmblem.setIcon(icon);
        // Bit 0x80 alone redraws the task title.
        if ((mDirtyFlags & 0x3080L) != 0L)
            TaskTextExtensionsKt.bindTask(this.taskTitle, task);
    }

    @Override
    public void o() {
        synchronized (this) {
            // 0x2000 is the first-pass bit that every mask in g contains, so the next g refreshes
            // everything.
            this.mDirtyFlags = 0x2000L;
        }
        z();
    }

    @Override
    public boolean n() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean u(int itemId, Object argument, int fieldId) {
        // itemId is the id given to D in g; for example, 8 is the chart data and 9 its listener,
        // both feeding the chart block. Unknown ids return false.
        switch (itemId) {
            case 0:
                return periodLiveData((v.k.j_2) argument, fieldId);
            case 1:
                return durationSelectText((v.k.j_2) argument, fieldId);
            case 2:
                return iconLiveData((v.k.j_2) argument, fieldId);
            case 3:
                return selectedDayLiveData((v.k.j_2) argument, fieldId);
            case 4:
                return progressBar((v.k.i) argument, fieldId);
            case 5:
                return timeTasksPerDay((v.k.j_2) argument, fieldId);
            case 6:
                return timePerDay((v.k.j_2) argument, fieldId);
            case 7:
                return taskLiveData((v.k.j_2) argument, fieldId);
            case 8:
                return durationsChartLiveData((v.k.j_2) argument, fieldId);
            case 9:
                return onChartValSelectListener((v.k.j_2) argument, fieldId);
            case 10:
                return colorLiveData((v.k.j_2) argument, fieldId);
            case 11:
                return totalPeriodTime((v.k.j_2) argument, fieldId);
            default:
                return false;
        }
    }

    private boolean periodLiveData(v.k.j_2 observable, int fieldId) {
        // Only field id 0 counts as a change; other ids return false without touching the flags.
        // The same rule holds for all twelve handlers below.
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x1 is picked up by g's 0x3001 mask and updates titleText alone.
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean durationSelectText(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x2 reaches g's 0x3002 mask and updates subtitleText.
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean iconLiveData(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x4 leads g to call setIcon on the emblem.
            this.mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean selectedDayLiveData(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean progressBar(v.k.i loadingObservable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x10 only toggles progress bar visibility.
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean timeTasksPerDay(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean timePerDay(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x40 refreshes totalText through the 0x3040 mask.
            this.mDirtyFlags |= 0x40L;
        }
        return true;
    }

    private boolean taskLiveData(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        return true;
    }

    private boolean durationsChartLiveData(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // This bit, like 0x200 in the next handler, triggers a full chart rebuild through the
            // 0x3300 mask.
            this.mDirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onChartValSelectListener(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean colorLiveData(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean totalPeriodTime(v.k.j_2 observable, int fieldId) {
        if (fieldId != 0)
            return false;
        synchronized (this) {
            // 0x800 is the highest per-observable bit and refreshes periodText through the 0x3800
            // mask.
            this.mDirtyFlags |= 0x800L;
        }
        return true;
    }

    @Override
    public void setViewModel(ReportViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1000 is in every mask in g, so a new view model re-reads all twelve observables
            // and redoes every view, chart included.
            this.mDirtyFlags |= 0x1000L;
        }
        this.d(13);
        this.z();
    }

}
