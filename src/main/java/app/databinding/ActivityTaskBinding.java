package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.task.edit.TaskEditViewModel;
import app.ui.binding.SwitchCheckListener;
import app.ui.binding.TaskMenuExtensionsKt;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuTextView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskView;

/**
 * The binding of activity_task (the task editor), on the data-binding library's real names.
 * TaskBindingImpl, the first commit's binding of this layout, reads the library under shrunk names
 * on some 70 lines and fields its base does not have, so it stays out of the build (see pom.xml);
 * this class binds the same view model fields to the same views:
 * the colour row's icon (colorIcon); the preview (billable, color, icon, label, pomodoro, priority,
 * tag); the name input (label, both ways); the title (title); the icon row (iconDrawable); the
 * tag row (tag); the hour rate row (hourRate, its switch both ways with billable); the pomodoro
 * row (pomodoroValue, its switch from pomodoro); the priority switch (priority).
 * Slot n of the 13 observed fields owns dirty bit 1 << n; 0x2000 is a new view model and 0x4000
 * the first pass (titles and listeners).
 */
public class ActivityTaskBinding extends TaskFragmentBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dividerOne, 11);
        sViewsWithIds.put(R.id.dividerTwo, 12);
        sViewsWithIds.put(R.id.dividerThree, 13);
        sViewsWithIds.put(R.id.dividerFour, 14);
        sViewsWithIds.put(R.id.dividerFive, 15);
        sViewsWithIds.put(R.id.dividerSix, 16);
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.taskNameInput, 18);
        sViewsWithIds.put(R.id.bottomSheetLayout, 19);
        sViewsWithIds.put(R.id.recyclerView, 20);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView1;

    /** Typed name text goes into viewModel.label. */
    private final InverseBindingListener labelListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(editText);
            TaskEditViewModel model = viewModel;
            if (model != null && model.label != null) {
                model.label.set(text);
            }
        }
    };

    /** The hour rate switch's state goes into viewModel.billable. */
    private final InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switched = switchView.getSwitched();
            TaskEditViewModel model = viewModel;
            if (model != null && model.billable != null) {
                model.billable.set(switched);
            }
        }
    };

    public ActivityTaskBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private ActivityTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's order: container (the picker sheet), the colour row, the preview, six
        // dividers, the hour rate row, the icon row, the pomodoro and priority rows, the picker
        // grid, the tag row, the name input, its layout, the title, the toolbar.
        super(bindingComponent, root, 13,
                (LinearLayout) bindings[19],
                (TaskMenuView) bindings[4],
                (TaskView) bindings[9],
                (View) bindings[15],
                (View) bindings[14],
                (View) bindings[11],
                (View) bindings[16],
                (View) bindings[13],
                (View) bindings[12],
                (TaskMenuSwitchView) bindings[6],
                (TaskMenuView) bindings[3],
                (TaskMenuSwitchView) bindings[7],
                (TaskMenuSwitchView) bindings[8],
                (RecyclerView) bindings[20],
                (TaskMenuTextView) bindings[5],
                (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[18],
                (TextView) bindings[10],
                (Toolbar) bindings[17]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.menuView.setTag(null);
        this.menuViewSecondary.setTag(null);
        this.menuTextView.setTag(null);
        this.switchView.setTag(null);
        this.switchViewSecondary.setTag(null);
        this.switchViewTertiary.setTag(null);
        this.taskView.setTag(null);
        this.editText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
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
        if (BR.viewModel == variableId) {
            setViewModel((TaskEditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TaskEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 12 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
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
        // The activity writes the public viewModel field, so the model is read from it here.
        TaskEditViewModel model = viewModel;
        String tag = null;
        String pomodoroValue = null;
        String color = null;
        String hourRate = null;
        Drawable iconDrawable = null;
        String title = null;
        Icon icon = null;
        boolean pomodoro = false;
        boolean billable = false;
        boolean priority = false;
        String label = null;
        Drawable colorIcon = null;

        if ((dirtyFlags & 0x6001L) != 0) tag = read(0, model == null ? null : model.tag);
        if ((dirtyFlags & 0x6002L) != 0) pomodoroValue = read(1, model == null ? null : model.pomodoroValue);
        if ((dirtyFlags & 0x6004L) != 0) color = read(2, model == null ? null : model.color);
        if ((dirtyFlags & 0x6008L) != 0) hourRate = read(3, model == null ? null : model.hourRate);
        if ((dirtyFlags & 0x6010L) != 0) iconDrawable = read(4, model == null ? null : model.iconDrawable);
        if ((dirtyFlags & 0x6020L) != 0) title = read(5, model == null ? null : model.title);
        if ((dirtyFlags & 0x6040L) != 0) icon = read(6, model == null ? null : model.icon);
        if ((dirtyFlags & 0x6080L) != 0) pomodoro = read(7, model == null ? null : model.pomodoro);
        if ((dirtyFlags & 0x6100L) != 0) billable = read(8, model == null ? null : model.billable);
        if ((dirtyFlags & 0x6200L) != 0) priority = read(9, model == null ? null : model.priority);
        // Slot 10 follows the same pomodoro field for the pomodoro row's switch.
        boolean pomodoroSwitched = (dirtyFlags & 0x6400L) != 0 && read(10, model == null ? null : model.pomodoro);
        if ((dirtyFlags & 0x6800L) != 0) label = read(11, model == null ? null : model.label);
        if ((dirtyFlags & 0x7000L) != 0) colorIcon = read(12, model == null ? null : model.colorIcon);

        if ((dirtyFlags & 0x7000L) != 0) {
            menuView.setIcon(colorIcon);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            menuView.setTitle(menuView.getResources().getString(R.string.task_color));
            switchView.setTitle(switchView.getResources().getString(R.string.task_hour_rate));
            ((CompoundButton) switchView.findViewById(R.id.changeStateSwitch))
                    .setOnCheckedChangeListener(new SwitchCheckListener(switchView, switchListener));
            menuViewSecondary.setTitle(menuViewSecondary.getResources().getString(R.string.task_icon));
            switchViewSecondary.setTitle(switchViewSecondary.getResources().getString(R.string.task_pomodoro));
            switchViewTertiary.setTitle(switchViewTertiary.getResources().getString(R.string.task_priority));
            menuTextView.setTitle(menuTextView.getResources().getString(R.string.task_tag));
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, labelListener);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            taskView.setBillable(billable);
            TaskMenuExtensionsKt.bindSwitched(switchView, billable);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            taskView.setColor(color);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            taskView.setIcon(icon);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            taskView.setLabel(label);
            TextViewBindingAdapter.setText(editText, label);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            taskView.setPomodoro(pomodoro);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            taskView.setPriority(priority);
            TaskMenuExtensionsKt.bindSwitched(switchViewTertiary, priority);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // the view model keeps the tag with its '#', which the preview's TextViewStyler adds itself
            taskView.setTag(tag != null && tag.startsWith("#") ? tag.substring(1) : tag);
            menuTextView.setTextValue(tag);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            switchView.setTextValue(hourRate);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            menuViewSecondary.setIcon(iconDrawable);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TaskMenuExtensionsKt.bindSwitched(switchViewSecondary, pomodoroSwitched);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            switchViewSecondary.setTextValue(pomodoroValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
        }
    }

    /** Observes the field in its slot (or stops, for null) and returns its value. */
    private <T> T read(int slot, ObservableField<T> field) {
        updateRegistration(slot, field);
        return field == null ? null : field.get();
    }

    private boolean read(int slot, ObservableBoolean field) {
        updateRegistration(slot, field);
        return field != null && field.get();
    }
}
