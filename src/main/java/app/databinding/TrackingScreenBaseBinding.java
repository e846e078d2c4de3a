/*
 * Holds the views of the tracking screen: header texts and icons, a progress bar, a task
 * RecyclerView, a week duration view, a track button, a close button and date and time texts,
 * along with the TrackingViewModel a subclass binds through setViewModel. The constructor only
 * stores views into public final fields, which the subclass and callers then read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.client.ui.tracking.TrackingViewModel;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingButton;
import io.lorsalin.timeflipapp_v2.presentation.tracking.WeekTaskDurationView;

public abstract class TrackingScreenBaseBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final TextView dateText;
    public final WeekTaskDurationView durationView;
    public final ImageView leftIcon;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final ImageView rightIcon;
    public final TextView subtitleView;
    public final RecyclerView taskList;
    public final TextView timeText;
    public final TextView titleView;
    public final TrackingButton trackButton;
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    public TrackingViewModel viewModel;

    public abstract void setViewModel(TrackingViewModel mainViewModel);

    /** The task list under the name TrackingFragment uses. */
    public RecyclerView getRecyclerView() {
        return taskList;
    }

    /**
     * Parameter order differs from field order, so callers must pass views positionally in exactly
     * this sequence.
     */
    public TrackingScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, WeekTaskDurationView durationView2, TrackingButton trackButton2, TextView titleTextView2, TextView timeText2, TextView subtitleTextView2, ImageView leftIcon2, ImageView rightIcon2, ProgressBar progressBar2, RecyclerView taskList2, ImageButton closeButton2, TextView dateText2, TextView timeText3, ConstraintLayout rootLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.durationView = durationView2;
        this.trackButton = trackButton2;
        // The title and subtitle arguments land in titleView and subtitleView, whose names differ
        // from the parameter names.
        this.titleView = titleTextView2;
        this.subtitleView = subtitleTextView2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.progressBar = progressBar2;
        this.taskList = taskList2;
        this.closeButton = closeButton2;
        this.dateText = dateText2;
        this.timeText = timeText3;
        this.rootLayout = rootLayout2;
    }
}
