/*
 * Binds the report screen's coordinator, collapsing toolbar, app bar, tab layout and pager, and
 * forwards nine observable fields of a ReportViewModel into setters on the included
 * TrackingItemBinding held as appBarBinding. Each field is registered under a local id from 0 to 9
 * (id 4 is the app bar itself), and a change under that id sets one bit in dirtyFlags.
 * setViewModel adds bit 0x400 and invalidateAll sets 0x800. executeBindings takes and clears the
 * flags. It then re-reads and re-registers only the fields whose bit, or one of those two bits, is
 * set, pushes the values into appBarBinding, and finally runs that child's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.report.ReportViewModel;
import io.lorsalin.timeflipapp_v2.BR;
import io.lorsalin.timeflipapp_v2.R;

public class FragmentReportBinding extends TabbedPagerBinding {
    /**
     * Describes the included layout: it sits inside the view at binding index 1, and its binding
     * is placed in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps plain view ids to slots 3–5 of the array that mapBindings fills.
     */
    public static final SparseIntArray viewIdsMap;
    public final CoordinatorLayout coordinator;
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x800; the bit
     * meanings are listed in the flag mapping comment below.
     */
    public long dirtyFlags = -1L;

    public FragmentReportBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: 0 is the coordinator, 1 the collapsing toolbar, 2 the included binding, and
        // 3–5 the views found through viewIdsMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewIdsMap));
    }

    private FragmentReportBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // A local field count of 10 matches ids 0–9 used by updateRegistration and onFieldChange.
        // Slots 2–5 are cast and handed to the superclass, which supplies the appBarBinding field
        // used throughout.
        super(bindingComponent, view, 10,
                (com.google.android.material.appbar.AppBarLayout) objects[3], (app.databinding.TrackingItemBinding) objects[2]
                , (com.google.android.material.tabs.TabLayout) objects[4], (androidx.viewpager.widget.ViewPager) objects[5]
        );
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) objects[0];
        // Clears the tag this view carried for mapping now that it has been captured in a field.
        this.coordinator.setTag(null);
        this.collapsingToolbar = (com.google.android.material.appbar.CollapsingToolbarLayout) objects[1];
        this.collapsingToolbar.setTag(null);
        // Links the included binding to this one as a child; appBarBinding is already set by the
        // superclass call, and invalidateAll below calls into it.
        setContainedBinding(appBarBinding);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x800 lies inside every mask tested in executeBindings, so
            // any bits this overwrites would be re-read in the next pass anyway.
            dirtyFlags = 0x800L;
        }
        // Marks the included binding dirty as well, so its own views are refreshed when
        // executeBindingsOn runs it.
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding too, even when
        // its own flags are zero.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from the observable registered under localFieldId to the handler that
        // sets its dirty bit, and a true result means a rebind is needed. For example, id 0
        // (priority) sets 0x1 and id 9 (dateRange) sets 0x200; any id outside 0–9 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPriority((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelTasksCount((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelCategoryLabel((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelDailyAverage((ObservableField) object, fieldId);
            case 4:
                return onChangeAppBar((app.databinding.TrackingItemBinding) object, fieldId);
            case 5:
                return onChangeViewModelTotalTime((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelTotalCost((ObservableField) object, fieldId);
            case 7:
                return onChangeViewModelBillable((ObservableField) object, fieldId);
            case 8:
                return onChangeViewModelIsLoadingPdf((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelDateRange((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelPriority(ObservableField ViewModelPriority, int fieldId) {
        // Only a BR._all notification marks the field dirty; any other property id leaves the
        // flags alone and returns false. Every handler below follows this pattern.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTasksCount(ObservableField ViewModelTasksCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCategoryLabel(ObservableField ViewModelCategoryLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDailyAverage(ObservableField ViewModelDailyAverage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is absent from 0xfef and from every per-field mask, so a change flagged only here
     * re-reads no view model field, though executeBindingsOn still runs the child.
     */
    private boolean onChangeAppBar(app.databinding.TrackingItemBinding AppBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalTime(ObservableField ViewModelTotalTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTotalCost(ObservableField ViewModelTotalCost, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBillable(ObservableField ViewModelBillable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLoadingPdf(ObservableBoolean ViewModelIsLoadingPdf, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDateRange(ObservableField ViewModelDateRange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReportViewModel ViewModel) {
        // mViewModel is written before the lock is taken. Bit 0x400 is in every field mask, so the
        // next pass re-reads all nine fields from the new model; if the model is null, every
        // registration is replaced with null.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(13);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Snapshots the flags and zeroes them under the lock, so changes that arrive during this
        // pass set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelDateRangeGet = null;
        java.lang.String viewModelTotalCostGet = null;
        boolean viewModelIsLoadingPdfGet = false;
        java.lang.String viewModelPriorityGet = null;
        java.lang.String viewModelDailyAverageGet = null;
        java.lang.String viewModelBillableGet = null;
        ObservableField viewModelPriority = null;
        java.lang.String viewModelTotalTimeGet = null;
        java.lang.String viewModelTasksCountGet = null;
        java.lang.String viewModelCategoryLabelGet = null;
        ObservableBoolean viewModelIsLoadingPdf = null;
        ObservableField viewModelTotalCost = null;
        ObservableField viewModelBillable = null;
        ObservableField viewModelDailyAverage = null;
        ObservableField viewModelTasksCount = null;
        ObservableField viewModelTotalTime = null;
        ObservableField viewModelCategoryLabel = null;
        // mViewModel is read once. Each field read below is guarded against a null model, in which
        // case that value stays null, or false for isLoadingPdf.
        ReportViewModel viewModel = this.mViewModel;
        ObservableField viewModelDateRange = null;

        // 0xfef covers every bit except the app bar's 0x10, so a pass triggered only by the
        // included binding skips all reads.
        if ((dirtyFlags & 0xfefL) != 0) {


            // Each mask joins one field bit with 0x400 (new view model) and 0x800 (invalidate
            // all). Example: a lone priority change leaves dirtyFlags at 0x1. Since 0x1 & 0xc01 is
            // non-zero while 0x1 & 0xc02 and the other masks give zero, only priority is re-read
            // and only setSubtitle runs.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    // read viewModel.priority
                    viewModelPriority = viewModel.priority;
                }
                // Registration runs even when the field is null, which moves the listener off any
                // field of an earlier view model; id 0 is the one onFieldChange maps back to
                // priority.
                updateRegistration(0, viewModelPriority);


                if (viewModelPriority != null) {
                    // read viewModel.priority.get()
                    viewModelPriorityGet = (String) viewModelPriority.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tasksCount
                    viewModelTasksCount = viewModel.tasksCount;
                }
                updateRegistration(1, viewModelTasksCount);


                if (viewModelTasksCount != null) {
                    // read viewModel.tasksCount.get()
                    viewModelTasksCountGet = (String) viewModelTasksCount.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    // read viewModel.categoryLabel
                    viewModelCategoryLabel = viewModel.categoryLabel;
                }
                updateRegistration(2, viewModelCategoryLabel);


                if (viewModelCategoryLabel != null) {
                    // read viewModel.categoryLabel.get()
                    viewModelCategoryLabelGet = (String) viewModelCategoryLabel.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dailyAverage
                    viewModelDailyAverage = viewModel.dailyAverage;
                }
                updateRegistration(3, viewModelDailyAverage);


                if (viewModelDailyAverage != null) {
                    // read viewModel.dailyAverage.get()
                    viewModelDailyAverageGet = (String) viewModelDailyAverage.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalTime
                    viewModelTotalTime = viewModel.totalTime;
                }
                updateRegistration(5, viewModelTotalTime);


                if (viewModelTotalTime != null) {
                    // read viewModel.totalTime.get()
                    viewModelTotalTimeGet = (String) viewModelTotalTime.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalCost
                    viewModelTotalCost = viewModel.totalCost;
                }
                updateRegistration(6, viewModelTotalCost);


                if (viewModelTotalCost != null) {
                    // read viewModel.totalCost.get()
                    viewModelTotalCostGet = (String) viewModelTotalCost.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.billable
                    viewModelBillable = viewModel.billable;
                }
                updateRegistration(7, viewModelBillable);


                if (viewModelBillable != null) {
                    // read viewModel.billable.get()
                    viewModelBillableGet = (String) viewModelBillable.get();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoadingPdf
                    viewModelIsLoadingPdf = viewModel.isLoadingPdf;
                }
                // isLoadingPdf is an ObservableBoolean, so its value is a primitive that stays
                // false when the field or the model is null.
                updateRegistration(8, viewModelIsLoadingPdf);


                if (viewModelIsLoadingPdf != null) {
                    // read viewModel.isLoadingPdf.get()
                    viewModelIsLoadingPdfGet = viewModelIsLoadingPdf.get();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateRange
                    viewModelDateRange = viewModel.dateRange;
                }
                updateRegistration(9, viewModelDateRange);


                if (viewModelDateRange != null) {
                    // read viewModel.dateRange.get()
                    viewModelDateRangeGet = (String) viewModelDateRange.get();
                }
            }
        }
        // The setters are guarded by the same masks as the reads above, so a setter runs only when
        // its value was re-read in this pass.
        if ((dirtyFlags & 0xc80L) != 0) {

            // The billable value goes to setTimerText; each block below likewise feeds one view
            // model field to one appBarBinding setter, for instance dateRange to setColorName and
            // isLoadingPdf to setRunning.
            this.appBarBinding.setTimerText(viewModelBillableGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.appBarBinding.setDateText(viewModelDailyAverageGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.appBarBinding.setDurationText(viewModelCategoryLabelGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            this.appBarBinding.setTaskName(viewModelTotalCostGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            this.appBarBinding.setColorName(viewModelDateRangeGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.appBarBinding.setRunning(viewModelIsLoadingPdfGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.appBarBinding.setSubtitle(viewModelPriorityGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.appBarBinding.setLabel(viewModelTasksCountGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.appBarBinding.setNote(viewModelTotalTimeGet);
        }
        // Runs the included binding's pending work now, after its setters have been called, so the
        // values pushed above take effect in this same pass.
        executeBindingsOn(appBarBinding);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.priority
        flag 1 (0x2L): viewModel.tasksCount
        flag 2 (0x4L): viewModel.categoryLabel
        flag 3 (0x8L): viewModel.dailyAverage
        flag 4 (0x10L): appBar
        flag 5 (0x20L): viewModel.totalTime
        flag 6 (0x40L): viewModel.totalCost
        flag 7 (0x80L): viewModel.billable
        flag 8 (0x100L): viewModel.isLoadingPdf
        flag 9 (0x200L): viewModel.dateRange
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
    static {
        // Six matches the slot count that the public constructor passes to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(6);
        // Index 1 is the collapsing toolbar that holds the include, and 2 is the slot receiving
        // the included layout's binding, the one cast to TrackingItemBinding in the constructor.
        includes.setIncludes(1, new String[]{"include_report_top_statistic"}, new int[]{2},
                new int[]{R.layout.include_report_top_statistic});
        viewIdsMap = new SparseIntArray();
        // Slots 3–5 line up with the constructor's casts to AppBarLayout, TabLayout and ViewPager.
        viewIdsMap.put(R.id.appBarLayout, 3);
        viewIdsMap.put(R.id.tabLayout, 4);
        viewIdsMap.put(R.id.viewPager, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; a value that is not a ReportViewModel fails the cast,
        // and any other id returns false without changing state.
        if (io.lorsalin.timeflipapp_v2.BR.viewModel == variableId) {
            setViewModel((ReportViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
