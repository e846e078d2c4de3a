/*
 * Holds the views of a date-range calendar screen and the DateRangeViewModel bound to them,
 * leaving the binding logic and setViewModel to a subclass such as CalendarBinding. The
 * constructor passes the binding component, root and watched-field count up to ViewDataBinding,
 * then keeps the calendar, the range label and the seven buttons in public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ptrstovka.calendarview2.CalendarView2;

import app.calendar.range.DateRangeViewModel;

public abstract class CalendarBaseBinding extends ViewDataBinding {
    public final CalendarView2 calendarView;
    public final Button lastMonthButton;
    public final Button lastWeekButton;
    public final TextView rangeText;
    public final Button resetButton;
    public final Button thisMonthButton;
    public final Button thisWeekButton;
    public final Button todayButton;
    public final Button yesterdayButton;
    /**
     * Read by the subclass's bindings and by its inverse listener; it stays null until
     * setViewModel runs, and the bindings then treat every value as missing.
     */
    public DateRangeViewModel viewModel;

    public abstract void setViewModel(DateRangeViewModel dateRangeViewModel);

    public CalendarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, HorizontalScrollView buttonsScrollView2, CalendarView2 calendarView2, TextView rangeText2, Button resetButton2, Button lastMonthButton2, Button lastWeekButton2, Button thisMonthButton2, Button thisWeekButton2, Button todayButton2, Button yesterdayButton2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView2;
        this.rangeText = rangeText2;
        this.resetButton = resetButton2;
        this.lastMonthButton = lastMonthButton2;
        this.lastWeekButton = lastWeekButton2;
        this.thisMonthButton = thisMonthButton2;
        this.thisWeekButton = thisWeekButton2;
        this.todayButton = todayButton2;
        this.yesterdayButton = yesterdayButton2;
    }
}
