package unnamed;

import android.view.View;

import app.calendar.range.DatesBoundsListener;
import io.lorsalin.timeflipapp_v2.data.model.DateCategory;
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;
import io.lorsalin.timeflipapp_v2.presentation.report.datepicker.DatePickerFragment;
import o.t.h;
import w.k.a.b;

import java.util.Date;
import java.util.List;

/**
 * Handles clicks for the date picker. kind picks the action: 0 to 5 select a fixed DateCategory
 * and 6 applies the current selection as a range. target must be a DatePickerFragment for every
 * kind, or the cast throws ClassCastException.
 */
public final class DatePresetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        DatesBounds datesBounds;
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
                // A null or empty selection gives no bounds, so nothing is reported and the picker
                // stays open.
                List<b> dates = ((DatePickerFragment) target).getViewModel().selection.dates;
                if (dates == null || dates.isEmpty()) {
                    datesBounds = null;
                } else {
                    // Both ends start from the same element, so a one-date selection yields equal
                    // start and end.
                    b inMin = h.o(dates);
                    b inMax = h.o(dates);
                    for (b inDate : dates) {
                        // inMin is replaced when i(...) holds and inMax when g(...) holds. Each
                        // element is checked against both, so one element can move both ends.
                        if (inDate.i(inMin)) {
                            inMin = inDate;
                        }
                        if (inDate.g(inMax)) {
                            inMax = inDate;
                        }
                    }
                    b dateRange = inMin;
                    Date startDate = dateRange.f();
                    b dateRange2 = inMax;
                    Date endDate = dateRange2.f();
                    datesBounds = new DatesBounds(startDate, endDate);
                }
                if (datesBounds != null) {
                    // The picker closes even when no listener is set. Only the report is skipped.
                    DatesBoundsListener datesBoundsListener = ((DatePickerFragment) this.target).datesBoundsListener;
                    if (datesBoundsListener != null) {
                        datesBoundsListener.onDatesChanged(datesBounds);
                    }
                    ((DatePickerFragment) this.target).closePicker();
                    return;
                }
                return;
            // Any kind outside 0 to 6 throws NullPointerException, because throw null raises one.
            default:
                throw null;
        }
    }

    public DatePresetClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
