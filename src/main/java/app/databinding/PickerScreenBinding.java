/*
 * Two-way binding for the picker screen that keeps a NumberPicker in sync with model.counter and
 * the title TextView in sync with model.statusText of a StatusViewModel. Model changes come in
 * through onFieldChange, which sets bits in mDirtyFlags and requests a rebind. executeBindings
 * reads and clears those bits and pushes only the affected values into the views. User edits flow
 * back through the two InverseBindingListeners, which a full rebind attaches and which write into
 * the observable fields. The bits are 0x1 counter, 0x2 statusText, 0x4 model replaced and 0x8 full
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.NumberPickerBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorsalin.timeflipapp_v2.R;

import app.report.picker.StatusViewModel;

public class PickerScreenBinding extends PickerLayoutBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with layout ids take slots 3 to 10. Slot 0 is the root, and slots 1 (title) and 2
        // (picker) come from binding tags, giving 11 slots in all.
        sViewsWithIds.put(R.id.layout_exit_btn, 3);
        sViewsWithIds.put(R.id.exit_imageView, 4);
        sViewsWithIds.put(R.id.layout_title, 5);
        sViewsWithIds.put(R.id.layout_image, 6);
        sViewsWithIds.put(R.id.logo_imageView, 7);
        sViewsWithIds.put(R.id.layout_numberPicker, 8);
        sViewsWithIds.put(R.id.layout_btn, 9);
        sViewsWithIds.put(R.id.button_save, 10);
    }

    // Two-way binding: writes the picker value back to model.counter
    public InverseBindingListener pickerValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // This runs on picker value changes once executeBindings has attached the listener.
            int value = picker.getValue();

            StatusViewModel Model = mModel;

            boolean ModelIsNotNull = (Model != null);

            // With no model or no counter field the new value is discarded and nothing is written.
            if (ModelIsNotNull) {

                ObservableInt ModelCounter = Model.getCounter();

                boolean ModelCounterIsNotNull = (ModelCounter != null);

                if (ModelCounterIsNotNull) {

                    // Setting the ObservableInt notifies its observers, including this binding's
                    // registration in slot 0.
                    ModelCounter.set(value);
                }
            }
        }
    };

    // Two-way binding: writes the title text back to model.statusText
    public InverseBindingListener titleViewTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // getTextString reads the view's current text as a String, so the model receives the
            // edited title.
            String textString = TextViewBindingAdapter.getTextString(titleView);

            StatusViewModel Model = mModel;

            boolean ModelIsNotNull = (Model != null);

            if (ModelIsNotNull) {

                ObservableField<String> ModelStatusText = Model.getStatusText();

                boolean ModelStatusTextIsNotNull = (ModelStatusText != null);

                if (ModelStatusTextIsNotNull) {

                    ModelStatusText.set(textString);
                }
            }
        }
    };

    public long mDirtyFlags = -1;

    public final ConstraintLayout rootLayout;

    public PickerScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private PickerScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observable slots 0 (counter) and 1 (statusText). The
        // title and picker come from tagged slots 1 and 2, and the rest come from layout-id slots.
        super(bindingComponent, root, 2, (NumberPicker) bindings[2], (Button) bindings[10], (ImageView) bindings[4], (FrameLayout) bindings[9], (FrameLayout) bindings[3], (FrameLayout) bindings[6], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (ImageView) bindings[7], (TextView) bindings[1]);
        this.picker.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask in executeBindings, and it is the only bit that attaches
            // the inverse listeners.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(StatusViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // 0x4 falls inside both the 0xd and 0xe masks, so a new model refreshes both the
            // picker and the title.
            mDirtyFlags |= 0x4L;
        }
        // binding id of the model variable
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelCounter((ObservableInt) object, fieldId);
            case 1:
                return onChangeModelStatusText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelCounter(ObservableInt ModelCounter, int fieldId) {
        // Only _all changes mark the counter dirty. Any other field id returns false and triggers
        // no rebind.
        if (fieldId == io.lorsalin.timeflipapp_v2.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelStatusText(ObservableField<String> ModelStatusText, int fieldId) {
        if (fieldId == io.lorsalin.timeflipapp_v2.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets changes made during this pass
            // queue a new one.
            mDirtyFlags = 0;
        }
        ObservableInt modelCounter = null;
        int modelCounterGet = 0;
        ObservableField<String> modelStatusText = null;
        String modelStatusTextGet = null;
        StatusViewModel model = mModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 combined: a counter change, a new model or a full rebind.
            // For example, flags of 0x2 alone skip this block and leave the picker as it is.
            if ((dirtyFlags & 0xdL) != 0) {

                if (model != null) {
                    // read model.counter
                    modelCounter = model.getCounter();
                }
                // Registering a null field moves slot 0 off any counter belonging to a previous
                // model.
                updateRegistration(0, modelCounter);


                if (modelCounter != null) {
                    // read model.counter.get()
                    modelCounterGet = modelCounter.get();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 combined, the same test applied to the title.
            if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.statusText
                    modelStatusText = model.getStatusText();
                }
                updateRegistration(1, modelStatusText);


                if (modelStatusText != null) {
                    // read model.statusText.get()
                    modelStatusTextGet = modelStatusText.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // modelCounterGet stays 0 when there is no model or counter, so the picker is set to 0
            // in that case.
            NumberPickerBindingAdapter.setValue(this.picker, modelCounterGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Listeners are attached only on a full rebind, which the constructor triggers through
            // invalidateAll. Ordinary value changes therefore do not add them again.
            NumberPickerBindingAdapter.setListeners(this.picker, null, pickerValueAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.titleView, null, null, null, titleViewTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no model or statusText, modelStatusTextGet stays null and the title is set to
            // null.
            TextViewBindingAdapter.setText(this.titleView, modelStatusTextGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (io.lorsalin.timeflipapp_v2.BR.model == variableId) {
            setModel((StatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
