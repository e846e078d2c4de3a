/*
 * Checks the date picker layout's bindings to DateRangeViewModel. With no days set, the apply
 * button is gone. Once the first and last day are set, the calendar selects every day between them
 * and moves to the last one, the button shows, and the text shows the view model's range title.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import app.calendar.range.DateRangeViewModel;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import io.lorsalin.timeflipapp_v2.R;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.koin.core.context.KoinContextHandler;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarBindingTest {

    // App starts Koin for every test
    @After
    public void stopKoin() {
        KoinContextHandler.INSTANCE.stop();
    }

    @Test
    public void daysOfTheViewModelBecomeTheCalendarRangeAndTitle() {
        Application app = RuntimeEnvironment.getApplication();
        CalendarBaseBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(app), R.layout.fragment_date_picker, null, false);
        DateRangeViewModel viewModel = new DateRangeViewModel(app);
        binding.setViewModel(viewModel);
        // executePendingBindings applies the bound values at once instead of on a later frame, so
        // it runs after each change and before the views are read.
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.resetButton.getVisibility());

        // Only the first and third day are given, and the binding fills in the day between them.
        viewModel.getDays().set(Arrays.asList(CalendarDay.from(2024, 0, 1), CalendarDay.from(2024, 0, 3)));
        binding.executePendingBindings();
        assertEquals(Arrays.asList(CalendarDay.from(2024, 0, 1), CalendarDay.from(2024, 0, 2), CalendarDay.from(2024, 0, 3)),
                binding.calendarView.getSelectedDates());
        // The calendar's current date follows the last day of the range.
        assertEquals(CalendarDay.from(2024, 0, 3), binding.calendarView.getCurrentDate());
        assertEquals(View.VISIBLE, binding.resetButton.getVisibility());
        assertFalse(binding.rangeText.getText().toString().isEmpty());
        // The text shown is the view model's rangeTitle exactly as it is.
        assertEquals(viewModel.getRangeTitle().get(), binding.rangeText.getText().toString());
    }
}
