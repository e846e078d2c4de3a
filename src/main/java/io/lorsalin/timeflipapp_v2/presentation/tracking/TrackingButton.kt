/*
 * A compound view that inflates its own layout and shows a lock, play or pause icon, or a progress
 * indicator in place of the icon for IN_PROGRESS. Assigning state records the old value in
 * previousState and redraws at once. Clicks and long clicks on the container go to listener
 * objects that receive this button. The host fills in onStateChangeListener and canExecuteChecker.
 */
package io.lorsalin.timeflipapp_v2.presentation.tracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.tracking.button.TrackingButtonClickListener
import app.tracking.button.TrackingButtonListener
import app.tracking.button.TrackingButtonLongClickListener
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState.*

class TrackingButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    // Starts as LOCK and keeps that until state is first assigned; @JvmField exposes it to Java as
    // a plain field.
    @JvmField var previousState = LOCK
    // A property initializer writes the backing field directly, so PAUSE here neither runs the
    // setter nor calls setupState; the layout's own defaults show until the first assignment.
    var state: TrackingButtonState = PAUSE
        set(value) {
            // Must be read before field is overwritten. Assigning the same value still redraws and
            // makes previousState equal to state; setStateIfChanged avoids that.
            previousState = field
            field = value
            setupState(value)
        }

    var onStateChangeListener: TrackingButtonListener? = null
    var canExecuteChecker: ((() -> Boolean))? = null

    init {
        // This layout's own views, non-null as the SDK's android.jar types findViewById
        fun <T : View> findViewById(id: Int): T = this@TrackingButton.findViewById<T>(id)!!
        // Attaching to this layout must happen before any findViewById below, or the non-null
        // assertion throws.
        LayoutInflater.from(context).inflate(R.layout.view_tracking_button, this, true)
        findViewById<ConstraintLayout>(R.id.buttonContainer).setOnClickListener(TrackingButtonClickListener(this))
        findViewById<ConstraintLayout>(R.id.buttonContainer).setOnLongClickListener(TrackingButtonLongClickListener(this))
    }

    // A state without an icon shows the progress indicator instead of the button.
    private fun setupState(state: TrackingButtonState) {
        // This layout's own views, non-null as the SDK's android.jar types findViewById
        fun <T : View> findViewById(id: Int): T = this@TrackingButton.findViewById<T>(id)!!
        // The when is an expression with no else branch, so a new enum constant fails to compile
        // here until it gets an icon or null.
        val iconResId = when (state) {
            PAUSE -> R.drawable.ic_pause
            LOCK -> R.drawable.ic_lock
            PLAY -> R.drawable.ic_play
            IN_PROGRESS -> null
        }
        if(iconResId != null){
            // INVISIBLE rather than GONE keeps both views' space, so the button's size does not
            // change between states.
            findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.button).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.button).setImageDrawable(ContextCompat.getDrawable(context, iconResId))
        }else{
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.button).visibility = View.INVISIBLE
        }
    }

    companion object {
        // Returns true when the button's state was changed.
        @JvmStatic
        fun setStateIfChanged(button: TrackingButton, state: TrackingButtonState) =
                if (button.state == state) {
                    false
                } else {
                    button.state = state
                    true
                }
    }

}
