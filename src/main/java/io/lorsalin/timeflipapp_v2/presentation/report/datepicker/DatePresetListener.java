package io.lorsalin.timeflipapp_v2.presentation.report.datepicker;

import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;
import java.util.List;

import app.calendar.range.DatesBoundsListener;
import io.lorsalin.timeflipapp_v2.data.model.DateCategory;
import io.lorsalin.timeflipapp_v2.data.model.DatesBounds;

/**
 * The date picker's button clicks (unnamed.DatePresetClickListener) on the calendar library's real
 * names: the first commit's listener names CalendarDay and the collection helpers by shrunk names
 * (w.k.a.b, o.t.h, i/g/f) and the view model under other names (selectCategory, selection.dates)
 * on some 13 lines, so it stays out of the build (see pom.xml). kind 0 to 5 select a preset
 * (today, yesterday, this week, last week, this month, last month) in the picker's view model;
 * kind 6 hands the selected days, from the earliest to the latest, to the picker's listener and
 * closes the picker.
 */
public final class DatePresetListener implements View.OnClickListener {
    public final int kind;
    public final DatePickerFragment target;

    public DatePresetListener(int kind, DatePickerFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View it) {
        if (kind != 6) {
            target.getViewModel().applyCategory(DateCategory.values()[kind]);
            return;
        }
        // A null or empty selection gives no bounds, so nothing is reported and the picker stays
        // open.
        List<CalendarDay> dates = target.getViewModel().getDays().get();
        if (dates == null || dates.isEmpty()) {
            return;
        }
        CalendarDay inMin = dates.get(0);
        CalendarDay inMax = dates.get(0);
        for (CalendarDay inDate : dates) {
            if (inDate.isBefore(inMin)) {
                inMin = inDate;
            }
            if (inDate.isAfter(inMax)) {
                inMax = inDate;
            }
        }
        Date startDate = inMin.getDate();
        Date endDate = inMax.getDate();
        DatesBoundsListener datesBoundsListener = target.datesBoundsListener;
        if (datesBoundsListener != null) {
            datesBoundsListener.onDatesChanged(new DatesBounds(startDate, endDate));
        }
        target.closePicker();
    }
}
