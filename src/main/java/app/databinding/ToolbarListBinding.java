/*
 * Abstract binding base for a toolbar screen with a list, working with a ConnectDeviceViewModel.
 * The constructor takes the layout's views in a fixed order and exposes the button, content and
 * empty groups, a progress bar, the recycler view, seek bar, title view and toolbar as final
 * fields. Subclasses implement setModel to connect the model to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.connection.ui.ConnectDeviceViewModel;

public abstract class ToolbarListBinding extends ViewDataBinding {
    public ConnectDeviceViewModel mModel;

    public final Button button;

    public final Group contentGroup;

    public final Group emptyGroup;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    public final SeekBar seekBar;

    public final TextView titleView;

    public final Toolbar toolbar;

    public ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, Group contentGroup, Group emptyGroup, ImageView image, ImageView placeholderImage, ImageView screenshotImage, ProgressBar progressBar4, ProgressBar progressBar3, RecyclerView recyclerView, SeekBar seekBar, TextView subtitleView, TextView titleAssignedTask, TextView titleView, TextView titleConnectedDevice, TextView titleStartSynchroDataLabel, TextView titleSynchroDataLabel, TextView titleTransferLabel, TextView titleDeviceLabel, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.contentGroup = contentGroup;
        this.emptyGroup = emptyGroup;
        // The progressBar field is set from the progressBar3 argument, so a caller that passes the
        // views in a different order binds the wrong bar.
        this.progressBar = progressBar3;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    public abstract void setModel(ConnectDeviceViewModel model);
}
