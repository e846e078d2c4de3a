package app.ui.binding;

import app.duration.picker.DurationPickerListener;
import io.lorsalin.timeflipapp_v2.data.model.Duration;

import java.util.List;

import w.h.a.a.e.i;
import w.h.a.a.g.c;
import w.h.a.a.i.d;

/**
 * Maps a selected entry to a Duration by position in durations.
 */
public final class DurationSelectListener implements d {
   public final List durations;
   public final DurationPickerListener listener;

   public DurationSelectListener(DurationPickerListener listener, List durations) {
      this.listener = listener;
      this.durations = durations;
   }

   @Override
   public void b() {
      this.listener.onDismissed();
   }

   @Override
   public void a(i entry, c highlight) {
      // A null entry or a null durations list selects nothing and calls no listener.
      if (entry != null) {
         List durations = this.durations;
         if (durations != null) {
            // the entry's x value is the index of the selected duration
            this.listener.onDurationSet((Duration)durations.get((int)entry.b()));
         }

      }
   }
}
