/*
 * Abstract binding base for a device settings layout. It holds the SettingsDeviceViewModel and the
 * battery, button, seek bar, text and picker views that a subclass such as SettingsBinding3
 * locates, and exposes them again through getters under other names.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsBase extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read by getSettingsBase and by the subclass's
     * bind pass.
     */
    public app.settings.SettingsDeviceViewModel mViewModel;
    public final io.lorsalin.timeflipapp_v2.presentation.settings.BatteryView batteryView;
    public final android.widget.ImageButton moreButton;
    public final android.widget.Button updateButton;
    public final PickerBinding blinkIntervalPicker;
    public final PickerBinding autoPausePicker;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.SeekBar blinkSeekBar;
    public final android.widget.TextView batteryLevelText;
    public final android.widget.TextView labelText;

    public SettingsBase(Object _bindingComponent, View _root, int _localFieldCount,
            io.lorsalin.timeflipapp_v2.presentation.settings.BatteryView batteryView, android.widget.ImageButton moreButton,
            android.widget.Button updateButton, PickerBinding blinkIntervalPicker,
            PickerBinding autoPausePicker, androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            android.widget.SeekBar blinkSeekBar, android.widget.TextView batteryLevelText,
            android.widget.TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryView = batteryView;
        this.moreButton = moreButton;
        this.updateButton = updateButton;
        this.blinkIntervalPicker = blinkIntervalPicker;
        this.autoPausePicker = autoPausePicker;
        this.rootLayout = rootLayout;
        this.blinkSeekBar = blinkSeekBar;
        this.batteryLevelText = batteryLevelText;
        this.labelText = labelText;
    }

    /**
     * SettingsBinding3's version stores the view model and sets its dirty bit.
     */
    public abstract void setViewModel(app.settings.SettingsDeviceViewModel viewModel);

    // The names the settings tab (SettingsFragment) reads these by.

    public app.settings.SettingsDeviceViewModel getSettingsBase() {
        return mViewModel;
    }

    /**
     * Goes through setViewModel instead of assigning mViewModel, so the subclass's dirty bit is
     * set too.
     */
    public void setSettingsBase(app.settings.SettingsDeviceViewModel viewModel) {
        setViewModel(viewModel);
    }

    public android.widget.ImageButton getBtnMenu() {
        return moreButton;
    }

    /**
     * Returns the update button under the firmware-version name.
     */
    public android.widget.Button getSettingsListFirmwareVersion() {
        return updateButton;
    }

    /**
     * Returns the auto-pause picker; getLayoutBlink returns the blink-interval picker.
     */
    public PickerBinding getLayoutPause() {
        return autoPausePicker;
    }

    public PickerBinding getLayoutBlink() {
        return blinkIntervalPicker;
    }

    /** The brightness seek bar. */
    public android.widget.SeekBar getSettingsListBrightness() {
        return blinkSeekBar;
    }

    /**
     * The same view that the subclass passes to bindVisibility with whether the last device event
     * is non-null.
     */
    public io.lorsalin.timeflipapp_v2.presentation.settings.BatteryView getSummarySettingsListBattery() {
        return batteryView;
    }
}
