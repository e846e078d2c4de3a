/*
 * Binds the device settings layout to a SettingsDeviceViewModel. Four LiveData fields
 * (brightnessData, lastDeviceEvent, deviceNameData and firmwareUpdateAvailable) and the two
 * included picker bindings are local fields 0 to 5. u maps each reported change to one bit of
 * dirtyFlags, setViewModel sets bit 6 and o sets bit 7. g takes and clears the flags under the
 * lock and refreshes only the views whose masks match: the seek bar, battery views, device name,
 * the update constraint layout and, on full invalidation only, the picker titles. n and o also
 * reach both pickers, and g ends by calling i on both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.settings.SettingsDeviceViewModel;
import app.ui.binding.TextViewExtensionsKt;
import io.lorsalin.timeflipapp_v2.R;

public class SettingsBinding3 extends SettingsBase {

    /**
     * The two layout_settings_picker includes are listed against slots 6 and 7, which the
     * constructor casts to PickerBinding.
     */
    public static final ViewDataBinding.f includedLayouts;
    static {
        includedLayouts = new ViewDataBinding.f(10);
        includedLayouts.a(0,
            new String[] {"layout_settings_picker", "layout_settings_picker"},
            new int[] {6, 7},
            new int[] {R.layout.layout_settings_picker,
                R.layout.layout_settings_picker});
    }

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the two buttons are found by id, at slots 8 and 9. Slots 0 to 5 are not listed
        // here, and slot 0 becomes the outer constraint layout.
        viewIds.put(R.id.btn_more, 8);
        viewIds.put(R.id.btn_update, 9);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    /**
     * Holds bits 0 to 7 as in the flag mapping below. The initial -1 is replaced by 0x80 when the
     * constructor calls o.
     */
    public long dirtyFlags = -1;

    public SettingsBinding3(v.k.e bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.t(bindingComponent, root, 10, includedLayouts, viewIds));
    }

    // bindings holds the layout's views and included bindings, indexed as in includedLayouts and viewIds
    private SettingsBinding3(v.k.e bindingComponent, View root, Object[] bindings) {
        // Six local fields, matching the six cases in u. The pickers come from the include slots 6
        // and 7, and rootLayout gets slot 4 while slot 0 becomes rootLayout2.
        super(bindingComponent, root, 6
                , ((io.lorsalin.timeflipapp_v2.presentation.settings.BatteryView) bindings[2])
                , ((android.widget.ImageButton) bindings[8])
                , ((android.widget.Button) bindings[9])
                , ((PickerBinding) bindings[7])
                , ((PickerBinding) bindings[6])
                , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[4])
                , ((android.widget.SeekBar) bindings[5])
                , ((android.widget.TextView) bindings[3])
                , ((android.widget.TextView) bindings[1])
        );
        this.batteryView.setTag(null);
        ViewDataBinding blinkIntervalBinding = this.blinkIntervalPicker;
        if (blinkIntervalBinding != null) {
            blinkIntervalBinding.q = this;
        }
        ViewDataBinding autoPauseBinding = this.autoPausePicker;
        if (autoPauseBinding != null) {
            autoPauseBinding.q = this;
        }
        this.rootLayout.setTag(null);
        this.rootLayout2 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout2.setTag(null);
        this.blinkSeekBar.setTag(null);
        this.batteryLevelText.setTag(null);
        this.labelText.setTag(null);
        // Tags the root with this binding under the dataBinding id, then o marks everything dirty.
        root.setTag(R.id.dataBinding, this);
        this.o();
    }

    @Override
    public boolean u(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1, 2 and 4 are view model LiveData, while 3 and 5 are the picker bindings. Each
        // handler sets bit 1 shifted left by the id, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBrightnessData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLastDeviceEvent((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceNameData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeBlinkIntervalPicker((PickerBinding) object, fieldId);
            case 4 :
                return onChangeViewModelFirmwareUpdateAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeAutoPausePicker((PickerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBrightnessData(androidx.lifecycle.LiveData<java.lang.Integer> brightnessData, int fieldId) {
        // Only fieldId 0 marks the bit; any other field id of the same object returns false. The
        // remaining handlers follow this rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLastDeviceEvent(androidx.lifecycle.LiveData<java.lang.Integer> lastDeviceEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceNameData(androidx.lifecycle.LiveData<java.lang.String> deviceNameData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlinkIntervalPicker(PickerBinding picker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirmwareUpdateAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> firmwareUpdateAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAutoPausePicker(PickerBinding picker, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void B(v.p.m lifecycleOwner) {
        // After this binding's own B, the same lifecycle owner is passed to both included picker
        // bindings.
        super.B(lifecycleOwner);
        this.autoPausePicker.B(lifecycleOwner);
        this.blinkIntervalPicker.B(lifecycleOwner);
    }

    @Override
    public boolean n() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either included picker also counts, so this binding reports pending even
        // while its own flags are zero.
        if (autoPausePicker.n()) {
            return true;
        }
        if (blinkIntervalPicker.n()) {
            return true;
        }
        return false;
    }

    @Override
    public void o() {
        synchronized(this) {
                // Assigns 0x80 rather than ORing it, then invalidates both pickers before z. Every
                // mask tested in g includes 0x80.
                dirtyFlags = 0x80L;
        }
        autoPausePicker.o();
        blinkIntervalPicker.o();
        z();
    }

    @Override
    public void setViewModel(app.settings.SettingsDeviceViewModel viewModel) {
        // Sets bit 6 (0x40), which every value mask includes, so the next g re-reads all four
        // LiveData fields. The picker titles, gated by 0x80 alone, are not redone.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        d(13);
        z();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBrightnessDataGetValue = 0;
        java.lang.String stringFormatR_string_settings_battery_level_template_viewModelLastDeviceEventGetValue = null;

        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFirmwareUpdateAvailable = null;

        boolean viewModelLastDeviceEventGetValueNotNull = false;
        SettingsDeviceViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBrightnessData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelLastDeviceEvent = null;
        java.lang.Integer viewModelLastDeviceEventGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDeviceNameData = null;
        java.lang.Boolean viewModelFirmwareUpdateAvailableGetValue = null;
        java.lang.Integer viewModelBrightnessDataGetValue1 = null;
        java.lang.String viewModelDeviceNameDataGetValue = null;

        // 0xd7 is bits 0, 1, 2, 4, 6 and 7. Picker bits 3 and 5 are absent, so a picker change
        // alone reads no LiveData and writes none of this layout's views, leaving only the two i
        // calls at the end.
        if ((dirtyFlags & 0xd7L) != 0) {

            // 0xc1 is brightness bit 0 plus bits 6 and 7. For example, a brightness change sets
            // 0x1, which passes only this test among the value masks, so only the seek bar value
            // is re-read and compared.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if((viewModel) == null)
                        viewModelBrightnessData = null;
                    else
                        viewModelBrightnessData = viewModel.brightnessData;


                C(0, viewModelBrightnessData);


                    // With no view model or no LiveData, the value stays null before conversion.
                    if((viewModelBrightnessData) == null)
                        viewModelBrightnessDataGetValue1 = null;
                    else
                        viewModelBrightnessDataGetValue1 = ((java.lang.Integer) viewModelBrightnessData.d());


                androidxDatabindingViewDataBindingSafeUnboxViewModelBrightnessDataGetValue = androidx.databinding.ViewDataBinding.A(viewModelBrightnessDataGetValue1);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if((viewModel) == null)
                    viewModelLastDeviceEvent = null;
                else
                    viewModelLastDeviceEvent = viewModel.lastDeviceEvent;


                C(1, viewModelLastDeviceEvent);


                if((viewModelLastDeviceEvent) == null)
                    viewModelLastDeviceEventGetValue1 = null;
                else
                    viewModelLastDeviceEventGetValue1 = viewModelLastDeviceEvent.d();

                // This non-null test is what both bindVisibility calls receive, for the battery
                // view and the level text. The template is formatted even when the value is null.
                viewModelLastDeviceEventGetValueNotNull = viewModelLastDeviceEventGetValue1 != null;

                // The Integer is passed as the format argument of the
                // settings_battery_level_template string resource.
                stringFormatR_string_settings_battery_level_template_viewModelLastDeviceEventGetValue = this.batteryLevelText.getResources().getString(R.string.settings_battery_level_template, viewModelLastDeviceEventGetValue1);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if((viewModel) == null)
                    viewModelDeviceNameData = null;
                else
                    viewModelDeviceNameData = viewModel.deviceNameData;


                C(2, viewModelDeviceNameData);


                if((viewModelDeviceNameData) == null)
                    viewModelDeviceNameDataGetValue = null;
                else
                    viewModelDeviceNameDataGetValue = viewModelDeviceNameData.d();
            }
            // 0xd0 is firmware bit 4 plus bits 6 and 7. The Boolean may be null and goes unchanged
            // to bindVisibility for the constraint layout at slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {

                if((viewModel) == null)
                    viewModelFirmwareUpdateAvailable = null;
                else
                    viewModelFirmwareUpdateAvailable = viewModel.firmwareUpdateAvailable;


                C(4, viewModelFirmwareUpdateAvailable);


                if((viewModelFirmwareUpdateAvailable) == null)
                    viewModelFirmwareUpdateAvailableGetValue = null;
                else
                    viewModelFirmwareUpdateAvailableGetValue = viewModelFirmwareUpdateAvailable.d();
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewExtensionsKt.bindVisibility(this.batteryView, viewModelLastDeviceEventGetValueNotNull);
            v.h.b.d.I(this.batteryLevelText, stringFormatR_string_settings_battery_level_template_viewModelLastDeviceEventGetValue);
            TextViewExtensionsKt.bindVisibility(this.batteryLevelText, viewModelLastDeviceEventGetValueNotNull);
        }
        // The picker titles are set only under 0x80, so setViewModel and LiveData changes never
        // reach this block; only o does.
        if ((dirtyFlags & 0x80L) != 0) {

            this.blinkIntervalPicker.setTitle(this.k_2.getResources().getString(R.string.settings_main_blink_interval));
            this.autoPausePicker.setTitle(this.k_2.getResources().getString(R.string.settings_main_auto_pause));
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewExtensionsKt.bindVisibility(this.rootLayout, viewModelFirmwareUpdateAvailableGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // only touch the seek bar when the progress actually changed
            SeekBar bar = this.blinkSeekBar;
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelBrightnessDataGetValue != bar.getProgress()) {
                bar.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelBrightnessDataGetValue);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            v.h.b.d.I(this.labelText, viewModelDeviceNameDataGetValue);
        }
        // Runs on every pass, whatever flags were set, after this layout's own views.
        this.autoPausePicker.i();
        this.blinkIntervalPicker.i();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.brightnessData
        flag 1 (0x2L): viewModel.lastDeviceEvent
        flag 2 (0x4L): viewModel.deviceNameData
        flag 3 (0x8L): local field 3 (picker binding)
        flag 4 (0x10L): viewModel.firmwareUpdateAvailable
        flag 5 (0x20L): local field 5 (picker binding)
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): all bindings invalidated
    flag mapping end*/
}
