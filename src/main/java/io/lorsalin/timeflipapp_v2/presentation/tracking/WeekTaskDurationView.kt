/*
 * Draws a task's durations for the current week as seven bars under weekday letters. init inflates
 * the layout, labels each column with the first letter of its weekday and whitens today's letter.
 * Setting taskWeekDurationInfo rescales every bar against the week's largest duration. Only
 * today's bar takes the task's own colour.
 */
package io.lorsalin.timeflipapp_v2.presentation.tracking

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import app.ui.util.DateBoundsProvider
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import android.view.View

class WeekTaskDurationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    // The layout's views under the names the view uses: the seven day columns, and in each its
    // weekday letter and its bar
    private val viewContainer: android.view.ViewGroup get() = findViewById(R.id.viewContainer)!!
    private val View.dayOfWeekTextView: android.widget.TextView get() = findViewById(R.id.dayOfWeekTextView)!!
    private val View.scaleImageView: android.widget.ImageView get() = findViewById(R.id.scaleImageView)!!

    /**
     * Setting null gives every column duration 0, so all bars become invisible.
     */
    var taskWeekDurationInfo : TaskWeekDurationInfo? = null
        set(value) {
            field = value
            setupScale(value)
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_week_task_duration,
                this, true)
        val context = context
        val today = DateBoundsProvider.getBounds(DateCategory.THIS_WEEK).firstDate
        val formatter = SimpleDateFormat("E",
                DateBoundsProvider.getLocale(context))
        val shortNamesList = ArrayList<String>()
        for (i in 0..6) {
            // The day offset is Int arithmetic: at most 6 * 86,400,000 = 518,400,000 ms, within
            // Int range, before it is added to the Long time.
            val newDate = Date(today.time + i * (24 * 60 * 60) * 1000)
            val title = formatter.format(newDate)
            val letters = title.toCharArray()
            val letter = letters.first()
            shortNamesList.add(letter.toString())
        }
        val calendar = Calendar.getInstance()
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7. With a Monday start (2), index 0
        // maps to (0 + 2 - 1) % 7 + 1 = 2 and index 6 maps to 1, Sunday. The labels follow
        // DateBoundsProvider's week start, so it must agree with the default Calendar's
        // firstDayOfWeek.
        val todayIndex = calendar.get(Calendar.DAY_OF_WEEK)
        val firstWeekIndex = calendar.firstDayOfWeek
        viewContainer.forEachIndexed { index, view ->
            val text = shortNamesList[index]
            view.dayOfWeekTextView.text = text
            // Day-of-week values wrap around after Saturday (7) back to Sunday (1).
            val colorId = if (todayIndex == (index + firstWeekIndex - 1) % 7 + 1) {
                R.color.white
            } else {
                R.color.cool_grey
            }
            view.dayOfWeekTextView.setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    private fun setupScale(info : TaskWeekDurationInfo?) {
        val calendar = Calendar.getInstance()
        val firstWeekIndex = calendar.firstDayOfWeek
        // Starting at 1 rules out division by zero; an all-zero week gives every bar height 0.
        var maxTime = 1
        info?.durations?.forEach { if (it > maxTime) maxTime = it }
        viewContainer.forEachIndexed { index, view ->
            val colorId = if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == (index + firstWeekIndex - 1) % 7 + 1) {
                ContextCompat.getColor(context, R.color.cool_grey)
                // A null or unparseable colour string throws; the catch falls back to the default
                // picker colour.
                try {
                    Color.parseColor(info?.task?.color)
                } catch (e: Exception) {
                    ContextCompat.getColor(context, R.color.picker_color_default)
                }
            } else {
                ContextCompat.getColor(context, R.color.cool_grey)
            }
            val maxHeight = resources.getDimensionPixelSize(R.dimen.tracking_scale_max_height)
            // durations is read by column index, so it needs an entry for each column.
            val duration = info?.durations?.get(index) ?: 0
            // Integer division truncates. Example: duration 30, maxHeight 200 px and maxTime 90
            // give 6000 / 90 = 66 px; the longest day gets the full maxHeight.
            val scaleHeight = (duration * maxHeight) / maxTime
            view.scaleImageView.setColorFilter(colorId, PorterDuff.Mode.SRC_IN)
            // The existing layout params are changed in place, so requestLayout below is needed
            // for the new height to apply.
            view.scaleImageView.layoutParams.height = scaleHeight
            // INVISIBLE keeps the column's space, so empty days keep the columns aligned.
            view.scaleImageView.visibility = if (scaleHeight > 0) VISIBLE else INVISIBLE
            view.scaleImageView.requestLayout()
        }
    }

}
