/*
 * Binding for a layout whose ConstraintLayout root holds one RecyclerView, with no variables or
 * observed fields. The constructor fills a two-slot array with mapBindings, passes the recycler
 * from slot 1 to RecyclerBinding, and takes the root from slot 0. invalidateAll then marks the one
 * dirty bit and asks for a rebind, and executeBindings simply clears that bit again.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.lorsalin.timeflipapp_v2.R;

public class RecyclerBindingImpl extends RecyclerBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The recyclerView id goes to slot 1, matching the bindings[1] cast in the private
        // constructor.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    // views
    public final ConstraintLayout mboundView0;
    public RecyclerBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Array size 2 covers the root at slot 0 and the recycler at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private RecyclerBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (RecyclerView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment resets the flags to exactly 0x1, the only bit this binding ever
                // checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the all-ones initial value.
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
            // No data is bound, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and keeps none of them.
        return true;
    }
}
