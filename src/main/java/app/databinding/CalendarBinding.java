/*
 * Binds a DateRangeViewModel to the calendar screen in both directions. setViewModel, and changes
 * to the model's days, range title and hasDays observables, set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and pushes only the
 * affected values into the calendar, the range label and the reset button's visibility. In the
 * other direction, an InverseBindingListener on the calendar copies its selected dates back into
 * the days field, which sets bit 1 again and leads to a pass that leaves an equal selection alone.
 * Bits: 1 days, 2 range title, 4 hasDays, 8 view model, 16 full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ptrstovka.calendarview2.CalendarView2;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.DateSelectedCallback;
import app.ui.binding.RangeSelectedCallback;
import app.calendar.range.DateRangeViewModel;
import io.lorsalin.timeflipapp_v2.R;

import java.util.List;

public class CalendarBinding extends CalendarBaseBinding {
    /**
     * Maps layout ids of views without a binding expression to their slots 4 to 10; slots 0 to 3
     * hold the root scroll view, range label, calendar and reset button, the views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Writes the calendar's current selection into viewModel.days; built in the constructor and
     * attached to the calendar only on a full refresh, bit 16.
     */
    public InverseBindingListener calendarViewdateChangeListenerAttrChanged;
    /**
     * Pending-change bits, read and written only under synchronized(this); any nonzero value means
     * executeBindings has work to do.
     */
    public long mDirtyFlags;
    public final NestedScrollView scrollView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.buttonsScrollView, 4);
        sparseIntArray.put(R.id.todayButton, 5);
        sparseIntArray.put(R.id.yesterdayButton, 6);
        sparseIntArray.put(R.id.thisWeekButton, 7);
        sparseIntArray.put(R.id.lastWeekButton, 8);
        sparseIntArray.put(R.id.thisMonthButton, 9);
        sparseIntArray.put(R.id.lastMonthButton, 10);
    }

    public CalendarBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 11 slots, indices 0 to 10; the private constructor then casts each
        // slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of watched observables: days, range title and hasDays. Argument
        // order differs from slot order, e.g. slot 3 is the reset button and slot 10 the
        // last-month button, so a change in slot numbering means changing these casts.
        super(bindingComponent, root, 3, (HorizontalScrollView) bindings[4], (CalendarView2) bindings[2], (TextView) bindings[1], (Button) bindings[3], (Button) bindings[10], (Button) bindings[8], (Button) bindings[9], (Button) bindings[7], (Button) bindings[5], (Button) bindings[6]);
        this.calendarViewdateChangeListenerAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                CalendarView2 aView1 = CalendarBinding.this.calendarView;
                Intrinsics.checkNotNullParameter(aView1, "view");
                // The selection is read from the view at each change, so the model receives the
                // calendar's state as of that moment.
                List<CalendarDay> selectedDates = aView1.getSelectedDates();
                Intrinsics.checkNotNullExpressionValue(selectedDates, "view.selectedDates");
                DateRangeViewModel viewModel = CalendarBinding.this.viewModel;
                if (viewModel != null) {
                    ObservableField observableField = viewModel.getDays();
                    // Only a reference check: when the field already holds this very list nothing
                    // is set. Setting a new list notifies the registration in slot 0, which sets
                    // bit 1 through onChangeViewModelDays and schedules a pass.
                    if (observableField != null && selectedDates != observableField.get()) {
                        observableField.set(selectedDates);
                    }
                }
            }
        };
        // All bits set until invalidateAll narrows them to the full-refresh bit 16 a few steps
        // later.
        this.mDirtyFlags = -1;
        this.calendarView.setTag((Object) null);
        this.rangeText.setTag((Object) null);
        this.resetButton.setTag((Object) null);
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        this.scrollView = nestedScrollView;
        nestedScrollView.setTag((Object) null);
        setRootTag(root);
        // Requests the first pass, which attaches the calendar listeners even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 16 instead of OR-ing it, yet 16 lies in every mask executeBindings tests
            // (25, 26, 28, 31), so a full refresh recomputes every value and reattaches the
            // calendar listeners.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 days, 1
        // range title, 2 hasDays. Any other slot returns false, so no rebind is requested.
        if (localFieldId == 0) {
            return onChangeViewModelDays((ObservableField) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelRangeTitle((ObservableField) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeViewModelHasDays((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeViewModelDays(ObservableField viewModelDays, int fieldId) {
        // Only fieldId 0 counts as a change of the whole field; any other id leaves the flags
        // untouched and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is tested by masks 25 and 31 only, so just the calendar selection is
            // refreshed.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelRangeTitle(ObservableField viewModelRangeTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is tested by mask 26, so just the range label is rewritten.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelHasDays(ObservableBoolean viewModelHasDays, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 4 is tested by mask 28, which recomputes only the reset button's visibility.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void setViewModel(DateRangeViewModel ViewModel) {
        // The field is written before bit 8 is set; bit 8 lies in masks 25, 26 and 28, so all
        // three values are re-read from the new model and their watch slots move to its fields.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int viewModelHasDaysVISIBLEViewGONE;
        String viewModelRangeTitle;
        List<CalendarDay> viewModelDays;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DateRangeViewModel dateRangeViewModel = this.viewModel;
        // 31 covers all five input bits; when none is set the values fall back to null or 0, but
        // no view is written because each later write checks its own mask.
        if ((31 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                ObservableField viewModelDays2 = null;
                if (dateRangeViewModel != null) {
                    viewModelDays2 = dateRangeViewModel.getDays();
                }
                // Points watch slot 0 at the current days field so later set calls reach
                // onFieldChange; with no model the field is null and viewModelDays stays null.
                updateRegistration(0, viewModelDays2);
                if (viewModelDays2 != null) {
                    viewModelDays = (List) viewModelDays2.get();
                } else {
                    viewModelDays = null;
                }
            } else {
                viewModelDays = null;
            }
            if ((dirtyFlags & 26) != 0) {
                ObservableField viewModelRangeTitle2 = null;
                if (dateRangeViewModel != null) {
                    viewModelRangeTitle2 = dateRangeViewModel.getRangeTitle();
                }
                // Slot 1 now follows the current range title; with no model or field the title is
                // null, and that null is still passed to the label below.
                updateRegistration(1, viewModelRangeTitle2);
                if (viewModelRangeTitle2 != null) {
                    viewModelRangeTitle = (String) viewModelRangeTitle2.get();
                } else {
                    viewModelRangeTitle = null;
                }
            } else {
                viewModelRangeTitle = null;
            }
            // 28 = 4|8|16. A null hasDays counts as false. Without days the reset button gets
            // visibility 8, View.GONE, so it gives up its layout space.
            if ((dirtyFlags & 28) != 0) {
                ObservableBoolean viewModelHasDays = null;
                if (dateRangeViewModel != null) {
                    viewModelHasDays = dateRangeViewModel.getHasDays();
                }
                updateRegistration(2, viewModelHasDays);
                boolean viewModelHasDaysBoolean = viewModelHasDays != null && viewModelHasDays.get();
                if ((dirtyFlags & 28) != 0) {
                    if (viewModelHasDaysBoolean) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if (viewModelHasDaysBoolean) {
                    viewModelHasDaysVISIBLEViewGONE = 0;
                } else {
                    viewModelHasDaysVISIBLEViewGONE = 8;
                }
            } else {
                viewModelHasDaysVISIBLEViewGONE = 0;
            }
        } else {
            viewModelRangeTitle = null;
            viewModelDays = null;
            viewModelHasDaysVISIBLEViewGONE = 0;
        }
        // bring the calendar's selection and current date in line with the bound days
        if ((dirtyFlags & 25) != 0) {
            CalendarView2 view = this.calendarView;
            Intrinsics.checkNotNullParameter(view, "view");
            // A null list clears the selection; a non-null list is applied only when it differs
            // from the view's current selection, so a selection the user just made is not cleared
            // and rebuilt.
            if (viewModelDays != null) {
                if (!Intrinsics.areEqual(view.getSelectedDates(), viewModelDays)) {
                    // Only the first and last entries matter: the whole range between them is
                    // selected, whatever the middle of the list holds, and an empty list leaves
                    // the selection cleared.
                    boolean hasDays = !viewModelDays.isEmpty();
                    view.clearSelection();
                    if (hasDays) {
                        CalendarDay firstDay = (CalendarDay) CollectionsKt.first(viewModelDays);
                        CalendarDay lastDay = (CalendarDay) CollectionsKt.last(viewModelDays);
                        view.clearSelection();
                        if (firstDay != null && lastDay != null) {
                            // Example: days [day 12, day 3] gives firstDay 12 after lastDay 3, so
                            // selectRange(day 3, day 12); ordered input [day 3, day 12] takes the
                            // else branch with the same result.
                            if (firstDay.isAfter(lastDay)) {
                                view.selectRange(lastDay, firstDay);
                            } else {
                                view.selectRange(firstDay, lastDay);
                            }
                        }
                    }
                }
                // Sets the calendar's current date: one entry uses that entry, two or more use the
                // second, e.g. [d0, d1, d2] gives d1. Each branch compares first, so
                // setCurrentDate runs only when the date really changes.
                if (!viewModelDays.isEmpty()) {
                    Object currentDay;
                    if (viewModelDays.size() == 1) {
                        if (!Intrinsics.areEqual(view.getCurrentDate(), (CalendarDay) CollectionsKt.first(viewModelDays))) {
                            currentDay = CollectionsKt.first(viewModelDays);
                            view.setCurrentDate((CalendarDay) currentDay);
                        }
                    } else if (viewModelDays.size() >= 2) {
                        if (!Intrinsics.areEqual(view.getCurrentDate(), (CalendarDay) viewModelDays.get(1))) {
                            currentDay = viewModelDays.get(1);
                            view.setCurrentDate((CalendarDay) currentDay);
                        }
                    } else if (!Intrinsics.areEqual(view.getCurrentDate(), (CalendarDay) viewModelDays.get(0))) {
                        currentDay = viewModelDays.get(0);
                        view.setCurrentDate((CalendarDay) currentDay);
                    }
                }
            } else {
                view.clearSelection();
            }
        }
        // Attached on bit 16 only, that is from invalidateAll; the same InverseBindingListener is
        // wrapped once for single-date events and once for range events.
        if ((16 & dirtyFlags) != 0) {
            CalendarView2 view = this.calendarView;
            InverseBindingListener listener = this.calendarViewdateChangeListenerAttrChanged;
            Intrinsics.checkNotNullParameter(view, "view");
            if (listener != null) {
                view.setOnDateChangedListener(new DateSelectedCallback(listener));
                view.setOnRangeSelectedListener(new RangeSelectedCallback(listener));
            }
        }
        if ((26 & dirtyFlags) != 0) {
            // Runs for bits 2, 8 or 16 with the title read above, or null when there is no model.
            TextViewBindingAdapter.setText(this.rangeText, viewModelRangeTitle);
        }
        if ((dirtyFlags & 28) != 0) {
            this.resetButton.setVisibility(viewModelHasDaysVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id returns false, telling the
        // caller this layout has no such variable.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((DateRangeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
