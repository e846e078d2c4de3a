/*
 * Two-way binding between two NumberPickers and a PageCacheViewModel: hourPicker follows
 * metric.loadEvents and minutePicker follows metric.errorEvents. A change to either ObservableInt,
 * or a new metric, sets bits in mDirtyFlags and requests a rebind, after which executeBindings
 * pushes the current ints into the pickers. Value listeners attached on the first full pass write
 * each picker's value back into its ObservableInt. Bits: 1 loadEvents, 2 errorEvents, 4 metric, 8
 * full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.NumberPickerBindingAdapter;

import app.cache.viewmodel.PageCacheViewModel;
import io.lorsalin.timeflipapp_v2.R;

public class DurationPickerBinding extends MetricPickerBaseBinding {
    /**
     * Layout ids of the two label views, placed in slots 3 and 4; slots 0 to 2 hold the root
     * layout and the two pickers.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    /**
     * Copies hourPicker's value into metric.loadEvents; does nothing while metric or that field is
     * null.
     */
    public InverseBindingListener mboundView1androidValueAttrChanged;
    /**
     * Copies minutePicker's value into metric.errorEvents under the same null rules.
     */
    public InverseBindingListener mboundView2androidValueAttrChanged;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hourMetric, 3);
        sparseIntArray.put(R.id.minuteMetric, 4);
    }

    public DurationPickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DurationPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 watched slots, loadEvents and errorEvents; slot 1 becomes hourPicker and slot 2
        // minutePicker, while the label slots 3 and 4 go to the base only as constructor
        // arguments.
        super(bindingComponent, root, 2, (TextView) bindings[3], (NumberPicker) bindings[1], (TextView) bindings[4], (NumberPicker) bindings[2]);
        this.mboundView1androidValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg__androidValue = DurationPickerBinding.this.hourPicker.getValue();
                PageCacheViewModel metric = DurationPickerBinding.this.metric;
                if (metric != null) {
                    ObservableInt observableInt = metric.loadEvents;
                    if (observableInt != null) {
                        // Only a changed value notifies; that marks bit 1 through
                        // onChangeMetricLoadEvents, so the next pass pushes the int back into
                        // hourPicker.
                        observableInt.set(callbackArg__androidValue);
                    }
                }
            }
        };
        this.mboundView2androidValueAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                int callbackArg__androidValue = DurationPickerBinding.this.minutePicker.getValue();
                PageCacheViewModel metric = DurationPickerBinding.this.metric;
                if (metric != null) {
                    ObservableInt observableInt = metric.errorEvents;
                    if (observableInt != null) {
                        observableInt.set(callbackArg__androidValue);
                    }
                }
            }
        };
        // All bits set until invalidateAll replaces them with 8.
        this.mDirtyFlags = -1;
        this.hourPicker.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        this.minutePicker.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies in masks 13, 14 and 15, so a full refresh re-reads both ints and also
            // attaches the value listeners.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 loadEvents, 1 errorEvents; any other slot
        // returns false and requests no rebind.
        if (localFieldId == 0) {
            return onChangeMetricLoadEvents((ObservableInt) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeMetricErrorEvents((ObservableInt) object, fieldId);
    }

    private boolean onChangeMetricLoadEvents(ObservableInt metricLoadEvents, int fieldId) {
        // Only fieldId 0 marks a change; bit 1 is tested by masks 13 and 15 and refreshes
        // hourPicker alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeMetricErrorEvents(ObservableInt metricErrorEvents, int fieldId) {
        // Bit 2 belongs to masks 14 and 15 and refreshes minutePicker alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setMetric(PageCacheViewModel Metric) {
        // Bit 4 is in masks 13 and 14, so both pickers re-read their ints from the new metric and
        // the watch slots move to its fields.
        this.metric = Metric;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int metricLoadEvents;
        int metricErrorEvents;
        synchronized (this) {
            // Copied and cleared under the lock so a change that lands during this pass starts a
            // new one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PageCacheViewModel pageCacheViewModel = this.metric;
        // With no relevant bit both ints default to 0, but no picker is written because each
        // setValue below checks its own mask.
        if ((15 & dirtyFlags) != 0) {
            ObservableInt metricLoadEvents2 = null;
            if ((dirtyFlags & 13) != 0) {
                if (pageCacheViewModel != null) {
                    metricLoadEvents2 = pageCacheViewModel.loadEvents;
                }
                updateRegistration(0, metricLoadEvents2);
                if (metricLoadEvents2 != null) {
                    metricLoadEvents = metricLoadEvents2.get();
                } else {
                    // A missing metric or field yields 0, so the hour picker is set to 0 rather
                    // than keeping its old value.
                    metricLoadEvents = 0;
                }
            } else {
                metricLoadEvents = 0;
            }
            if ((dirtyFlags & 14) != 0) {
                ObservableInt metricErrorEvents2 = null;
                if (pageCacheViewModel != null) {
                    metricErrorEvents2 = pageCacheViewModel.errorEvents;
                }
                updateRegistration(1, metricErrorEvents2);
                if (metricErrorEvents2 != null) {
                    metricErrorEvents = metricErrorEvents2.get();
                } else {
                    // A missing metric or field likewise sends 0 to the minute picker.
                    metricErrorEvents = 0;
                }
            } else {
                metricErrorEvents = 0;
            }
        } else {
            metricLoadEvents = 0;
            metricErrorEvents = 0;
        }
        // Example: setMetric on a model with loadEvents 3 and errorEvents 45 sets bit 4; 4 & 13
        // and 4 & 14 are both nonzero, so hourPicker shows 3 and minutePicker 45.
        if ((13 & dirtyFlags) != 0) {
            NumberPickerBindingAdapter.setValue(this.hourPicker, metricLoadEvents);
        }
        // the value listeners are attached only on a full invalidation
        if ((8 & dirtyFlags) != 0) {
            // No plain value-change listener is passed; the InverseBindingListener alone reacts
            // when a picker's value changes.
            NumberPickerBindingAdapter.setListeners(this.hourPicker, null, this.mboundView1androidValueAttrChanged);
            NumberPickerBindingAdapter.setListeners(this.minutePicker, null, this.mboundView2androidValueAttrChanged);
        }
        if ((14 & dirtyFlags) != 0) {
            NumberPickerBindingAdapter.setValue(this.minutePicker, metricErrorEvents);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the metric variable id is accepted; any other id returns false.
        if (io.lorsalin.timeflipapp_v2.BR.metric == variableId) {
            setMetric((PageCacheViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
