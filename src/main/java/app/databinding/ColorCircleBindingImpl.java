/*
 * Concrete binding for a layout with a ConstraintLayout root, a FrameLayout and an ImageView, and
 * with no variables or observed fields. The public constructor collects the views with mapBindings
 * into a three-slot array and hands slots 1 and 2 to the superclass. invalidateAll then sets the
 * single dirty bit and requests a rebind. executeBindings only clears that bit, because nothing
 * here is bound to data.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.lorsalin.timeflipapp_v2.R;

public class ColorCircleBindingImpl extends FrameImageBinding {

    /**
     * Maps view ids to slots in the mapBindings array; slot 0 is taken by the root, so these ids
     * start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.clickableLayout, 1);
        sViewsWithIds.put(R.id.colorCircleImageView, 2);
    }

    // views
    public final ConstraintLayout mboundView0;
    public ColorCircleBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // The 3 is the array size: the root at slot 0 plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ColorCircleBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (FrameLayout) bindings[1],
                (ImageView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in, so a full invalidate replaces whatever was pending;
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings resets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        synchronized(this) {
            // No view is updated, so the rebind requested by invalidateAll only clears this flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing, so setting a variable never changes what
        // the views show.
        return true;
    }
}
