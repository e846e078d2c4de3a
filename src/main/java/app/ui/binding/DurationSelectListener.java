/*
 * Turns chart selection into duration picks: a selected entry picks the Duration whose list index
 * is its x value, and clearing the selection dismisses the picker.
 */
package app.ui.binding;

import app.duration.picker.DurationPickerListener;
import io.lorsalin.timeflipapp_v2.data.model.Duration;

import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class DurationSelectListener implements OnChartValueSelectedListener {
   public final List durations;
   public final DurationPickerListener listener;

   public DurationSelectListener(DurationPickerListener listener, List durations) {
      this.listener = listener;
      this.durations = durations;
   }

   @Override
   public void onNothingSelected() {
      this.listener.onDismissed();
   }

   @Override
   public void onValueSelected(Entry entry, Highlight highlight) {
      // A null entry or null list does nothing. The cast truncates x, so 2.0 gives index 2, and an
      // index outside the list makes get throw.
      if (entry != null) {
         List durations = this.durations;
         if (durations != null) {
            // the entry's x value is the index of the selected duration
            this.listener.onDurationSet((Duration)durations.get((int)entry.getX()));
         }

      }
   }
}
