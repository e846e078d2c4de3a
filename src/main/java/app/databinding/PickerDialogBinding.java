/*
 * Abstract data-binding base for a layout with one EditText and one NumberPicker: the constructor
 * keeps both views, a concrete subclass implements setViewModel, and getViewModel returns whatever
 * DateBoundsViewModel mViewModel holds, or null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import app.calendar.bounds.DateBoundsViewModel;

public abstract class PickerDialogBinding extends ViewDataBinding {

    /**
     * Read by getViewModel; nothing in this class writes it, so filling it is up to the subclass's
     * setViewModel.
     */
    public DateBoundsViewModel mViewModel;
    public final EditText inputText;
    public final NumberPicker picker;

    public PickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText inputText, NumberPicker picker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.picker = picker;
    }

    public DateBoundsViewModel getViewModel() {

        return mViewModel;

    }


    public abstract void setViewModel(DateBoundsViewModel viewModel);

    /** The currency picker (the layout's picker) under the name HourRatePicker uses. */
    public NumberPicker getCurrencyNumberPicker() {
        return picker;
    }
}
