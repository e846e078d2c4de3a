/*
 * Abstract binding base for a single NumberPicker bound to a CounterViewModel. It holds the model
 * field that getModel returns, leaves setModel to a subclass, and also hands out the picker
 * through getMinutesNumberPicker.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import app.task.picker.CounterViewModel;

public abstract class SinglePickerBinding extends ViewDataBinding {

    public CounterViewModel mModel;

    public final NumberPicker picker;

    public SinglePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberPicker picker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picker = picker;
    }

    public CounterViewModel getModel() {

        return mModel;

    }


    public abstract void setModel(CounterViewModel model);

    /** The minutes picker under the name PomodoroTimePicker uses. */
    public NumberPicker getMinutesNumberPicker() {
        return picker;
    }
}
