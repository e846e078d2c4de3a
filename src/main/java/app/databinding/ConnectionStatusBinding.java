/*
 * Binds the observable flags of a ConnectDeviceViewModel to the device-connection screen, and
 * writes seek bar moves back into the model's events counter. A change in the model reaches
 * onFieldChange, which sets one dirty bit per observable, and requestRebind then leads to
 * executeBindings. That pass rereads only the observables whose bits, or the model-swap or
 * full-refresh bits, are set, and pushes the results into the views. dirtyFlags is shared between
 * callers and the binding pass, and it is only read or written under the object's lock. The
 * constructor ends with invalidateAll, so the first pass sets every view and installs the seek bar
 * listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TextViewExtensionsKt;
import app.connection.ui.ConnectDeviceViewModel;
import io.lorsalin.timeflipapp_v2.R;

public class ConnectionStatusBinding extends ToolbarListBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 8 to 19 of the 20-slot array that mapBindings fills. Slots 0 to 7
        // hold the root layout and the seven views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.text_connect, 9);
        sViewsWithIds.put(R.id.img_ble, 10);
        sViewsWithIds.put(R.id.text_near, 11);
        sViewsWithIds.put(R.id.text_far, 12);
        sViewsWithIds.put(R.id.progress_initial, 13);
        sViewsWithIds.put(R.id.text_initial_searching, 14);
        sViewsWithIds.put(R.id.textSearchDescription, 15);
        sViewsWithIds.put(R.id.img_battery_error, 16);
        sViewsWithIds.put(R.id.text_battery_error, 17);
        sViewsWithIds.put(R.id.img_restart_ble, 18);
        sViewsWithIds.put(R.id.text_restart_ble, 19);
    }

    public final ConstraintLayout rootLayout;

    // Writes the seek bar position back into model.events
    public InverseBindingListener seekBarandroidProgressAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progressValue = ConnectionStatusBinding.this.seekBar.getProgress();
            ConnectDeviceViewModel model = ConnectionStatusBinding.this.mModel;
            // A null model or a null events observable drops the value silently. Otherwise set()
            // notifies onChangeModelEvents, so the next executeBindings sees the value the bar
            // already shows and skips setProgress.
            if (model != null) {
                ObservableInt modelEvents = model.getEvents();
                if (modelEvents != null) {
                    // model.events.set(progressValue)
                    modelEvents.set(progressValue);
                }
            }
        }
    };

    /**
     * Holds a bit set of pending work. Bits 0x1 to 0x20 stand for one observed model field each
     * (registration slots 0 to 5), 0x40 means the model was replaced and 0x80 means a full
     * refresh. Higher bits are branch markers set only in the local copy inside executeBindings.
     * invalidateAll in the constructor replaces the -1 start value with 0x80.
     */
    public long dirtyFlags = -1L;

    public ConnectionStatusBinding(DataBindingComponent bindingComponent, View root) {
        // Runs mapBindings once with 20 slots, then hands the array to the private constructor,
        // which casts each slot by its position.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private ConnectionStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable registration slots, matching cases 0 to 5 of
        // onFieldChange. Slots are cast by position, so a layout change that puts a different view
        // type in a slot fails here with a ClassCastException.
        super(bindingComponent, root, 6,
                (Button) bindings[6], (Group) bindings[7], (Group) bindings[2],
                (ImageView) bindings[16], (ImageView) bindings[10], (ImageView) bindings[18],
                (ProgressBar) bindings[13], (ProgressBar) bindings[4], (RecyclerView) bindings[3],
                (SeekBar) bindings[1], (TextView) bindings[17], (TextView) bindings[9],
                (TextView) bindings[5], (TextView) bindings[12], (TextView) bindings[14],
                (TextView) bindings[11], (TextView) bindings[19], (TextView) bindings[15],
                (Toolbar) bindings[8]);
        this.button.setTag(null);
        this.contentGroup.setTag(null);
        this.emptyGroup.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.seekBar.setTag(null);
        this.titleView.setTag(null);
        // Stores this binding on the root view under the dataBinding id. invalidateAll then
        // schedules the first full pass.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x80 alone makes every mask in executeBindings match, since each mask
            // includes 0x80. It also makes the pass install the seek bar listener again.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a model swap that has not been bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 errorState, 1
        // isConnecting, 2 isScanning, 3 events, 4 hasSelectedDevice and 5 foundDevices. Returning
        // true asks the framework for a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0: {
                return onChangeModelErrorState((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeModelIsConnecting((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return onChangeModelIsScanning((ObservableBoolean) object, fieldId);
            }
            case 3: {
                return onChangeModelEvents((ObservableInt) object, fieldId);
            }
            case 4: {
                return onChangeModelHasSelectedDevice((ObservableBoolean) object, fieldId);
            }
            case 5: {
                return onChangeModelFoundDevices((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeModelErrorState(ObservableBoolean modelErrorState, int fieldId) {
        // fieldId 0 is the whole-value change an observable reports when it is set. Each helper
        // marks only its own bit, so executeBindings rereads just that field.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsConnecting(ObservableBoolean modelIsConnecting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsScanning(ObservableBoolean modelIsScanning, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEvents(ObservableInt modelEvents, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelHasSelectedDevice(ObservableBoolean modelHasSelectedDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFoundDevices(ObservableBoolean modelFoundDevices, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model variable is accepted. A value of another type throws a ClassCastException
        // in the cast.
        if (variableId != io.lorsalin.timeflipapp_v2.BR.model) return false;
        setModel((ConnectDeviceViewModel) variable);
        return true;
    }

    @Override
    public void setModel(ConnectDeviceViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x40 is part of every mask in executeBindings, so a new model rereads all six
            // observables and moves each registration to the new model's fields.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change that arrives during
        // the pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A null model leaves every observable null. All booleans then stay false, every
        // visibility becomes INVISIBLE and the seek bar goes to 0.
        ConnectDeviceViewModel model = mModel;
        ObservableBoolean modelErrorState = null;
        boolean modelErrorStateGet = false;
        ObservableBoolean modelIsConnecting = null;
        boolean modelIsConnectingGet = false;
        int modelIsConnectingViewVisibility = 0;
        ObservableBoolean modelIsScanning = null;
        boolean modelIsScanningGet = false;
        ObservableInt modelEvents = null;
        int modelEventsGet = 0;
        ObservableBoolean modelHasSelectedDevice = null;
        boolean modelHasSelectedDeviceGet = false;
        int modelHasSelectedDeviceViewVisibility = 0;
        ObservableBoolean modelFoundDevices = null;
        boolean modelFoundDevicesGet = false;
        int modelFoundDevicesViewVisibility = 0;

        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 covers a full refresh, a model swap or an errorState change.
            // updateRegistration moves the listener for slot 0 to the current observable, or drops
            // it when that observable is null.
            if ((dirtyFlags & 0xc1L) != 0) {
                if (model != null) {
                    // read model.errorState
                    modelErrorState = model.getErrorVisible();
                }
                updateRegistration(0, modelErrorState);

                if (modelErrorState != null) {
                    modelErrorStateGet = modelErrorState.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (model != null) {
                    // read model.isConnecting
                    modelIsConnecting = model.getConnectingVisible();
                }
                updateRegistration(1, modelIsConnecting);

                if (modelIsConnecting != null) {
                    modelIsConnectingGet = modelIsConnecting.get();
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(modelIsConnectingGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // Uses INVISIBLE rather than GONE, so the progress bar and the title keep their
                // layout space while hidden.
                modelIsConnectingViewVisibility = ((modelIsConnectingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (model != null) {
                    // read model.isScanning
                    modelIsScanning = model.getScanningVisible();
                }
                updateRegistration(2, modelIsScanning);

                if (modelIsScanning != null) {
                    modelIsScanningGet = modelIsScanning.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (model != null) {
                    // read model.events
                    modelEvents = model.getEvents();
                }
                updateRegistration(3, modelEvents);

                if (modelEvents != null) {
                    modelEventsGet = modelEvents.get();
                }
            }
            // Mask 0xd2 also includes the isConnecting bit because the button's enabled state
            // depends on both fields. The button's visibility (mask 0xd0) depends on
            // hasSelectedDevice alone.
            if ((dirtyFlags & 0xd2L) != 0) {
                if (model != null) {
                    // read model.hasSelectedDevice
                    modelHasSelectedDevice = model.getHasSelectedDevice();
                }
                updateRegistration(4, modelHasSelectedDevice);

                if (modelHasSelectedDevice != null) {
                    modelHasSelectedDeviceGet = modelHasSelectedDevice.get();
                }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(modelHasSelectedDeviceGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // Records the branch in the local copy: 0x2000 or 0x1000 for the visibility case
                // and 0x8000 or 0x4000 for the enabled case. 0x4000 means no device is selected
                // and triggers the isConnecting read below.
                if((dirtyFlags & 0xd2L) != 0) {
                    if(modelHasSelectedDeviceGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                if ((dirtyFlags & 0xd0L) != 0) {
                    modelHasSelectedDeviceViewVisibility = ((modelHasSelectedDeviceGet) ? (View.VISIBLE) : (View.INVISIBLE));
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                if (model != null) {
                    // read model.foundDevices
                    modelFoundDevices = model.getDeviceFoundVisible();
                }
                updateRegistration(5, modelFoundDevices);

                if (modelFoundDevices != null) {
                    modelFoundDevicesGet = modelFoundDevices.get();
                }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(modelFoundDevicesGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                modelFoundDevicesViewVisibility = ((modelFoundDevicesGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }

        // isConnecting decides the button state while no device is selected
        boolean buttonEnabled = true;
        // Rereads isConnecting when no device is selected, because a pass triggered only by
        // hasSelectedDevice skipped the 0xc2 block. Example: dirty bits 0x10 with
        // hasSelectedDevice false set 0x4000, so isConnecting is read here and decides the button.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (model != null) {
                modelIsConnecting = model.getConnectingVisible();
            }
            updateRegistration(1, modelIsConnecting);

            if (modelIsConnecting != null) {
                modelIsConnectingGet = modelIsConnecting.get();
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                dirtyFlags |= modelIsConnectingGet ? 0x200L : 0x100L;
            }
        }

        // With a device selected the button stays enabled. Without one it is enabled only while
        // isConnecting is true. Example: hasSelectedDevice false and isConnecting false give a
        // disabled button.
        if ((dirtyFlags & 0xd2L) != 0) {
            if (!modelHasSelectedDeviceGet) {
                buttonEnabled = modelIsConnectingGet;
            }
        } else {
            buttonEnabled = false;
        }

        if ((dirtyFlags & 0xd2L) != 0) {
            this.button.setEnabled(buttonEnabled);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.button.setVisibility(modelHasSelectedDeviceViewVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // contentGroup follows errorState and emptyGroup follows isScanning, both through the
            // bindVisibility helper.
            TextViewExtensionsKt.bindVisibility(this.contentGroup, modelErrorStateGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewExtensionsKt.bindVisibility(this.emptyGroup, modelIsScanningGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.progressBar.setVisibility(modelIsConnectingViewVisibility);
            this.titleView.setVisibility(modelIsConnectingViewVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.recyclerView.setVisibility(modelFoundDevicesViewVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Skips setProgress when the bar already shows the value. A value the bar itself wrote
            // into model.events through the inverse listener is therefore not set on it again.
            if (modelEventsGet != this.seekBar.getProgress()) {
                this.seekBar.setProgress(modelEventsGet);
            }
        }
        // Only a full refresh (0x80) installs the listener, so it is attached at the first bind
        // and not on each model change. The start, stop and progress callbacks are null, and only
        // the inverse listener is passed.
        if ((dirtyFlags & 0x80L) != 0) {
            InverseBindingListener progressListener = seekBarandroidProgressAttrChanged;
            if (progressListener == null) {
                this.seekBar.setOnSeekBarChangeListener(null);
            } else {
                SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, progressListener);
            }
        }
    }
}
