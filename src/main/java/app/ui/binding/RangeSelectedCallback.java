/*
 * Bridges calendar range selection to data binding: each selected range calls the inverse binding
 * listener so the binding reads the new range back from the view.
 */
package app.ui.binding;

import com.ptrstovka.calendarview2.CalendarView2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.InverseBindingListener;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.ptrstovka.calendarview2.OnRangeSelectedListener;

public final class RangeSelectedCallback implements OnRangeSelectedListener {
   public final InverseBindingListener callback;

   public RangeSelectedCallback(InverseBindingListener callback) {
      this.callback = callback;
   }

   @Override
   public final void onRangeSelected(CalendarView2 view, List<CalendarDay> days) {
      Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(days, "<anonymous parameter 1>");
      // The list of days is not passed on; only its non-null check uses it.
      this.callback.onChange();
   }
}
