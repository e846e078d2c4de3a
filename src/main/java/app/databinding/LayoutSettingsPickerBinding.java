/*
 * Each setter stores its value, marks its dirty bit under the object's lock and asks for a rebind;
 * executeBindings later takes and clears the bits and writes only the texts whose bit, or the
 * full-rebind bit, is set, so setting both values before a frame costs one pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorsalin.timeflipapp_v2.BR;

/**
 * layout_settings_picker: title into slot 1, rowValue into slot 2. Dirty bits: 0x1 title, 0x2
 * rowValue, 0x4 full rebind.
 */
public class LayoutSettingsPickerBinding extends PickerBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind
     * bit, which still writes both texts on the first pass.
     */
    public long mDirtyFlags = -1;

    public LayoutSettingsPickerBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the root in slot 0 and the two texts, with no includes and no
        // id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private LayoutSettingsPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so both texts are written even if no setter is ever called,
        // leaving them null until then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.rowValue == variableId) {
            setRowValue((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        requestRebind();
    }

    @Override
    public void setRowValue(String rowValue) {
        this.mRowValue = rowValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rowValue);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together under the lock means a setter that runs during
        // this pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after only setRowValue the flags are 0x2: 0x2 & 0x5 is 0, so the title is
        // skipped, while 0x2 & 0x6 is 2, so the value is written.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, mTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, mRowValue);
        }
    }
}
