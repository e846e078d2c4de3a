/*
 * Abstract base binding for a task editing screen: it stores fourteen view references passed in by
 * a subclass constructor and holds a TaskEditViewModel. The view fields are final and set once in
 * the constructor. The view model field is public and mutable, and the abstract setViewModel is
 * the declared way to supply it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.task.edit.TaskEditViewModel;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuTextView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskView;

public abstract class TaskFragmentBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TaskMenuView menuView;
    public final TaskView taskView;
    public final View divider;
    public final View spacer;
    public final TaskMenuSwitchView switchView;
    public final TaskMenuView menuViewSecondary;
    public final TaskMenuSwitchView switchViewSecondary;
    public final TaskMenuSwitchView switchViewTertiary;
    public final RecyclerView recyclerView;
    public final TaskMenuTextView menuTextView;
    public final TextInputEditText editText;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Nothing in this class writes this field, so it stays null until an implementation of
     * setViewModel or another caller assigns it.
     */
    public TaskEditViewModel viewModel;

    /**
     * Arguments are matched by position only, and several share a type (View, TaskMenuView,
     * TaskMenuSwitchView). Passing two of them in swapped order would still compile but would
     * store the wrong view in a field.
     */
    public TaskFragmentBinding(Object bindingComponent, View view, int localFieldCount,
                                  LinearLayout container, TaskMenuView menuView, TaskView taskView, View divider1, View divider2, View divider, View divider3, View divider4, View spacer, TaskMenuSwitchView switchView, TaskMenuView menuViewSecondary,
                                  TaskMenuSwitchView switchViewSecondary, TaskMenuSwitchView switchViewTertiary, RecyclerView recyclerView,
                                  TaskMenuTextView menuTextView, TextInputEditText editText,
                                  TextInputLayout textInputLayout, TextView titleText,
                                  Toolbar toolbar
    ) {
        // localFieldCount goes to ViewDataBinding, which uses it as the number of observable
        // registrations this binding can hold.
        super(bindingComponent, view, localFieldCount);
        this.container = container;
        this.menuView = menuView;
        this.taskView = taskView;
        this.divider = divider;
        this.spacer = spacer;
        this.switchView = switchView;
        this.menuViewSecondary = menuViewSecondary;
        this.switchViewSecondary = switchViewSecondary;
        this.switchViewTertiary = switchViewTertiary;
        this.recyclerView = recyclerView;
        this.menuTextView = menuTextView;
        this.editText = editText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * The parameter is marked Nullable, so implementations have to accept a null model.
     */
    public abstract void setViewModel(@Nullable
                                              TaskEditViewModel viewModel);
}
