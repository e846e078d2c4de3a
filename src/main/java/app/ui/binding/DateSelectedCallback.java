package app.ui.binding;

import com.ptrstovka.calendarview2.CalendarView2;

import o.x.c.k;
import v.k.g;
import w.k.a.b;
import w.k.a.p;

/**
 * Fires callback for every day event, both selecting and deselecting.
 */
public final class DateSelectedCallback implements p {
   public final g callback;

   public DateSelectedCallback(g callback) {
      this.callback = callback;
   }

   @Override
   public final void a(CalendarView2 view, b day, boolean selected) {
      k.e(view, "<anonymous parameter 0>");
      k.e(day, "<anonymous parameter 1>");
      // day and selected are not passed on, so callback cannot tell which day changed.
      this.callback.a();
   }
}
