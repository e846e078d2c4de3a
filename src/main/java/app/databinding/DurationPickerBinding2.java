/*
 * Binds a dialog layout's EditText and NumberPicker to a DateBoundsViewModel in both directions.
 * The start count is shown as text and the end count as the picker value, and user edits flow back
 * through the two inverse listeners. Setters and field callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * only the views whose masks match. A full rebind also attaches the listeners, and each matching
 * pass re-registers the two observable fields so their changes return through onFieldChange.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.calendar.bounds.DateBoundsViewModel;
import io.lorsalin.timeflipapp_v2.R;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.NumberPickerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DurationPickerBinding2 extends PickerDialogBinding {

    public final ConstraintLayout rootLayout;
    // inverse bindings writing the views back into the view model
    public InverseBindingListener textWatcher;
    public InverseBindingListener valueChangeListener;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with the
     * full-rebind bit 0x8.
     */
    public long dirtyFlags = -1;

    public DurationPickerBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views into an array: the root layout at slot 0,
        // the picker at slot 1 and the text field at slot 2, as the private constructor reads
        // them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DurationPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can register, matching local field
        // ids 0 (end count) and 1 (start count) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2,
                (EditText) bindings[2],
                (NumberPicker) bindings[1]);
        // Parses the text as a decimal int and stores it in the start count. "12" stores 12, while
        // "" or "1a" fails to parse and stores the value already held, or 0 if that was null,
        // since safeUnbox maps null to 0. With no view model or no field, the edit is dropped.
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String inputTextValue = TextViewBindingAdapter.getTextString(DurationPickerBinding2.this.inputText);
                DateBoundsViewModel vm = mViewModel;
                if (vm != null) {
                    ObservableField startCount = vm.getStartCount();
                    if (startCount != null) {
                        int startCountValue = ViewDataBinding.safeUnbox((Integer) startCount.get());
                        try {
                            startCountValue = Integer.parseInt(inputTextValue);
                        } catch (NumberFormatException e) {
                            // not a number: keep the current value
                        }
                        // Setting the field notifies its registered observer, which reaches
                        // onFieldChange with local id 1 and marks bit 0x2.
                        // TextViewBindingAdapter.setText then skips text that already matches,
                        // leaving the edit in place.
                        startCount.set(startCountValue);
                    }
                }
            }
        };
        // Copies the picker's value into the end count on each change reported by the picker; with
        // no view model or a null field, the value is dropped.
        this.valueChangeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                int pickerValue = DurationPickerBinding2.this.picker.getValue();
                DateBoundsViewModel vm = mViewModel;
                if (vm != null) {
                    ObservableField<Integer> endCount = vm.getEndCount();
                    if (endCount != null) {
                        endCount.set(pickerValue);
                    }
                }
            }
        };
        // mapBindings found these views by their layout tags; once the views are held, the tags
        // are cleared.
        this.inputText.setTag(null);
        this.picker.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x8 lies in both update masks 0xd and 0xe, so any
                // pending single-field bits add nothing.
                dirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable DateBoundsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new view model refreshes the text and the
            // picker and re-registers both fields on the next pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the end count and 1 for the
        // start count; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEndCount((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelStartCount((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEndCount(ObservableField ViewModelEndCount, int fieldId) {
        // Field id 0 marks a change of the whole field, which is how ObservableField.set reports;
        // returning true asks for a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStartCount(ObservableField ViewModelStartCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Reading and clearing the bits in one locked step means a change arriving while views
        // update sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DateBoundsViewModel viewModel = mViewModel;
        int viewModelEndCountInt = 0;
        java.lang.String viewModelStartCountJavaLangStringValueOfInt;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means end count, view model or full rebind. After setViewModel (0x4) both this
            // test and the 0xe test pass, while an end-count change (0x1) passes only this one.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField viewModelEndCount;
                if (viewModel != null) {
                    viewModelEndCount = viewModel.getEndCount();
                } else {
                    viewModelEndCount = null;
                }
                // Moves the slot-0 listener to the current field; a null field leaves the slot
                // with no listener.
                updateRegistration(0, viewModelEndCount);
                viewModelEndCountInt = ViewDataBinding.safeUnbox(viewModelEndCount != null ? (Integer) viewModelEndCount.get() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField viewModelStartCount;
                if (viewModel != null) {
                    viewModelStartCount = viewModel.getStartCount();
                } else {
                    viewModelStartCount = null;
                }
                updateRegistration(1, viewModelStartCount);
                viewModelStartCountJavaLangStringValueOfInt = "" + String.valueOf(viewModelStartCount != null ? (Integer) viewModelStartCount.get() : null);
            } else {
                viewModelStartCountJavaLangStringValueOfInt = null;
            }
        } else {
            viewModelStartCountJavaLangStringValueOfInt = null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.inputText, viewModelStartCountJavaLangStringValueOfInt);
        }
        // Listeners are attached only on a full rebind, after the text has been set in the same
        // pass, so on the first pass the initial text is not written back by the watcher.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, textWatcher);
            NumberPickerBindingAdapter.setListeners(this.picker, null, valueChangeListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            NumberPickerBindingAdapter.setValue(this.picker, viewModelEndCountInt);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getEndCount()
        flag 1 (0x2L): viewModel.getStartCount()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): rebind everything
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than viewModel, telling the caller this layout does not
        // use that variable.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((DateBoundsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
