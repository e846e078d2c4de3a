/*
 * A labelled row pairing a text value with an on/off switch, built by inflating
 * view_task_menu_switch into itself. Each setter writes straight into the inflated child views,
 * which are looked up by id on every access rather than cached. The value and the switch move
 * together: giving a text turns the switch on, and clearing it turns the switch off and blanks the
 * text through reset(). Click callbacks are stored as properties and rewired onto the child views
 * whenever they are assigned, directly or through the lambda forms.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorsalin.timeflipapp_v2.R
import android.widget.TextView

class TaskMenuSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(
    context,
    attrs,
    0
){
    /**
     * Each assignment replaces the text view's click listener with one that forwards to the new
     * value; assigning null leaves a listener that does nothing, so the text stays clickable.
     */
    var onValueClick: OnClickListener? = null
        set(value) {
            field = value
            textView.setOnClickListener {
                value?.onClick(it)
            }
        }

    var onStateSwitched: OnClickListener? = null
        set(value) {
            field = value
            changeStateSwitch.setOnClickListener {
                value?.onClick(it)
            }
        }

    /**
     * Example: "25" shows 25 and checks the switch, while null unchecks it and shows an empty
     * string. Setting isChecked from code does not run the switch's click listener, so
     * onStateSwitched is not called from here.
     */
    var textValue: String? = null
        set(value) {
            field = value
            if (value != null) {
                textView.text = value
                changeStateSwitch.isChecked = true
            } else {
                reset()
            }
        }

    var switched: Boolean = false
        // The switch's own state: a tap changes it without going through this setter.
        get() = changeStateSwitch.isChecked
        set(value) {
            field = value
            changeStateSwitch.isChecked = value
        }

    /**
     * Property initializers above assign their backing fields without running the setters, so no
     * view lookup happens before this inflation; every setter call must come after it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_task_menu_switch, this, true)
    }

    // The layout's views under the names the view uses
    private val textView: TextView get() = findViewById<TextView>(R.id.textView)!!
    /**
     * Each getter calls findViewById on every access, and the !! throws a NullPointerException if
     * the inflated layout lacks the id.
     */
    private val changeStateSwitch: android.widget.Switch get() = findViewById<android.widget.Switch>(R.id.changeStateSwitch)!!
    private val titleText: TextView get() = findViewById<TextView>(R.id.titleText)!!

    /** The screen's form of onValueClick: a function of the tapped view. */
    fun setOnValueClick(listener: (android.view.View) -> Unit) {
        onValueClick = OnClickListener(listener)
    }

    /** The screen's form of onStateSwitched: a function of the tapped switch. */
    fun setOnStateSwitched(listener: (android.view.View) -> Unit) {
        onStateSwitched = OnClickListener(listener)
    }

    /**
     * Clears only the value and the switch; the title and both callbacks are kept.
     */
    fun reset() {
        changeStateSwitch.isChecked = false
        textView.text = ""
    }

    var title: String? = null
        set(value) {
            field = value
            titleText.text = value
        }
}
