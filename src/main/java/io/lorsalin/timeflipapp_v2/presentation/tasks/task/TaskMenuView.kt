/*
 * A labelled menu row that switches between a select button and a container showing a chosen icon
 * with a clear button. Inflating view_task_menu installs MenuButtonClickListener instances on both
 * buttons, and the onSelectClick and onClearClick setters later replace them. Setting a non-null
 * icon moves the row into its selected state. Going back is done by resetSelection, which the
 * clear listener runs after the caller's callback. The child views are looked up by id on each
 * access.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorsalin.timeflipapp_v2.R
import android.widget.ImageView
import unnamed.MenuButtonClickListener

class TaskMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context,
    attrs,
    0
) {

    // The layout's views under the names the view uses
    private val selectButton: View get() = findViewById<View>(R.id.selectButton)!!
    private val clearButton: View get() = findViewById<View>(R.id.clearButton)!!
    private val selectedContainer: View get() = findViewById<View>(R.id.selectedContainer)!!
    private val iconImage: ImageView get() = findViewById<ImageView>(R.id.iconImage)!!
    private val titleText: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.titleText)!!

    /** The screen's form of onSelectClick: a function of the tapped view. */
    fun setOnSelectClick(listener: (View) -> Unit) {
        onSelectClick = OnClickListener(listener)
    }

    /** The screen's form of onClearClick: a function of the tapped view. */
    fun setOnClearClick(listener: (View) -> Unit) {
        onClearClick = OnClickListener(listener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_menu, this, true)

        selectButton.setOnClickListener(MenuButtonClickListener(DEFAULT_VALUE, this))
        clearButton.setOnClickListener(MenuButtonClickListener(1, this))
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Because it is declared inside the class, the companion can reach the private view
         * getters of the given instance. Visibility is set here because the icon setter only
         * changes visibility for a non-null icon, so assigning null alone would leave the
         * container showing.
         */
        private fun resetSelection(view: TaskMenuView) {
            view.selectedContainer.visibility = View.GONE
            view.selectButton.visibility = View.VISIBLE
            view.icon = null
        }
    }

    /**
     * Example: a drawable shows the container with that image, while null clears the image but
     * keeps whichever state is already visible.
     */
    var icon: Drawable? = null
        set(value) {
            field = value
            iconImage.setImageDrawable(value)
            if (value != null) {
                selectedContainer.visibility = View.VISIBLE
                selectButton.visibility = View.GONE
            }
        }

    /**
     * Replaces the select button's listener, including the one from init; null leaves a listener
     * that does nothing.
     */
    var onSelectClick: OnClickListener? = null
        set(value) {
            field = value
            selectButton.setOnClickListener {
                value?.onClick(it)
            }
        }

    /**
     * The callback runs first, while the row still shows the selected icon, and then the row is
     * reset; the reset happens even when the value is null.
     */
    var onClearClick: OnClickListener? = null
        set(value) {
            field = value
            clearButton.setOnClickListener {
                value?.onClick(it)
                resetSelection(this)
            }
        }

    var title: String? = null
        set(value) {
            field = value
            titleText.text = value
        }
}
