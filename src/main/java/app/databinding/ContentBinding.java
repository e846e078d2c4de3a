/*
 * Binds a layout whose only mapped view is a ConstraintLayout root and exposes that view as a
 * field, with no observed fields and no variables. The dirty-flag cycle still runs: invalidateAll
 * sets one bit and schedules a rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.lorsalin.timeflipapp_v2.R;

public class ContentBinding extends BaseBinding {
    public final ConstraintLayout root;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x1, which the
     * next executeBindings resets to zero.
     */
    public long dirtyFlags = -1L;

    public ContentBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a single slot, and slot 0, the root, is what the private constructor
        // reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private ContentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted, yet nothing is stored or bound.
        return true;
    }
}
