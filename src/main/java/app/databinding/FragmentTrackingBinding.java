package app.databinding;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.client.ui.tracking.TrackingViewModel;
import app.ui.binding.TaskTextExtensionsKt;
import app.ui.binding.TextViewExtensionsKt;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo;
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState;
import io.lorsalin.timeflipapp_v2.domain.models.Task;
import io.lorsalin.timeflipapp_v2.presentation.tracking.TrackingButton;
import io.lorsalin.timeflipapp_v2.presentation.tracking.WeekTaskDurationView;

/**
 * The binding of fragment_tracking (the tracking tab), on the data-binding library's real names.
 * TrackingDetailBinding, the first commit's binding of this layout, reads the library under shrunk
 * names and fields its base does not have on about 53 lines, so it stays out of the build (see
 * pom.xml); this class binds the same view model fields to the same views, as it does:
 * the track button (buttonState: hidden while null), the header's title, subtitle and timer texts
 * (titleText, subtitleText, timeText), its left icon (leftIconRes), its right icon (rightIconRes),
 * both the right icon and the timer shown by timerVisible and coloured by iconColorRes, the
 * progress bar (progressVisible), the week view (taskWeekDurationInfo, kept while null), the task
 * line (task) and the header's background (backgroundColor).
 * Slot n of the 12 observed fields owns dirty bit 1 << n; 0x1000 is a new view model and 0x2000
 * a full rebind.
 */
public class FragmentTrackingBinding extends TrackingScreenBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dateTextView, 11);
        sViewsWithIds.put(R.id.supportButton, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    public FragmentTrackingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentTrackingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's order: week view, track button, title, (the date line, unused), subtitle,
        // left icon, right icon, progress bar, task list, close button, task line, timer, header.
        super(bindingComponent, root, 12,
                (WeekTaskDurationView) bindings[4],
                (TrackingButton) bindings[10],
                (TextView) bindings[6],
                (TextView) bindings[11],
                (TextView) bindings[3],
                (ImageView) bindings[7],
                (ImageView) bindings[2],
                (ProgressBar) bindings[9],
                (RecyclerView) bindings[13],
                (ImageButton) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[1],
                (ConstraintLayout) bindings[5]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.durationView.setTag(null);
        this.trackButton.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.progressBar.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000L;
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
            setViewModel((TrackingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TrackingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 11 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    private static boolean dirty(long flags, int slot) {
        return (flags & ((1L << slot) | 0x3000L)) != 0;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment writes the public viewModel field, so the model is read from it here.
        TrackingViewModel model = viewModel;

        if (dirty(dirtyFlags, 0)) {
            TrackingButtonState state = read(0, model == null ? null : model.buttonState);
            trackButton.setVisibility(state == null ? View.GONE : View.VISIBLE);
            if (state != null) {
                trackButton.setState(state);
            }
        }
        if (dirty(dirtyFlags, 1)) {
            rightIcon.setImageResource(read(1, model == null ? null : model.rightIconRes));
        }
        if (dirty(dirtyFlags, 2)) {
            TextViewBindingAdapter.setText(timeText, read(2, model == null ? null : model.timeText));
        }
        if (dirty(dirtyFlags, 3)) {
            Integer icon = read(3, model == null ? null : model.leftIconRes);
            leftIcon.setImageResource(icon == null ? 0 : icon);
        }
        if (dirty(dirtyFlags, 4)) {
            boolean timerVisible = read(4, model == null ? null : model.timerVisible);
            TextViewExtensionsKt.bindVisibility(rightIcon, timerVisible);
            TextViewExtensionsKt.bindVisibility(timeText, timerVisible);
        }
        if (dirty(dirtyFlags, 5)) {
            TextViewBindingAdapter.setText(titleView, read(5, model == null ? null : model.titleText));
        }
        if (dirty(dirtyFlags, 6)) {
            TextViewBindingAdapter.setText(subtitleView, read(6, model == null ? null : model.subtitleText));
        }
        if (dirty(dirtyFlags, 7)) {
            TextViewExtensionsKt.bindVisibility(progressBar, read(7, model == null ? null : model.progressVisible));
        }
        if (dirty(dirtyFlags, 8)) {
            TaskWeekDurationInfo info = read(8, model == null ? null : model.taskWeekDurationInfo);
            if (info != null) {
                durationView.setTaskWeekDurationInfo(info);
            }
        }
        if (dirty(dirtyFlags, 9)) {
            // a colour resource id: the view model's default is one (white)
            int color = rightIcon.getContext().getColor(read(9, model == null ? null : model.iconColorRes));
            rightIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            timeText.setTextColor(color);
        }
        if (dirty(dirtyFlags, 10)) {
            Task task = read(10, model == null ? null : model.task);
            TaskTextExtensionsKt.bindTask(dateText, task);
        }
        if (dirty(dirtyFlags, 11)) {
            Integer color = read(11, model == null ? null : model.backgroundColor);
            rootLayout.setBackground(new ColorDrawable(color == null ? 0 : color));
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

    private int read(int slot, ObservableInt field) {
        updateRegistration(slot, field);
        return field == null ? 0 : field.get();
    }
}
