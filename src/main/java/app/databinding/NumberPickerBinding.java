package app.databinding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.task.picker.CounterViewModel;
import io.lorsalin.timeflipapp_v2.R;

/**
 * Binds a NumberPicker to CounterViewModel.value. Dirty bits: 0x1 value, 0x2 model replaced, 0x4
 * full rebind; 0x7 matches any of them.
 */
public class NumberPickerBinding extends SinglePickerBinding  {


    public final ConstraintLayout rootLayout;

    // Writes the picker value back into model.value
    public v.k.g pickerandroidValueAttrChanged = new v.k.g() {
        @Override
        public void a() {
            // Without a model or its value field, the picked number is dropped.
            int valueValue = NumberPickerBinding.this.picker.getValue();
            CounterViewModel model = NumberPickerBinding.this.mModel;
            if (model != null) {
                v.k.j_2<Integer> modelValue = model.value;
                if (modelValue != null) {
                    // model.value.set(valueValue)
                    modelValue.f(valueValue);
                }
            }
        }
    };

    public long dirtyFlags = -1L;

    public NumberPickerBinding(v.k.e bindingComponent, View root) {
        // Two slots: 0 is the root and 1 is the picker; no extra ids are mapped.
        this(bindingComponent, root, ViewDataBinding.t(bindingComponent, root, 2, null, null));
    }

    private NumberPickerBinding(v.k.e bindingComponent, View root, Object[] bindings) {
        // 1 observed field, matching local id 0 in u().
        super(bindingComponent, root, 1,
                (NumberPicker) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picker.setTag(null);
        root.setTag(R.id.dataBinding, this);
        o();
    }

    @Override
    public void o() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        z();
    }

    @Override
    public boolean n() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean u(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeModelValue((v.k.j_2<Integer>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeModelValue(v.k.j_2<Integer> modelValue, int fieldId) {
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
        d(13);
        z();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change during this pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CounterViewModel model = mModel;
        int modelValueGet = 0;
        v.k.j_2<Integer> modelValue = null;
        Integer modelValueGet1 = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.value
                modelValue = model.value;
            }
            D(0, modelValue);

            // read model.value.get()
            modelValueGet1 = (modelValue != null) ? (modelValue.g) : (null);
            // null unboxes to 0
            modelValueGet = ViewDataBinding.A(modelValueGet1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            v.h.b.d.N(this.picker, modelValueGet);
        }
        // The change listener is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            v.h.b.d.H(this.picker, null, pickerandroidValueAttrChanged);
        }
    }
}
