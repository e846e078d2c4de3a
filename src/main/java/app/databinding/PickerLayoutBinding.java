/*
 * Abstract binding base for the picker screen. It holds a StatusViewModel together with the
 * picker, save button, exit and logo images and title view. The same NumberPicker is reachable
 * both as picker and as NumberPicker, and the logo is also returned by getLogoImageView. The
 * concrete binding implements setModel and decides how the model reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.report.picker.StatusViewModel;

public abstract class PickerLayoutBinding extends ViewDataBinding {

    public StatusViewModel mModel;

    public final NumberPicker picker;

    public final Button saveButton;

    public final ImageView exitImage;

    public final ImageView logoImage;

    public final TextView titleView;

    /** The picker under the name NumberPicker reads it by. */
    public final NumberPicker NumberPicker;

    /**
     * Only the views assigned below become fields. The picker argument is assigned to both picker
     * fields.
     */
    public PickerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberPicker picker, Button saveButton, ImageView exitImage, FrameLayout layoutBtn, FrameLayout layoutExitBtn, FrameLayout layoutImage, FrameLayout layoutNumberPicker, FrameLayout layoutTitle, ImageView logoImage, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picker = picker;
        this.saveButton = saveButton;
        this.exitImage = exitImage;
        this.logoImage = logoImage;
        this.titleView = titleView;
        this.NumberPicker = picker;
    }

    public StatusViewModel getModel() {

        return mModel;

    }


    public abstract void setModel(StatusViewModel model);

    /** The logo image under the name NumberPicker reads it by. */
    public ImageView getLogoImageView() {
        return logoImage;
    }
}
