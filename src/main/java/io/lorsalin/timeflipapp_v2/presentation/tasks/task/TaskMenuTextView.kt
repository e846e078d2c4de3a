/*
 * A labelled menu row that shows either a select button or, once a text value is set, a container
 * holding that text with a clear button. The init block inflates view_task_menu_text and gives
 * both buttons TextButtonClickListener instances. Those listeners stay in place only until
 * onSelectClick or onClearClick is assigned, because those setters install their own listeners.
 * textValue alone decides which of the two states is visible, and the child views are found by id
 * on each access.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorsalin.timeflipapp_v2.R
import android.widget.TextView
import unnamed.TextButtonClickListener

class TaskMenuTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context,
    attrs,
    0
) {
    companion object {
        private const val DEFAULT_VALUE = 0
    }

    // The layout's views under the names the view uses
    private val selectButton: TextView get() = findViewById<TextView>(R.id.selectButton)!!
    private val clearButton: View get() = findViewById<View>(R.id.clearButton)!!
    private val selectedContainer: View get() = findViewById<View>(R.id.selectedContainer)!!
    private val titleText: TextView get() = findViewById<TextView>(R.id.titleText)!!
    private val textView: TextView get() = findViewById<TextView>(R.id.textView)!!

    /** The screen's form of onSelectClick: a function of the tapped view. */
    fun setOnSelectClick(listener: (View) -> Unit) {
        // Goes through the onSelectClick setter, so the same rewiring of both the select button
        // and the text view applies.
        onSelectClick = OnClickListener(listener)
    }

    /** The screen's form of onClearClick: a function of the tapped view. */
    fun setOnClearClick(listener: (View) -> Unit) {
        onClearClick = OnClickListener(listener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_menu_text, this, true)
        // These init listeners are replaced, not chained, when the matching callback property is
        // assigned later.
        selectButton.setOnClickListener(TextButtonClickListener(DEFAULT_VALUE, this))
        clearButton.setOnClickListener(TextButtonClickListener(1, this))
    }

    /**
     * Assigning replaces the clear button's listener, including the one from init; a null value
     * leaves a listener that does nothing.
     */
    var onClearClick: OnClickListener? = null
        set(value) {
            field = value
            clearButton.setOnClickListener {
                value?.onClick(it)
            }
        }

    var title: String? = null
        set(value) {
            field = value
            titleText.text = value
        }

    /**
     * Any non-null value, even an empty string, shows the selected container and hides the select
     * button; null does the reverse and leaves the text view empty. Example: "Work" shows Work
     * beside the clear button, and a later null brings the select button back.
     */
    var textValue: String? = null
        set(value) {
            field = value
            textView.text = value
            if (value != null) {
                selectedContainer.visibility = View.VISIBLE
                selectButton.visibility = View.GONE
            } else {
                selectedContainer.visibility = View.GONE
                selectButton.visibility = View.VISIBLE
            }
        }

    var selectButtonTitle: String? = null
        set(value) {
            field = value
            selectButton.text = value
        }

    /**
     * Installs a forwarding listener on both the select button and the text view, so tapping the
     * shown value also counts as a select.
     */
    var onSelectClick: OnClickListener? = null
        set(value) {
            field = value
            selectButton.setOnClickListener(textButtonListener())
            textView.setOnClickListener(textButtonListener())
        }

    /**
     * Reads onSelectClick at click time rather than capturing it, so the callback used is the
     * property's current value; each call builds a fresh listener object.
     */
    private fun textButtonListener() = object : OnClickListener {
        override fun onClick(view: View) {
            onSelectClick?.onClick(view)
        }
    }
}
