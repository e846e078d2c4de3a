package com.ptrstovka.calendarview2;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Stand-in for CalendarView2's day-selection callback (see CalendarView2). */
public interface OnDateSelectedListener {
    void onDateSelected(CalendarView2 widget, CalendarDay date, boolean selected);
}
