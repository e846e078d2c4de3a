/*
 * Binds a MainViewModel to the tracking detail screen. Its twelve observed members drive the
 * tracking button, the header texts and icons, the timer text, the progress bar, the week duration
 * view, the task date text and the header background. Each member owns one of the bits 0x1 to
 * 0x800 in mDirtyFlags, the view model itself owns 0x1000 and invalidate-all owns 0x2000;
 * onFieldChange and setViewModel set bits and request a rebind. executeBindings snapshots and
 * clears the bits, re-reads and re-registers only the flagged members, and then writes only the
 * views tied to them. The constructor maps the views, tags the root with this binding and ends
 * with invalidateAll, so the first pass binds everything.
 */
package app.databinding;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TaskTextExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import app.tracking.button.MainViewModel;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo;
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState;
import io.lorsalin.timeflipapp_v2.domain.models.Task;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingButton;
import io.lorsalin.timeflipapp_v2.presentation.tracking.WeekTaskDurationView;

public class TrackingDetailBinding extends TrackingScreenBaseBinding  {

    /**
     * Three views with no binding expression are found by id: the date text view goes into slot
     * 11, the support button into 12 and the recycler view into 13, and all three are handed to
     * the base constructor.
     */
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.dateTextView, 11);
        sViewIds.put(R.id.supportButton, 12);
        sViewIds.put(R.id.recyclerView, 13);
    }
    // views
    public final ConstraintLayout mboundView0;

    public TrackingDetailBinding(v.k.e bindingComponent, View root) {
        // 14 slots: 0 to 10 are tagged views in the layout and 11 to 13 come from sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewIds));
    }
    private TrackingDetailBinding(v.k.e bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observables tracked by local field ids 0 to 11. The casts must
        // follow the base constructor's parameter order, because each slot is passed positionally.
        super(bindingComponent, root, 12
            , (WeekTaskDurationView) bindings[4]
            , (TrackingButton) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[9]
            , (RecyclerView) bindings[13]
            , (ImageButton) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[5]
            );
        // The layout tags that were used only to find these views are cleared; the root keeps one
        // tag that points at this binding.
        this.durationView.setTag(null);
        this.trackButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.headerLayout.setTag(null);
        // Storing this binding under R.id.dataBinding lets the binding be found again from the
        // root view alone.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the invalidate-all bit, and every mask in executeBindings contains it,
                // so the pass that follows re-reads every member and writes every view.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set; mDirtyFlags starts as all ones, so a fresh
            // binding reports pending work until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 marks a new view model; each member mask includes it, so all twelve members
            // are re-read and re-registered on the next pass.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids line up with the updateRegistration slots in executeBindings: 0
        // buttonState, 1 rightIconRes, 2 timeText, 3 leftIconRes, 4 timerVisible, 5 titleText, 6
        // subtitleText, 7 progressVisible, 8 taskWeekDurationInfo, 9 iconColorRes, 10 task, 11
        // backgroundColor. Any id outside 0 to 11 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonState((v.k.j_2<TrackingButtonState>) object, fieldId);
            case 1 :
                return onChangeViewModelRightIconRes((v.k.k) object, fieldId);
            case 2 :
                return onChangeViewModelTimeText((v.k.j_2<String>) object, fieldId);
            case 3 :
                return onChangeViewModelLeftIconRes((v.k.j_2<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTimerVisible((v.k.i) object, fieldId);
            case 5 :
                return onChangeViewModelTitleText((v.k.j_2<String>) object, fieldId);
            case 6 :
                return onChangeViewModelSubtitleText((v.k.j_2<String>) object, fieldId);
            case 7 :
                return onChangeViewModelProgressVisible((v.k.i) object, fieldId);
            case 8 :
                return onChangeViewModelTaskWeekDurationInfo((v.k.j_2<TaskWeekDurationInfo>) object, fieldId);
            case 9 :
                return onChangeViewModelIconColorRes((v.k.k) object, fieldId);
            case 10 :
                return onChangeViewModelTask((v.k.j_2<Task>) object, fieldId);
            case 11 :
                return onChangeViewModelBackgroundColor((v.k.j_2<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets the bit 1 shifted left by its local field id (here 0x1) only when
     * fieldId is 0, the whole-observable notification, and then returns true so the base class
     * schedules a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewModelButtonState(v.k.j_2<TrackingButtonState> ViewModelButtonState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRightIconRes(v.k.k ViewModelRightIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeText(v.k.j_2<String> ViewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLeftIconRes(v.k.j_2<Integer> ViewModelLeftIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * timerVisible is local field 4 and sets 0x10, which is read in the block that feeds both the
     * right icon and the time text.
     */
    private boolean onChangeViewModelTimerVisible(v.k.i ViewModelTimerVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(v.k.j_2<String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleText(v.k.j_2<String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisible(v.k.i ViewModelProgressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskWeekDurationInfo(v.k.j_2<TaskWeekDurationInfo> ViewModelTaskWeekDurationInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconColorRes(v.k.k ViewModelIconColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTask(v.k.j_2<Task> ViewModelTask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * backgroundColor is local field 11 and sets 0x800, the highest member bit; 0x1000 is left for
     * setViewModel.
     */
    private boolean onChangeViewModelBackgroundColor(v.k.j_2<Integer> ViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so changes arriving while views are
        // written set new bits for a later pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColorGet = 0;
        TaskWeekDurationInfo viewModelTaskWeekDurationInfoGet = null;
        int viewModelIconColorResGet = 0;
        boolean viewModelTimerVisibleGet = false;
        String viewModelSubtitleTextGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLeftIconResGet = 0;
        String viewModelTimeTextGet = null;
        boolean viewModelProgressVisibleGet = false;
        int viewModelRightIconResGet = 0;
        String viewModelTitleTextGet = null;
        Task viewModelTaskGet = null;
        int viewModelButtonStateIsNullViewGONEViewVISIBLE = 0;
        v.k.j_2<TaskWeekDurationInfo> viewModelTaskWeekDurationInfo = null;
        TrackingButtonState viewModelButtonStateGet = null;
        MainViewModel viewModel = mViewModel;
        v.k.j_2<TrackingButtonState> viewModelButtonState = null;
        v.k.i viewModelTimerVisible = null;
        v.k.k viewModelRightIconRes = null;
        v.k.j_2<Task> viewModelTask = null;
        v.k.j_2<String> viewModelTimeText = null;
        v.k.j_2<Integer> viewModelLeftIconRes = null;
        Integer viewModelLeftIconResGet = null;
        v.k.i viewModelProgressVisible = null;
        v.k.j_2<String> viewModelSubtitleText = null;
        v.k.j_2<Integer> viewModelBackgroundColor = null;
        Integer viewModelBackgroundColorGet = null;
        v.k.j_2<String> viewModelTitleText = null;
        v.k.k viewModelIconColorRes = null;

        // 0x3fff covers bits 0 to 13; the two bits above it, 0x4000 and 0x8000, are only computed
        // inside this pass.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each block's mask is its member bit plus 0x1000 and 0x2000. For example, 0x3001 for
            // buttonState runs on a button-state change, a new view model or invalidateAll, and is
            // skipped when only timeText (0x4) changed.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.buttonState
                        viewModelButtonState = viewModel.buttonState;
                    }
                    // Re-registering slot 0 with the current observable, possibly null, moves the
                    // change listener to whatever the view model holds now.
                    updateRegistration(0, viewModelButtonState);


                    if (viewModelButtonState != null) {
                        // read viewModel.buttonState.get()
                        viewModelButtonStateGet = viewModelButtonState.g;
                    }

                    // A null view model, a null buttonState member and a null value all arrive
                    // here as null, and each of them hides the button.
                    boolean viewModelButtonStateIsNull = false;


                    // read viewModel.buttonState.get() == null
                    viewModelButtonStateIsNull = (viewModelButtonStateGet) == (null);
                // The branch taken is recorded only in the local snapshot, 0x8000 for null and
                // 0x4000 for non-null; mDirtyFlags itself is not touched.
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelButtonStateIsNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.buttonState.get() == null ? View.GONE : View.VISIBLE
                    viewModelButtonStateIsNullViewGONEViewVISIBLE = ((viewModelButtonStateIsNull) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rightIconRes
                        viewModelRightIconRes = viewModel.rightIconRes;
                    }
                    updateRegistration(1, viewModelRightIconRes);

                    if (viewModelRightIconRes != null) {
                        // read viewModel.rightIconRes.get()
                        viewModelRightIconResGet = viewModelRightIconRes.g;
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.timeText
                        viewModelTimeText = viewModel.timeText;
                    }
                    updateRegistration(2, viewModelTimeText);


                    if (viewModelTimeText != null) {
                        // read viewModel.timeText.get()
                        viewModelTimeTextGet = viewModelTimeText.g;
                    }
            }
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftIconRes
                        viewModelLeftIconRes = viewModel.leftIconRes;
                    }
                    updateRegistration(3, viewModelLeftIconRes);


                    // The value may be a null Integer; safeUnbox then turns null into 0, so the
                    // left icon is given resource id 0.
                    if (viewModelLeftIconRes != null) {
                        // read viewModel.leftIconRes.get()
                        viewModelLeftIconResGet = viewModelLeftIconRes.g;
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.leftIconRes.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLeftIconResGet = ViewDataBinding.safeUnbox(viewModelLeftIconResGet);
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerVisible
                        viewModelTimerVisible = viewModel.timerVisible;
                    }
                    updateRegistration(4, viewModelTimerVisible);


                    if (viewModelTimerVisible != null) {
                        // read viewModel.timerVisible.get()
                        viewModelTimerVisibleGet = viewModelTimerVisible.g;
                    }
            }
            if ((dirtyFlags & 0x3020L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.titleText;
                    }
                    updateRegistration(5, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.g;
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.subtitleText;
                    }
                    updateRegistration(6, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.get()
                        viewModelSubtitleTextGet = viewModelSubtitleText.g;
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.progressVisible;
                    }
                    updateRegistration(7, viewModelProgressVisible);


                    if (viewModelProgressVisible != null) {
                        // read viewModel.progressVisible.get()
                        viewModelProgressVisibleGet = viewModelProgressVisible.g;
                    }
            }
            // taskWeekDurationInfo stays null when the view model or the member is missing, which
            // makes the later write skip the duration view.
            if ((dirtyFlags & 0x3100L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.taskWeekDurationInfo
                        viewModelTaskWeekDurationInfo = viewModel.taskWeekDurationInfo;
                    }
                    updateRegistration(8, viewModelTaskWeekDurationInfo);


                    if (viewModelTaskWeekDurationInfo != null) {
                        // read viewModel.taskWeekDurationInfo.get()
                        viewModelTaskWeekDurationInfoGet = viewModelTaskWeekDurationInfo.g;
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconColorRes
                        viewModelIconColorRes = viewModel.iconColorRes;
                    }
                    updateRegistration(9, viewModelIconColorRes);

                    if (viewModelIconColorRes != null) {
                        // read viewModel.iconColorRes.get()
                        viewModelIconColorResGet = viewModelIconColorRes.g;
                    }
            }
            if ((dirtyFlags & 0x3400L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.task
                        viewModelTask = viewModel.task;
                    }
                    updateRegistration(10, viewModelTask);


                    if (viewModelTask != null) {
                        // read viewModel.task.get()
                        viewModelTaskGet = viewModelTask.g;
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.backgroundColor;
                    }
                    updateRegistration(11, viewModelBackgroundColor);


                    // A null color becomes 0 through safeUnbox, and a ColorDrawable of 0 is fully
                    // transparent, so the header then shows no background color.
                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColorGet = viewModelBackgroundColor.g;
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColorGet = ViewDataBinding.safeUnbox(viewModelBackgroundColorGet);
            }
        }
        // Writes follow all reads, and each view write uses the same mask as the read of its
        // source.
        if ((dirtyFlags & 0x3100L) != 0) {

            // A null duration info skips the call, so the duration view keeps whatever info it
            // last received.
            if (viewModelTaskWeekDurationInfoGet != null) {
                this.durationView.setTaskWeekDurationInfo(viewModelTaskWeekDurationInfoGet);
            }
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // Visibility is always written, but setState runs only for a non-null state, so a
            // hidden button keeps its previous state until a new non-null one arrives.
            this.trackButton.setVisibility(viewModelButtonStateIsNullViewGONEViewVISIBLE);
            if (viewModelButtonStateGet != null) {
                this.trackButton.setState(viewModelButtonStateGet);
            }
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // The title string, possibly null, is passed with titleView to v.h.b.d.I; the subtitle
            // and the time text go through the same call below.
            v.h.b.d.I(this.titleView, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            v.h.b.d.I(this.subtitleView, viewModelSubtitleTextGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            this.leftIcon.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelLeftIconResGet);
        }
        // One timerVisible boolean drives both the right icon and the time text; a missing view
        // model or member passes false.
        if ((dirtyFlags & 0x3010L) != 0) {

            TextViewExtensionsKt.setChecked(this.rightIcon, viewModelTimerVisibleGet);
            TextViewExtensionsKt.setChecked(this.timeText, viewModelTimerVisibleGet);
        }
        // The right icon's image (0x2) and its tint (0x200) are separate bits, so changing one
        // leaves the other as last set.
        if ((dirtyFlags & 0x3002L) != 0) {

            this.rightIcon.setImageResource(viewModelRightIconResGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // One color resource id both tints the right icon and colors the time text; SRC_IN
            // replaces the icon's pixels with that color while keeping their alpha.
            Context context = this.rightIcon.getContext();
            this.rightIcon.setColorFilter(context.getColor(viewModelIconColorResGet), PorterDuff.Mode.SRC_IN);
            this.timeText.setTextColor(this.timeText.getContext().getColor(viewModelIconColorResGet));
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            // The progress bar goes through the same setChecked helper as the right icon, fed by
            // progressVisible, and gets false when the value is missing.
            TextViewExtensionsKt.setChecked(this.progressBar, viewModelProgressVisibleGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // dateText receives the task, which is null when the view model or its task member is
            // missing.
            TaskTextExtensionsKt.bindTask(this.dateText, viewModelTaskGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            v.h.b.d.I(this.timeText, viewModelTimeTextGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // A new ColorDrawable is built on each backgroundColor change; the int is used as a
            // color value here, not as a resource id like the icon color.
            this.headerLayout.setBackground(new ColorDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelBackgroundColorGet));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonState
        flag 1 (0x2L): viewModel.rightIconRes
        flag 2 (0x4L): viewModel.timeText
        flag 3 (0x8L): viewModel.leftIconRes
        flag 4 (0x10L): viewModel.timerVisible
        flag 5 (0x20L): viewModel.titleText
        flag 6 (0x40L): viewModel.subtitleText
        flag 7 (0x80L): viewModel.progressVisible
        flag 8 (0x100L): viewModel.taskWeekDurationInfo
        flag 9 (0x200L): viewModel.iconColorRes
        flag 10 (0x400L): viewModel.task
        flag 11 (0x800L): viewModel.backgroundColor
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): invalidate all
        flag 14 (0x4000L): viewModel.buttonState.get() != null
        flag 15 (0x8000L): viewModel.buttonState.get() == null
    flag mapping end*/
}
