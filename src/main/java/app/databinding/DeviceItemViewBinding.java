/*
 * Concrete binding for the device item layout. It maps the root, image and mac text views, and
 * since it has no variables or observables, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.lorsalin.timeflipapp_v2.R;

public class DeviceItemViewBinding extends DeviceItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Layout ids map to slots 1 (image) and 2 (mac text). Slot 0 is the root, giving the 3
        // slots passed to mapBindings.
        sViewsWithIds.put(R.id.img_device, 1);
        sViewsWithIds.put(R.id.text_mac, 2);
    }

    public long mDirtyFlags = -1;

    public DeviceItemViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DeviceItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit used. It makes hasPendingBindings report true until
            // executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
