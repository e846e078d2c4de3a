/*
 * Handles clicks in a date picker fragment, with kind choosing the behaviour. Kinds 0 to 5 ask the
 * fragment's view model to select a preset category: today, yesterday, this or last week, or this
 * or last month. Kind 6 turns the days currently selected in the view model into a DatesBounds
 * that runs from the earliest day to the latest. It passes those bounds to the fragment's
 * datesBoundsListener, if one is set, and then closes the picker. The target must be a
 * DatePickerFragment for every kind.
 */
package unnamed;

import android.view.View;

import app.calendar.range.DatesBoundsListener;
import io.lorsalin.timeflipapp_v2.data.model.DateCategory;
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;
import io.lorsalin.timeflipapp_v2.presentation.report.datepicker.DatePickerFragment;
import kotlin.collections.CollectionsKt;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;
import java.util.List;

public final class DatePresetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        DatesBounds datesBounds;
        // Any kind outside 0 to 6 reaches the default branch and throws a NullPointerException.
        switch (kind) {
            case 0:
                // the static read only makes sure DatePickerFragment is initialized
                int todayInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.TODAY);
                return;
            case 1:
                int yesterdayInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.YESTERDAY);
                return;
            case 2:
                int thisWeekInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.THIS_WEEK);
                return;
            case 3:
                int lastWeekInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.LAST_WEEK);
                return;
            case 4:
                int thisMonthInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.THIS_MONTH);
                return;
            case 5:
                int lastMonthInit = DatePickerFragment.classInitTrigger;
                ((DatePickerFragment) target).getViewModel().selectCategory(DateCategory.LAST_MONTH);
                return;
            case 6:
                int rangeInit = DatePickerFragment.classInitTrigger;
                List<CalendarDay> dates = ((DatePickerFragment) target).getViewModel().getDays().get();
                // If the list is null or empty, no bounds are built, so the click neither notifies
                // the listener nor closes the picker.
                if (dates == null || dates.isEmpty()) {
                    datesBounds = null;
                } else {
                    // Both ends start at the first day so the scan has a real value to compare
                    // against. With one selected day, the start and end come out equal.
                    CalendarDay inMin = CollectionsKt.first(dates);
                    CalendarDay inMax = CollectionsKt.first(dates);
                    // For days 5, 2 and 9 of one month, selected in that order, inMin moves from 5
                    // to 2 and inMax from 5 to 9. The bounds are 2 to 9 whatever the selection
                    // order.
                    for (CalendarDay inDate : dates) {
                        // inMin is replaced when isBefore holds and inMax when isAfter holds. Each
                        // element is checked against both, so one element can move both ends.
                        if (inDate.isBefore(inMin)) {
                            inMin = inDate;
                        }
                        if (inDate.isAfter(inMax)) {
                            inMax = inDate;
                        }
                    }
                    CalendarDay dateRange = inMin;
                    Date startDate = dateRange.getDate();
                    CalendarDay dateRange2 = inMax;
                    Date endDate = dateRange2.getDate();
                    datesBounds = new DatesBounds(startDate, endDate);
                }
                if (datesBounds != null) {
                    DatesBoundsListener datesBoundsListener = ((DatePickerFragment) this.target).datesBoundsListener;
                    // The picker is closed even when no listener is set, and the computed bounds
                    // are then dropped.
                    if (datesBoundsListener != null) {
                        datesBoundsListener.onDatesChanged(datesBounds);
                    }
                    ((DatePickerFragment) this.target).closePicker();
                    return;
                }
                return;
            default:
                throw null;
        }
    }

    public DatePresetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
