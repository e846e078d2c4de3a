/*
 * Shows a task emblem: a bordered vector whose inner polygon is filled from a colour string, with
 * a task icon over it. Setting color recolours that path and then refreshes the icon, while
 * setting icon refreshes only the icon. Both read the other property's current value.
 */
package io.lorsalin.timeflipapp_v2.presentation.statistic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.Icon
import com.devs.vectorchildfinder.VectorChildFinder

class TaskEmblemView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {

    var icon: Icon? = null
        set(value) {
            field = value
            updateIcon()
        }

    var color: String? = null
        set(value) {
            // This layout's own views, non-null as the SDK's android.jar types findViewById
            fun <T : View> findViewById(id: Int): T = this@TaskEmblemView.findViewById<T>(id)!!
            // Stored before updateIcon runs, so the icon choice sees the new colour.
            field = value
            // Recolours the inner path of the bordered task vector
            val path = VectorChildFinder(context, R.drawable.ic_task_bordered, findViewById<ImageView>(R.id.borderImage))
                .findPathByName(context.getString(R.string.main_tasks_polygon_inner_name))
            if (path != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a
                // null colour restores white.
                path.fillColor = if (value != null) Color.parseColor(value) else Color.WHITE
            }
            updateIcon()

            findViewById<ImageView>(R.id.borderImage).invalidate()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_emblem, this, true)
    }

    private fun updateIcon() {
        // This layout's own views, non-null as the SDK's android.jar types findViewById
        fun <T : View> findViewById(id: Int): T = this@TaskEmblemView.findViewById<T>(id)!!
        // No colour selects the black icon and any colour the white one; a missing icon or id
        // falls back to ic_question.
        val iconId = if (color == null) icon?.black else icon?.white
        val iconImage = findViewById<ImageView>(R.id.iconImage)
        iconImage.setImageDrawable(context.getDrawable(iconId ?: R.drawable.ic_question))
    }
}
