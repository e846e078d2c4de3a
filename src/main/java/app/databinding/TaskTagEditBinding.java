/*
 * Abstract base holding the tag input view and the view model; the getter returns whatever
 * mViewModel holds, which stays null until a subclass's setViewModel assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.task.callback.TextStateViewModel;

/**
 * Base of fragment_task_tag_edit: the tag input, two-way with the view model's tag.
 */
public abstract class TaskTagEditBinding extends ViewDataBinding {
    public final EditText tagInput;

    public TextStateViewModel mViewModel;

    public TaskTagEditBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText tagInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagInput = tagInput;
    }

    public TextStateViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(TextStateViewModel viewModel);
}
