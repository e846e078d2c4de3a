/*
 * Binds fragment_check_email to an AuthViewModel without ever reading it. The toolbar is the only
 * mapped view, and the dirty flags only track whether a pass is pending. executeBindings clears
 * those flags without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.AuthViewModel;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import app.mobile.core.databinding.CheckEmailBinding;

/**
 * fragment_check_email (no expressions: the view model is held for the screen).
 */
public class FragmentCheckEmailBinding extends CheckEmailBinding {
    /**
     * Maps a layout view id to its slot in the bindings array. Slot 0 is the root layout, so the
     * toolbar lands in slot 1 of the two-slot array built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    public final LinearLayout rootLayout;
    /**
     * Starts at -1, but the constructor's invalidateAll immediately replaces it with 0x2, the
     * full-rebind bit; 0x1 marks a new view model.
     */
    public long mDirtyFlags = -1;

    public FragmentCheckEmailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentCheckEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observed-field slots, since nothing in this binding is observed.
        super(bindingComponent, root, 0, (Toolbar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(AuthViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Marking the binding dirty keeps hasPendingBindings true until the scheduled
        // executeBindings pass clears the flags.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
