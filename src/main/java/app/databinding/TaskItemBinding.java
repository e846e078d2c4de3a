/*
 * Binds a task list row that has no variables. mapBindings fills six slots: the root
 * ConstraintLayout in slot 0, and the polygon, icon, selection and unassigned images plus the task
 * label in slots 1 to 5 through viewIndexMap. The constructor hands those five views to
 * ItemBindingBase and schedules one pass, and executeBindings only clears the dirty flag.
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

public class TaskItemBinding extends ItemBindingBase {
    public static final SparseIntArray viewIndexMap;
    public final ConstraintLayout rootLayout;
    /**
     * -1 between construction and invalidateAll, 1 while a pass is pending, 0 after
     * executeBindings.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.img_polygon, 1);
        viewIndexMap.put(R.id.img_icon, 2);
        viewIndexMap.put(R.id.img_selected, 3);
        viewIndexMap.put(R.id.img_unassigned, 4);
        viewIndexMap.put(R.id.text_task, 5);
    }

    public TaskItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndexMap));
    }

    private TaskItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the icon (slot 2) before the polygon (slot 1), so the argument order
        // is not the slot order; renumbering viewIndexMap means updating these casts.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is nothing to react to and no rebind is
        // requested.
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
        return true;
    }
}
