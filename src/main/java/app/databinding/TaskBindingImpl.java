/*
 * Binds the task edit screen to a TaskEditViewModel. Thirteen observable fields of the view model
 * each get a local slot from 0 to 12 and a matching dirty bit, and bit 0x2000 stands for the view
 * model itself and 0x4000 for the first full bind. onFieldChange turns a change notice into its
 * slot's bit and setViewModel sets 0x2000. executeBindings snapshots and clears the flags,
 * re-reads only the fields whose bits are set, re-registers their observers and pushes the values
 * into the menu views. Two listeners carry data the other way, into viewModel.label and
 * viewModel.billable.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.task.edit.TaskEditViewModel;
import app.ui.binding.SwitchCheckListener;
import app.ui.binding.TaskMenuExtensionsKt;
import io.lorsalin.timeflipapp_v2.data.model.Icon;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuSwitchView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuTextView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuView;
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskView;

public class TaskBindingImpl extends TaskFragmentBinding {

    /**
     * Assigns slots 11 to 20 of the bindings array, after the slots 0 to 10 used by the bound
     * views cast in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerOne, 11);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerTwo, 12);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerThree, 13);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerFour, 14);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerFive, 15);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.dividerSix, 16);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.toolbar, 17);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.taskNameInput, 18);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.bottomSheetLayout, 19);
        sViewsWithIds.put(io.lorsalin.timeflipapp_v2.R.id.recyclerView, 20);
    }

    // dirty flags: bits 0-12 observed fields, 0x2000 view model, 0x4000 initial bind
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    /**
     * Slot 1 of the bindings array; its tag is cleared, but no value is bound to it.
     */
    public final ConstraintLayout mboundView1;
    // holder field for the two-way label binding
    public v.k.g mlabelListener;
    public TaskBindingImpl(
            v.k.e bindingComponent,
            View root
    ) {
        // 21 slots: the root at 0, ten bound views at 1 to 10 and the ten ids from sViewsWithIds
        // at 11 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private TaskBindingImpl(
            v.k.e bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 13 is the number of observable-field slots, matching cases 0 to 12 in onFieldChange.
        super(
                bindingComponent,
                root,
                13,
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
                (Toolbar) bindings[17]
        );
        // mViewModel is read each time a() runs, so the model set by the latest setViewModel is
        // the one written to. With a null model or a null label, nothing is written.
        this.mlabelListener = new v.k.g() {

            @Override
            public void a() {
                // writes the edited label text back into viewModel.label
                String callbackArg_0 = v.h.b.d.v(taskLabel);
                // localize variables for thread safety
                // viewModel.label != null
                boolean viewModelLabelJavaLangObjectNull = false;
                // viewModel.label
                v.k.j_2<String> viewModelLabel = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TaskEditViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLabel = viewModel.label;

                    viewModelLabelJavaLangObjectNull = (viewModelLabel) != (null);
                    if (viewModelLabelJavaLangObjectNull) {




                        viewModelLabel.f(callbackArg_0);
                    }
                }
            }
        };
        // The bound views' tags are cleared once mapBindings has used them to place each view in
        // its slot.
        this.backMenuView.setTag(null);
        this.colorMenuView.setTag(null);
        this.hourRateMenuView.setTag(null);
        this.iconMenuView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pomodoroMenuView.setTag(null);
        this.priorityMenuView.setTag(null);
        this.tagMenuView.setTag(null);
        this.taskLabel.setTag(null);
        this.taskName.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the binding can be found
        // again from its root view.
        root.setTag(io.lorsalin.timeflipapp_v2.R.id.dataBinding, this);
        // Must come last, after every field is assigned: it sets 0x4000 so the first
        // executeBindings reads every field and installs titles and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: it leaves only the initial-bind bit, which is part of every
                // mask in executeBindings, so every block runs on the next bind.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Slots 7 and 10
        // both watch viewModel.pomodoro, so one change to it can arrive under both ids and set
        // both bits.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTag((v.k.j_2<String>) object, fieldId);
            case 1 :
                return onChangeViewModelPomodoroValue((v.k.j_2<String>) object, fieldId);
            case 2 :
                return onChangeViewModelColor((v.k.j_2<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHourRate((v.k.j_2<String>) object, fieldId);
            case 4 :
                return onChangeViewModelIconDrawable((v.k.j_2<Drawable>) object, fieldId);
            case 5 :
                return onChangeViewModelTitle((v.k.j_2<String>) object, fieldId);
            case 6 :
                return onChangeViewModelIcon((v.k.j_2<Icon>) object, fieldId);
            case 7 :
                return onChangeViewModelPomodoro((v.k.i) object, fieldId);
            case 8 :
                return onChangeViewModelBillable((v.k.i) object, fieldId);
            case 9 :
                return onChangeViewModelPriority((v.k.i) object, fieldId);
            case 10 :
                return onChangeViewModelPomodoroSwitched((v.k.i) object, fieldId);
            case 11 :
                return onChangeViewModelLabel((v.k.j_2<String>) object, fieldId);
            case 12 :
                return onChangeViewModelColorIcon((v.k.j_2<Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTag(v.k.j_2<String> ViewModelTag, int fieldId) {
        // fieldId 0 means the whole observable changed; any other id returns false and sets no
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps the bits of other pending changes. For example, a tag change (0x1)
                    // followed by a color change (0x4) leaves 0x5, and the next bind refreshes
                    // both.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPomodoroValue(v.k.j_2<String> ViewModelPomodoroValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(v.k.j_2<String> ViewModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHourRate(v.k.j_2<String> ViewModelHourRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconDrawable(v.k.j_2<Drawable> ViewModelIconDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(v.k.j_2<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(v.k.j_2<Icon> ViewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPomodoro(v.k.i ViewModelPomodoro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x80 re-reads pomodoro for colorMenuView.setPomodoro only; the pomodoro
                    // switch follows bit 0x400.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBillable(v.k.i ViewModelBillable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriority(v.k.i ViewModelPriority, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPomodoroSwitched(v.k.i ViewModelPomodoro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Same observable as slot 7, but this bit drives bindSwitched on
                    // pomodoroMenuView.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(v.k.j_2<String> ViewModelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorIcon(v.k.j_2<Drawable> ViewModelColorIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TaskEditViewModel ViewModel) {
        // Stored before the flag is raised, so a bind triggered by the flag reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2000 is in every field's mask, so the next bind re-reads all thirteen fields from
            // the new model and moves every registration onto it. It lacks 0x4000, so titles and
            // listeners are not installed again.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives mid-bind sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTagGet = null;
        String viewModelPomodoroValueGet = null;
        String viewModelColorGet = null;
        String viewModelHourRateGet = null;
        Drawable viewModelIconDrawableGet = null;
        String viewModelLabelGet = null;
        boolean viewModelPriorityGet = false;
        boolean viewModelPomodoroSwitchedGet = false;
        boolean viewModelBillableGet = false;
        boolean viewModelPomodoroGet = false;
        String viewModelTitleGet = null;
        Icon viewModelIconGet = null;
        Drawable viewModelColorIconGet = null;
        TaskEditViewModel viewModel = mViewModel;

        // 0x7fff is all fifteen bits; with none set, no field is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each block runs on the field's own bit or on either shared bit. For example, after
            // setViewModel dirtyFlags is 0x2000, 0x2000 & 0x6001 is nonzero, and so tag is re-read
            // from the new model.
            if ((dirtyFlags & 0x6001L) != 0) {
                    v.k.j_2<String> viewModelTag = null;
                    if (viewModel != null) {
                        // read viewModel.tag
                        viewModelTag = viewModel.tag;
                    }
                    // Called even with null, so slot 0 drops its observer on the previous tag and
                    // watches the current one; the slot number has to match the case in
                    // onFieldChange.
                    updateRegistration(0, viewModelTag);
                    if (viewModelTag != null) {
                        // g holds the current value; if the model or its tag field is null,
                        // viewModelTagGet stays null and is bound as null.
                        viewModelTagGet = viewModelTag.g;
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                    v.k.j_2<String> viewModelPomodoroValue = null;
                    if (viewModel != null) {
                        // read viewModel.pomodoroValue
                        viewModelPomodoroValue = viewModel.pomodoroValue;
                    }
                    updateRegistration(1, viewModelPomodoroValue);
                    if (viewModelPomodoroValue != null) {
                        viewModelPomodoroValueGet = viewModelPomodoroValue.g;
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                    v.k.j_2<String> viewModelColor = null;
                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    updateRegistration(2, viewModelColor);
                    if (viewModelColor != null) {
                        viewModelColorGet = viewModelColor.g;
                    }
            }
            if ((dirtyFlags & 0x6008L) != 0) {
                    v.k.j_2<String> viewModelHourRate = null;
                    if (viewModel != null) {
                        // read viewModel.hourRate
                        viewModelHourRate = viewModel.hourRate;
                    }
                    updateRegistration(3, viewModelHourRate);
                    if (viewModelHourRate != null) {
                        viewModelHourRateGet = viewModelHourRate.g;
                    }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                    v.k.j_2<Drawable> viewModelIconDrawable = null;
                    if (viewModel != null) {
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.iconDrawable;
                    }
                    updateRegistration(4, viewModelIconDrawable);
                    if (viewModelIconDrawable != null) {
                        viewModelIconDrawableGet = viewModelIconDrawable.g;
                    }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                    v.k.j_2<String> viewModelLabel = null;
                    if (viewModel != null) {
                        // read viewModel.label
                        viewModelLabel = viewModel.label;
                    }
                    updateRegistration(11, viewModelLabel);
                    if (viewModelLabel != null) {
                        viewModelLabelGet = viewModelLabel.g;
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                    v.k.i viewModelPriority = null;
                    if (viewModel != null) {
                        // read viewModel.priority
                        viewModelPriority = viewModel.priority;
                    }
                    updateRegistration(9, viewModelPriority);
                    if (viewModelPriority != null) {
                        viewModelPriorityGet = viewModelPriority.g;
                    }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                    // viewModel.pomodoro is observed twice: slot 10 drives the pomodoro switch, slot 7 the task preview
                    v.k.i viewModelPomodoro = null;
                    if (viewModel != null) {
                        // read viewModel.pomodoro
                        viewModelPomodoro = viewModel.pomodoro;
                    }
                    updateRegistration(10, viewModelPomodoro);
                    if (viewModelPomodoro != null) {
                        viewModelPomodoroSwitchedGet = viewModelPomodoro.g;
                    }
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                    v.k.i viewModelBillable = null;
                    if (viewModel != null) {
                        // read viewModel.billable
                        viewModelBillable = viewModel.billable;
                    }
                    updateRegistration(8, viewModelBillable);
                    if (viewModelBillable != null) {
                        viewModelBillableGet = viewModelBillable.g;
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                    v.k.i viewModelPomodoro = null;
                    if (viewModel != null) {
                        // read viewModel.pomodoro
                        viewModelPomodoro = viewModel.pomodoro;
                    }
                    // Same observable as slot 10, registered a second time so that its changes
                    // also set bit 0x80.
                    updateRegistration(7, viewModelPomodoro);
                    if (viewModelPomodoro != null) {
                        viewModelPomodoroGet = viewModelPomodoro.g;
                    }
            }
            if ((dirtyFlags & 0x6020L) != 0) {
                    v.k.j_2<String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(5, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.g;
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {
                    v.k.j_2<Icon> viewModelIcon = null;
                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                    }
                    updateRegistration(6, viewModelIcon);
                    if (viewModelIcon != null) {
                        viewModelIconGet = viewModelIcon.g;
                    }
            }
            // 0x7000 is colorIcon's bit 0x1000 plus the two shared bits.
            if ((dirtyFlags & 0x7000L) != 0) {
                    v.k.j_2<Drawable> viewModelColorIcon = null;
                    if (viewModel != null) {
                        // read viewModel.colorIcon
                        viewModelColorIcon = viewModel.colorIcon;
                    }
                    updateRegistration(12, viewModelColorIcon);
                    if (viewModelColorIcon != null) {
                        viewModelColorIconGet = viewModelColorIcon.g;
                    }
            }
        }
        // Second phase: the values gathered above are applied in blocks keyed by the same masks,
        // so each setter runs only when its inputs were re-read.
        if ((dirtyFlags & 0x7000L) != 0) {

            this.backMenuView.setIcon(viewModelColorIconGet);
        }
        if ((dirtyFlags & 0x4000L) != 0) {

            // Titles come from string resources and are set only on the initial bind, because none
            // of them depends on the view model.
            String backMenuViewJavaLangStringColor = backMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_color);
            this.backMenuView.setTitle(backMenuViewJavaLangStringColor);
            String hourRateMenuViewJavaLangStringTaskHourRate = hourRateMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_hour_rate);
            this.hourRateMenuView.setTitle(hourRateMenuViewJavaLangStringTaskHourRate);
            TaskMenuSwitchView hourRateMenuViewJavaViewObject = hourRateMenuView;
            // mSwitchListener is assigned by its field initializer before the constructor body
            // runs, so it is not null here.
            v.k.g hourRateMenuViewJavaViewObject_1 = mSwitchListener;
            ((Switch) hourRateMenuViewJavaViewObject._$_findCachedViewById(io.lorsalin.timeflipapp_v2.R.id.changeStateSwitch))
                    .setOnCheckedChangeListener(new SwitchCheckListener(hourRateMenuViewJavaViewObject, hourRateMenuViewJavaViewObject_1));
            String iconMenuViewJavaLangStringTaskIcon = iconMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_icon);
            this.iconMenuView.setTitle(iconMenuViewJavaLangStringTaskIcon);
            String pomodoroMenuViewJavaLangStringTaskPomodoro = pomodoroMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_pomodoro);
            this.pomodoroMenuView.setTitle(pomodoroMenuViewJavaLangStringTaskPomodoro);
            String priorityMenuViewJavaLangStringTaskPriority = priorityMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_priority);
            this.priorityMenuView.setTitle(priorityMenuViewJavaLangStringTaskPriority);
            String tagMenuViewJavaLangStringTaskTag = tagMenuView.getResources().getString(io.lorsalin.timeflipapp_v2.R.string.task_tag);
            this.tagMenuView.setTitle(tagMenuViewJavaLangStringTaskTag);
            // Hands mlabelListener, with taskLabel, to v.h.b.d.J only on the initial bind, so it
            // is not installed again on later passes.
            v.h.b.d.J(taskLabel, null, null, null, mlabelListener);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // billable feeds two views: colorMenuView's billable state and the hour-rate switch.
            this.colorMenuView.setBillable(viewModelBillableGet);
            TaskMenuExtensionsKt.bindSwitched(this.hourRateMenuView, viewModelBillableGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            this.colorMenuView.setColor(viewModelColorGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            this.colorMenuView.setIcon(viewModelIconGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            // label feeds both colorMenuView and the taskLabel field itself.
            this.colorMenuView.setLabel(viewModelLabelGet);
            v.h.b.d.I(taskLabel, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            this.colorMenuView.setPomodoro(viewModelPomodoroGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            this.colorMenuView.setPriority(viewModelPriorityGet);
            // priority likewise updates both colorMenuView and the priority switch.
            TaskMenuExtensionsKt.bindSwitched(this.priorityMenuView, viewModelPriorityGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            this.colorMenuView.setTag(viewModelTagGet);
            // tag text is shown both on colorMenuView and as the tag menu's value.
            this.tagMenuView.setTextValue(viewModelTagGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            this.hourRateMenuView.setTextValue(viewModelHourRateGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            this.iconMenuView.setIcon(viewModelIconDrawableGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            // Uses the slot-10 copy of pomodoro; colorMenuView gets the slot-7 copy in the block
            // above.
            TaskMenuExtensionsKt.bindSwitched(this.pomodoroMenuView, viewModelPomodoroSwitchedGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            this.pomodoroMenuView.setTextValue(viewModelPomodoroValueGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            v.h.b.d.I(taskName, viewModelTitleGet);
        }
    }
    // pushes the hour rate switch state into viewModel.billable
    public v.k.g mSwitchListener = new v.k.g() {
        // Reads hourRateMenuView.isSwitched at call time and passes it to viewModel.billable.f.
        // Nothing is written when the model or its billable field is null.
        @Override
        public void a() {

            // localize variables for thread safety
            // viewModel.billable
            v.k.i viewModelBillable = null;
            // viewModel.billable != null
            boolean viewModelBillableJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            TaskEditViewModel viewModel = mViewModel;
            // view
            TaskMenuSwitchView view = hourRateMenuView;
            // view.isSwitched
            boolean viewIsSwitched = view.isSwitched;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBillable = viewModel.billable;

                viewModelBillableJavaLangObjectNull = (viewModelBillable) != (null);
                if (viewModelBillableJavaLangObjectNull) {




                    viewModelBillable.f(viewIsSwitched);
                }
            }
        }
    };
}
