/*
 * Holds the tasks screen's views and keeps one text, sideName, in step with the view model's
 * nameInput. The other six views are exposed as fields with no binding logic. setViewModel and
 * onFieldChange only set dirty bits and schedule a pass. executeBindings then reads those bits,
 * re-observes nameInput in slot 0 and copies its value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.tasks.TaskListViewModel;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;

/**
 * fragment_tasks: the side icon, the up side's task name (the view model's nameInput), the task list
 * and its three buttons; the view model is held for the screen.
 */
public class FragmentTasksBinding extends ViewDataBinding {
    public final ImageView sideIcon;

    public final RecyclerView recyclerTasks;

    public final Button buttonCreateTask;

    public final Button buttonClearTask;

    public final ImageButton buttonBack;

    public final TextView sideName;

    public TaskListViewModel mViewModel;

    /**
     * Slot 0 of the seven-slot array is the root. Each view found by id lands in the slot given
     * here, which the constructor reads back by index.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sideIcon, 1);
        sViewsWithIds.put(R.id.recyclerTasks, 2);
        sViewsWithIds.put(R.id.buttonCreateTask, 3);
        sViewsWithIds.put(R.id.buttonClearTask, 4);
        sViewsWithIds.put(R.id.buttonBack, 5);
        sViewsWithIds.put(R.id.sideName, 6);
    }

    public final ConstraintLayout rootLayout;
    /**
     * Replaced with 0x2, the full-rebind bit, by invalidateAll before the constructor returns.
     */
    public long mDirtyFlags = -1;

    public FragmentTasksBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentTasksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // one observed field: the view model's nameInput
        super(bindingComponent, root, 1);
        this.sideIcon = (ImageView) bindings[1];
        this.recyclerTasks = (RecyclerView) bindings[2];
        this.buttonCreateTask = (Button) bindings[3];
        this.buttonClearTask = (Button) bindings[4];
        this.buttonBack = (ImageButton) bindings[5];
        this.sideName = (TextView) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns the model last passed to setViewModel or setVariable, or null before either call.
     */
    public TaskListViewModel getViewModel() {
        return mViewModel;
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
            setViewModel((TaskListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TaskListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change in slot 0 counts. It sets 0x4, a bit separate from the
        // new-model bit 0x1.
        if (localFieldId != 0 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 a new view model, 0x2 a full rebind, 0x4 a new name
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> name = mViewModel == null ? null : mViewModel.getNameInput();
            updateRegistration(0, name);
            TextViewBindingAdapter.setText(sideName, name == null ? null : name.get());
        }
    }
}
