/*
 * Ties one EditText to the tag field of a TextStateViewModel in both directions. executeBindings
 * writes the field's text into the view and registers slot 0 to hear its changes. Meanwhile, the
 * inverse listener, attached once on the full rebind, copies typed text back into the field.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.task.callback.TextStateViewModel;
import io.lorsalin.timeflipapp_v2.BR;

/**
 * fragment_task_tag_edit: tagInput text two-way with viewModel.tag. Dirty bits: 0x1 tag, 0x2 view
 * model replaced, 0x4 full rebind.
 */
public class FragmentTaskTagEditBinding extends TaskTagEditBinding {
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1;

    // Writes the typed text back into viewModel.tag
    public InverseBindingListener tagInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Nothing is written when the view model or its tag is null, so text typed then stays
            // only in the view.
            String text = TextViewBindingAdapter.getTextString(tagInput);
            TextStateViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.tag != null) {
                viewModel.tag.set(text);
            }
        }
    };

    public FragmentTaskTagEditBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed. The root and tagInput are found through their binding tags and
        // placed in slots 0 and 1; the constructor then clears those tags with setTag(null).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentTaskTagEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (EditText) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagInput.setTag(null);
        setRootTag(root);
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
        if (BR.viewModel == variableId) {
            setViewModel((TextStateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TextStateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change in slot 0, the tag field, counts; it sets 0x1.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextStateViewModel viewModel = mViewModel;
        String tag = null;
        // 0x7 covers every bit, so a tag change, a new view model or a full rebind each
        // re-registers the field and rewrites the text. A null model or tag leaves the input
        // empty.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> viewModelTag = viewModel != null ? viewModel.tag : null;
            updateRegistration(0, viewModelTag);
            tag = viewModelTag != null ? viewModelTag.get() : null;
            TextViewBindingAdapter.setText(this.tagInput, tag);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on 0x4 because the listener reads mViewModel at change time, so a
            // later view model needs no reattachment.
            TextViewBindingAdapter.setTextWatcher(this.tagInput, null, null, null, tagInputandroidTextAttrChanged);
        }
    }
}
