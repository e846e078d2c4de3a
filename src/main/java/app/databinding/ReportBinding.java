/*
 * Fills one report item layout from nine plain variables, each a String except running, a Boolean.
 * Each setter stores its value, sets its own bit in dirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under the lock and writes only the views whose
 * bit, or the full-rebind bit 0x200, is set. Nothing is observed, so all updates arrive through
 * the setters or setVariable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.TextViewExtensionsKt;

public class ReportBinding extends TrackingItemBinding {
    /**
     * Maps resource ids of views that carry no binding tag to slots 10 to 21 of the array built by
     * mapBindings; slots 0 to 9 hold the tagged views.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x200.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView totalTimeText;
    @NonNull
    public final TextView priorityText;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView billableText;
    @NonNull
    public final TextView taskTitleText;
    @NonNull
    public final TextView tasksText;

    static {
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.shareButton, 10);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.durationContainer, 11);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.calendarButton, 12);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.dotLineHorizontal, 13);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.dotLineVerticalOne, 14);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.dotLineVerticalTwo, 15);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.tasksContainer, 16);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.totalTimeContainer, 17);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.dailyAverageContainer, 18);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.priorityContainer, 19);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.billableContainer, 20);
        sViewIds.put(io.lorsalin.timeflipapp_v2.R.id.hourRateContainer, 21);
    }

    public ReportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: ten tagged views plus the twelve id-mapped views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewIds));
    }

    private ReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding there are no observable fields to register, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[20],
                (ImageButton) bindings[12],
                (LinearLayout) bindings[18],
                (TextView) bindings[1],
                (View) bindings[13],
                (View) bindings[14],
                (View) bindings[15],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[21],
                (TextView) bindings[3],
                (LinearLayout) bindings[19],
                (ProgressBar) bindings[2],
                (ImageButton) bindings[10],
                (LinearLayout) bindings[16],
                (LinearLayout) bindings[17]
        );
        // Tagged views, inherited or declared here, have their binding tags cleared once held;
        // id-mapped views never had one.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalTimeText = (TextView) bindings[4];
        this.totalTimeText.setTag(null);
        this.priorityText = (TextView) bindings[5];
        this.priorityText.setTag(null);
        this.dateView = (TextView) bindings[6];
        this.dateView.setTag(null);
        this.billableText = (TextView) bindings[7];
        this.billableText.setTag(null);
        this.taskTitleText = (TextView) bindings[8];
        this.taskTitleText.setTag(null);
        this.tasksText = (TextView) bindings[9];
        this.tasksText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Queues a first pass that writes every view from the current variable values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x200 is in every mask executeBindings tests, so this
                // bit alone refreshes all nine views.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setter keeps the same order: store the value, set its bit under the lock, notify
     * property observers, then request the rebind that reads the stored value. timerText ends up
     * in taskTitleText.
     */
    @Override
    public void setTimerText(@Nullable java.lang.String TimerText) {
        this.timerText = TimerText;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    /**
     * Written into dateView.
     */
    @Override
    public void setDateText(@Nullable java.lang.String DateText) {
        this.dateText = DateText;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    /**
     * Written into titleView.
     */
    @Override
    public void setDurationText(@Nullable java.lang.String DurationText) {
        this.durationText = DurationText;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
    /**
     * Written into tasksText.
     */
    @Override
    public void setTaskName(@Nullable java.lang.String TaskName) {
        this.taskName = TaskName;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    /**
     * Written into subtitleView.
     */
    @Override
    public void setColorName(@Nullable java.lang.String ColorName) {
        this.colorName = ColorName;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
    /**
     * Passed with progressBar to bindVisibility on the next pass; null is passed through
     * unchanged.
     */
    @Override
    public void setRunning(@Nullable java.lang.Boolean Running) {
        this.running = Running;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    /**
     * Written into billableText.
     */
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
    /**
     * Written into totalTimeText.
     */
    @Override
    public void setLabel(@Nullable java.lang.String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
    /**
     * Written into priorityText.
     */
    @Override
    public void setNote(@Nullable java.lang.String Note) {
        this.note = Note;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark anything dirty here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each variable is read once, so every view in this pass gets the same value even if a
        // setter runs meanwhile.
        java.lang.Boolean running = this.running;
        java.lang.String durationText = this.durationText;
        java.lang.String timerText = this.timerText;
        java.lang.String colorName = this.colorName;
        java.lang.String dateText = this.dateText;
        java.lang.String label = this.label;
        java.lang.String subtitle = this.subtitle;
        java.lang.String note = this.note;
        java.lang.String taskName = this.taskName;

        // Each mask pairs one variable's bit with 0x200. After setNote alone, dirtyFlags is 0x80,
        // so only dirtyFlagsForNote (0x280 & 0x80 = 0x80) is non-zero and only priorityText is
        // written; after invalidateAll, every mask keeps 0x200 and all nine views are written.
        long dirtyFlagsForRunning = dirtyFlags & 0x201L;
        long dirtyFlagsForDurationText = dirtyFlags & 0x202L;
        long dirtyFlagsForTimerText = dirtyFlags & 0x204L;
        long dirtyFlagsForColorName = dirtyFlags & 0x208L;
        long dirtyFlagsForDateText = dirtyFlags & 0x210L;
        long dirtyFlagsForLabel = dirtyFlags & 0x220L;
        long dirtyFlagsForSubtitle = dirtyFlags & 0x240L;
        long dirtyFlagsForNote = dirtyFlags & 0x280L;
        long dirtyFlagsForTaskName = dirtyFlags & 0x300L;
        if (dirtyFlagsForDurationText != 0) {
            TextViewBindingAdapter.setText(this.titleView, durationText);
        }
        if (dirtyFlagsForColorName != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, colorName);
        }
        if (dirtyFlagsForLabel != 0) {
            TextViewBindingAdapter.setText(this.totalTimeText, label);
        }
        if (dirtyFlagsForNote != 0) {
            TextViewBindingAdapter.setText(this.priorityText, note);
        }
        if (dirtyFlagsForDateText != 0) {
            TextViewBindingAdapter.setText(this.dateView, dateText);
        }
        if (dirtyFlagsForSubtitle != 0) {
            TextViewBindingAdapter.setText(this.billableText, subtitle);
        }
        if (dirtyFlagsForTimerText != 0) {
            TextViewBindingAdapter.setText(this.taskTitleText, timerText);
        }
        if (dirtyFlagsForTaskName != 0) {
            TextViewBindingAdapter.setText(this.tasksText, taskName);
        }
        if (dirtyFlagsForRunning != 0) {
            TextViewExtensionsKt.bindVisibility(this.progressBar, running);
        }
    }
    /* flag mapping
        flag 0 (0x1L): running
        flag 1 (0x2L): durationText
        flag 2 (0x4L): timerText
        flag 3 (0x8L): colorName
        flag 4 (0x10L): dateText
        flag 5 (0x20L): label
        flag 6 (0x40L): subtitle
        flag 7 (0x80L): note
        flag 8 (0x100L): taskName
        flag 9 (0x200L): rebind everything
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id fails its cast with ClassCastException.
        boolean variableSet = true;
        if (io.lorsalin.timeflipapp_v2.BR.timerText == variableId) {
            setTimerText((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.dateText == variableId) {
            setDateText((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.durationText == variableId) {
            setDurationText((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.taskName == variableId) {
            setTaskName((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.colorName == variableId) {
            setColorName((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.running == variableId) {
            setRunning((Boolean) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.label == variableId) {
            setLabel((String) variable);
        } else if (io.lorsalin.timeflipapp_v2.BR.note == variableId) {
            setNote((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
