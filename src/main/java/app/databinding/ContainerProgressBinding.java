/*
 * Binds a progress container layout: it finds the root ConstraintLayout, a FrameLayout and a
 * ProgressBar, and shows or hides the bar to follow the isLoading flag of an AuthViewModel.
 * Pending work is tracked in mDirtyFlags, where 0x1 means isLoading changed, 0x2 means the model
 * was replaced and 0x4 means everything must be rebound. setModel and the field-change callback
 * set bits and request a rebind. executeBindings takes and clears the bits, re-registers the
 * observable and applies the visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import io.lorsalin.timeflipapp_v2.R;

import app.auth.AuthViewModel;
import app.ui.binding.TextViewExtensionsKt;

public class ContainerProgressBinding extends ProgressViewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the container is found by layout id, into slot 2. Slot 0 is the root and slot 1,
        // the progress bar, comes from its binding tag, which the constructor then clears.
        sViewsWithIds.put(R.id.container, 2);
    }

    public long mDirtyFlags = -1;

    public final ConstraintLayout container;

    public ContainerProgressBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of slots collected: root, progress bar and container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ContainerProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, id 0, used for model.isLoading.
        super(bindingComponent, root, 1, (FrameLayout) bindings[2], (ProgressBar) bindings[1]);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. Since executeBindings tests the mask 0x7, any one of the
            // three bits triggers the visibility update.
            mDirtyFlags = 4;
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
    public void setModel(AuthViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // binding id of the model variable
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModelIsLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelIsLoading(ObservableBoolean ModelIsLoading, int fieldId) {
        if (fieldId == io.lorsalin.timeflipapp_v2.BR._all) {
            synchronized (this) {
                // Only a change reported as _all is handled. Other field ids leave the flags
                // untouched and return false, so no rebind follows.
                mDirtyFlags |= 0x1L;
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
            // Flags are read and reset under the lock, so a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }

        ObservableBoolean modelIsLoading = null;
        AuthViewModel model = mModel;
        boolean modelIsLoadingGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (model != null) {
                modelIsLoading = model.isLoading();
            }
            // This runs even when modelIsLoading is null, so a registration on a previous model's
            // field is dropped.
            updateRegistration(0, modelIsLoading);

            if (modelIsLoading != null) {
                // With no model or no isLoading field the value stays false, so the progress bar
                // is bound as not loading.
                modelIsLoadingGet = modelIsLoading.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewExtensionsKt.bindVisibility(this.progressBar, modelIsLoadingGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (io.lorsalin.timeflipapp_v2.BR.model == variableId) {
            setModel((AuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
