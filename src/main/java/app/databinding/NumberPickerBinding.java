/*
 * Binds a NumberPicker both ways to the Integer held in the value field of a CounterViewModel.
 * Model-side changes set a dirty bit through onFieldChange, and executeBindings then pushes the
 * value into the picker. Picker-side changes run the inverse listener, which writes the picker's
 * value back into model.value. That listener is attached only in a full pass, so the constructor's
 * call to invalidateAll is what lets user edits reach the model.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.NumberPickerBindingAdapter;

import app.task.picker.CounterViewModel;
import io.lorsalin.timeflipapp_v2.R;

public class NumberPickerBinding extends SinglePickerBinding  {


    public final ConstraintLayout rootLayout;

    // Writes the picker value back into model.value
    public InverseBindingListener pickerandroidValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int valueValue = NumberPickerBinding.this.picker.getValue();
            CounterViewModel model = NumberPickerBinding.this.mModel;
            // A null model or a null field drops the value. Otherwise set() notifies
            // onChangeModelValue, which schedules another binding pass.
            if (model != null) {
                ObservableField<Integer> modelValue = model.value;
                if (modelValue != null) {
                    // model.value.set(valueValue)
                    modelValue.set(valueValue);
                }
            }
        }
    };

    /**
     * Bit 0x1 means value changed, 0x2 means the model was replaced and 0x4 means a full refresh,
     * which also attaches the listener.
     */
    public long dirtyFlags = -1L;

    public NumberPickerBinding(DataBindingComponent bindingComponent, View root) {
        // There is no id map here. The 2 slots are the root layout (slot 0) and the picker (slot
        // 1).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private NumberPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single registration slot, used for model.value.
        super(bindingComponent, root, 1,
                (NumberPicker) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picker.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x4 alone still matches mask 0x7 below, so a full refresh both sets the
            // value and attaches the listener.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeModelValue((ObservableField<Integer>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeModelValue(ObservableField<Integer> modelValue, int fieldId) {
        // fieldId 0 is the whole-value change ObservableField reports on set, so only that marks
        // bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(CounterViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CounterViewModel model = mModel;
        int modelValueGet = 0;
        ObservableField<Integer> modelValue = null;
        Integer modelValueGet1 = null;

        // Any of the three bits rereads model.value. updateRegistration moves the listener for
        // slot 0 to the current field, or drops it when the model or the field is null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.value
                modelValue = model.value;
            }
            updateRegistration(0, modelValue);

            // read model.value.get()
            modelValueGet1 = (modelValue != null) ? (modelValue.get()) : (null);
            // null unboxes to 0
            modelValueGet = ViewDataBinding.safeUnbox(modelValueGet1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a null model gives a value of 0, so the picker is given 0.
            NumberPickerBindingAdapter.setValue(this.picker, modelValueGet);
        }
        // Attaching the listener only on a full refresh keeps it from being replaced on every
        // value or model change. The value-change callback is null, so only the inverse listener
        // reacts.
        if ((dirtyFlags & 0x4L) != 0) {
            NumberPickerBindingAdapter.setListeners(this.picker, null, pickerandroidValueAttrChanged);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the model variable is accepted. Any other id returns false, and a value of the
        // wrong type throws in the cast.
        if (io.lorsalin.timeflipapp_v2.BR.model == variableId) {
            setModel((CounterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
