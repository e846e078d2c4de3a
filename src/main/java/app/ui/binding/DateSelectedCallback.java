/*
 * Bridges calendar date selection to data binding: each selection event calls the inverse binding
 * listener so the binding reads the value back from the view.
 */
package app.ui.binding;

import com.ptrstovka.calendarview2.CalendarView2;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.InverseBindingListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ptrstovka.calendarview2.OnDateSelectedListener;

public final class DateSelectedCallback implements OnDateSelectedListener {
   public final InverseBindingListener callback;

   public DateSelectedCallback(InverseBindingListener callback) {
      this.callback = callback;
   }

   @Override
   public final void onDateSelected(CalendarView2 view, CalendarDay day, boolean selected) {
      Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(day, "<anonymous parameter 1>");
      // The selected flag is not read, so deselecting a day also triggers onChange.
      this.callback.onChange();
   }
}
