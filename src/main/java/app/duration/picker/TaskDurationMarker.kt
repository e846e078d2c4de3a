/*
 * Shows the duration of the picked chart bar in the marker's text view.
 */
package app.duration.picker

import android.content.Context
import android.widget.TextView
import app.ui.util.DurationFormatter
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import io.lorsalin.timeflipapp_v2.R

/** The statistic chart's marker: the picked bar's duration (its y value, in seconds). */
class TaskDurationMarker(context: Context) : MarkerView(context, R.layout.view_task_duration_marker) {

    /**
     * y holds seconds as a float and is truncated, so 90.9 shows as 90 s; a null entry clears the
     * text. The super call then measures and lays out the marker again with the new text.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        findViewById<TextView>(R.id.markerText)?.text =
            if (e != null) DurationFormatter.formatDuration(context, e.y.toInt()) else null
        super.refreshContent(e, highlight)
    }
}
