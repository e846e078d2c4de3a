package app.ui.binding;

import com.ptrstovka.calendarview2.CalendarView2;

import java.util.List;

import o.x.c.k;
import v.k.g;
import w.k.a.b;
import w.k.a.r;

/**
 * Fires callback for every range change, whatever the list of days holds.
 */
public final class RangeSelectedCallback implements r {
   public final g callback;

   public RangeSelectedCallback(g callback) {
      this.callback = callback;
   }

   @Override
   public final void a(CalendarView2 view, List<b> days) {
      k.e(view, "<anonymous parameter 0>");
      k.e(days, "<anonymous parameter 1>");
      // The days are dropped; callback must read the selection elsewhere.
      this.callback.a();
   }
}
