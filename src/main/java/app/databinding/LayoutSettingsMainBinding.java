package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.settings.SettingsDeviceViewModel;
import app.ui.binding.TextViewExtensionsKt;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.presentation.settings.BatteryView;

/**
 * The binding of layout_settings_main (the settings tab's cube section), on the data-binding
 * library's real names. SettingsBinding3, the first commit's binding of this layout, reads the
 * library under shrunk names on about 43 lines, so it stays out of the build (see pom.xml); this
 * class binds the same view model fields to the same views, as it does: the cube's name
 * (deviceNameData), its battery level (lastDeviceEvent: the battery and its text shown only while
 * known), the brightness seek bar (brightnessData, set only when it differs) and the firmware row
 * (firmwareUpdateAvailable), and titles its two picker rows (auto pause in slot 6, blink interval
 * in slot 7).
 * Dirty bits: 0x1 brightness, 0x2 battery, 0x4 name, 0x8 firmware, 0x10 a new view model, 0x20 a
 * full rebind.
 */
public class LayoutSettingsMainBinding extends SettingsBase {

    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0,
                new String[]{"layout_settings_picker", "layout_settings_picker"},
                new int[]{6, 7},
                new int[]{R.layout.layout_settings_picker, R.layout.layout_settings_picker});
        sViewsWithIds.put(R.id.btn_more, 8);
        sViewsWithIds.put(R.id.btn_update, 9);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public LayoutSettingsMainBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutSettingsMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's order: battery, menu button, update button, blink and auto-pause rows,
        // firmware row, brightness seek bar, battery text, cube name.
        super(bindingComponent, root, 4,
                (BatteryView) bindings[2],
                (ImageButton) bindings[8],
                (Button) bindings[9],
                (PickerBinding) bindings[7],
                (PickerBinding) bindings[6],
                (ConstraintLayout) bindings[4],
                (SeekBar) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.batteryView.setTag(null);
        this.rootLayout.setTag(null);
        this.blinkSeekBar.setTag(null);
        this.batteryLevelText.setTag(null);
        this.labelText.setTag(null);
        setContainedBinding(this.autoPausePicker);
        setContainedBinding(this.blinkIntervalPicker);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        autoPausePicker.invalidateAll();
        blinkIntervalPicker.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return autoPausePicker.hasPendingBindings() || blinkIntervalPicker.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SettingsDeviceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SettingsDeviceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        autoPausePicker.setLifecycleOwner(lifecycleOwner);
        blinkIntervalPicker.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all || localFieldId > 3) {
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
        SettingsDeviceViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<Integer> brightness = viewModel != null ? viewModel.brightnessData : null;
            updateLiveDataRegistration(0, brightness);
            int progress = safeUnbox(brightness != null ? brightness.getValue() : null);
            if (progress != this.blinkSeekBar.getProgress()) {
                this.blinkSeekBar.setProgress(progress);
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<Integer> battery = viewModel != null ? viewModel.lastDeviceEvent : null;
            updateLiveDataRegistration(1, battery);
            Integer level = battery != null ? battery.getValue() : null;
            // formatted even while unknown; the text is hidden then
            TextViewBindingAdapter.setText(this.batteryLevelText,
                    this.batteryLevelText.getResources().getString(R.string.settings_battery_level_template, level));
            TextViewExtensionsKt.bindVisibility(this.batteryView, level != null);
            TextViewExtensionsKt.bindVisibility(this.batteryLevelText, level != null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData<String> name = viewModel != null ? viewModel.deviceNameData : null;
            updateLiveDataRegistration(2, name);
            TextViewBindingAdapter.setText(this.labelText, name != null ? name.getValue() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            LiveData<Boolean> update = viewModel != null ? viewModel.firmwareUpdateAvailable : null;
            updateLiveDataRegistration(3, update);
            TextViewExtensionsKt.bindVisibility(this.rootLayout, update != null ? update.getValue() : null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.autoPausePicker.setTitle(getRoot().getResources().getString(R.string.settings_main_auto_pause));
            this.blinkIntervalPicker.setTitle(getRoot().getResources().getString(R.string.settings_main_blink_interval));
        }
        executeBindingsOn(autoPausePicker);
        executeBindingsOn(blinkIntervalPicker);
    }
}
