/*
 * Binds a layout that has no variables or observed fields, so the only state it tracks is one
 * dirty flag. The public constructor maps three views: the root at index 0, and the two ids in
 * VIEWS_WITH_IDS at 1 and 2. The private constructor hands those views to the superclass, tags the
 * root and invalidates. invalidateAll sets the flag and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it in between.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import io.lorsalin.timeflipapp_v2.R;

public class IconItemBinding extends ColorCircleBase {

    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is left
     * for the root, which the constructor reads as bindings[0].
     */
    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.clickableLayout, 1);
        VIEWS_WITH_IDS.put(R.id.iconImageView, 2);
    }

    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public IconItemBinding(DataBindingComponent component, View view) {
        // Three is the array size: the root plus the two ids above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEWS_WITH_IDS));
    }

    private IconItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1], (ImageView) bindings[2]);
        // -1 marks every bit dirty only briefly, because invalidateAll at the end of this
        // constructor narrows it to 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
