package com.ptrstovka.calendarview2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for CalendarView2 (com.ptrstovka.calendarview2), a range-selecting fork of
 * material-calendarview that no registry serves. It keeps the selected days and the current day and
 * hands user selections to its two listeners; it draws nothing. Days are material-calendarview's
 * CalendarDay, the type the app's view models hold. Only the members the app calls.
 */
public class CalendarView2 extends View {
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private CalendarDay currentDate = CalendarDay.today();
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;

    public CalendarView2(Context context) {
        super(context);
    }

    public CalendarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<CalendarDay> getSelectedDates() {
        return Collections.unmodifiableList(new ArrayList<>(selectedDates));
    }

    public void clearSelection() {
        selectedDates.clear();
    }

    /** Selects every day from first to last, both included, without calling the listeners. */
    public void selectRange(CalendarDay first, CalendarDay last) {
        selectedDates.clear();
        Calendar day = first.getCalendar();
        while (!CalendarDay.from(day).isAfter(last)) {
            selectedDates.add(CalendarDay.from(day));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** A user's range pick (a tap on the first day, then on the last): selects the days and tells the range listener. */
    public void pickRange(CalendarDay first, CalendarDay last) {
        selectRange(first, last);
        if (rangeListener != null) rangeListener.onRangeSelected(this, getSelectedDates());
    }

    public CalendarDay getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(CalendarDay day) {
        currentDate = day;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

}
