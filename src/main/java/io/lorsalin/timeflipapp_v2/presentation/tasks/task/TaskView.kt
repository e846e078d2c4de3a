/*
 * A task row showing a colour swatch, an icon and a styled label built from the task's name, its
 * tag and three flags. Every property setter stores its value and redraws the part it affects. The
 * flags, tag and label go through refreshLabel, while icon and color go through refreshIcon, so
 * properties may be set in any order. Property initializers bypass the setters, so the icon and
 * label views keep what the view_bt_task layout gives them until a setter first runs.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.util.setStyledText
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.Icon
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

class TaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bt_task, this, true)
    }

    // The layout's views under the names the view uses
    private val coloredImage: ImageView get() = findViewById<ImageView>(R.id.coloredImage)!!
    private val iconImage: ImageView get() = findViewById<ImageView>(R.id.iconImage)!!
    private val labelTextView: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.labelTextView)!!

    var icon: Icon? = null
        set(value) {
            field = value
            refreshIcon()
        }

    var billable: Boolean = false
        set(value) {
            field = value
            refreshLabel()
        }

    var pomodoro: Boolean = false
        set(value) {
            field = value
            refreshLabel()
        }
    var priority: Boolean = false
        set(value) {
            field = value
            refreshLabel()
        }

    // The getter gets its own JVM name so it does not clash with View.getTag()
    @get:JvmName("getTag_2")
    var tag: String? = ""
        set(value) {
            field = value
            refreshLabel()
        }

    var color: String? = null
        set(value) {
            field = value
            // Null or empty hides the swatch. Otherwise the string goes through Color.parseColor,
            // which throws IllegalArgumentException on a format it does not accept, and tints the
            // swatch. Example: "#3F51B5" shows a tinted swatch.
            coloredImage.visibility = if (value.isNullOrEmpty()) {
                View.GONE
            } else {
                coloredImage.imageTintList = ColorStateList.valueOf(Color.parseColor(value))
                View.VISIBLE
            }
            // Which icon variant is drawn depends on whether a colour is set, so the icon is
            // redrawn here as well.
            refreshIcon()
        }

    var label: String? = null
        set(value) {
            field = value
            refreshLabel()
        }

    /**
     * Without a colour the icon's black resource is used, and with one the white resource; a null
     * icon or missing variant falls back to ic_question. Example: color "#3F51B5" with an icon set
     * picks icon.white.
     */
    private fun refreshIcon() {
        iconImage.setImageDrawable(
            VectorDrawableCompat.create(
                context.resources,
                (if (color.isNullOrEmpty()) icon?.black else icon?.white) ?: R.drawable.ic_question,
                null
            )
        )
    }

    /**
     * A null or empty label is replaced by the task_name string, while the tag and the three flags
     * are passed as they stand, with a fixed false as the last argument.
     */
    private fun refreshLabel() {
        labelTextView.setStyledText(
            label.takeIf { !it.isNullOrEmpty() } ?: resources.getString(R.string.task_name),
            tag,
            billable,
            pomodoro,
            priority,
            false
        )
    }
}
