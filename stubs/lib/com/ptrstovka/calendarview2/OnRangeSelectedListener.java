package com.ptrstovka.calendarview2;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

/** Stand-in for CalendarView2's range-selection callback (see CalendarView2). */
public interface OnRangeSelectedListener {
    void onRangeSelected(CalendarView2 widget, List<CalendarDay> dates);
}
