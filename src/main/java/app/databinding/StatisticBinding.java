/*
 * Abstract binding for the statistics screen that holds a ReportViewModel and six views: back
 * button, bar chart, chart container, emblem view, progress bar and title. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and copies
 * those views into final fields. Subclasses implement setViewModel, while getViewModel reads the
 * mViewModel field directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import app.duration.picker.ReportViewModel;
import io.lorsalin.timeflipapp_v2.presentation.statistic.TaskEmblemView;

public abstract class StatisticBinding  extends ViewDataBinding {
    /**
     * getViewModel returns whatever this field holds, null if nothing has stored a model in it.
     */
    public ReportViewModel mViewModel;
    // views
    public final ImageButton backButton;
    public final BarChart barChart;
    public final FrameLayout chartContainer;
    public final TaskEmblemView emblemView;
    public final ProgressBar progressBar;
    public final TextView titleView;

    public StatisticBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            ImageButton backButton,
            BarChart barChart,
            LinearLayout chartLayout,
            View chartView,
            ProgressBar progressBar,
            LinearLayout additionalLayout,
            TaskEmblemView emblemView,
            TextView titleView,
            FrameLayout chartContainer,
            LinearLayout emblemContainer,
            Toolbar toolbar,
            FrameLayout loadingView
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots the concrete subclass
        // registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.barChart = barChart;
        this.chartContainer = chartContainer;
        this.emblemView = emblemView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }
    /**
     * Implemented by the concrete binding; getViewModel reflects this call only if that
     * implementation stores the model in mViewModel.
     */
    public abstract void setViewModel(ReportViewModel viewModel);

    /** The screen's view model; with setViewModel, Kotlin's binding.viewModel. */
    public ReportViewModel getViewModel() {
        // Read without locking or rebinding, so it is a plain field read.
        return mViewModel;
    }
}
