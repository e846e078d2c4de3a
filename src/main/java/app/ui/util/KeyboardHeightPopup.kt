/*
 * Measures the soft keyboard's height with a zero-width, full-height popup over the activity's
 * content view. On each global layout pass it compares the popup's visible display frame with the
 * screen size. It sends the height and the current orientation to a single ScrollListener, and
 * setListener turns these reports into open and close calls. Call show or start to display the
 * popup, and call destroy or close to remove the layout listener, drop the observer and dismiss
 * the popup.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import io.lorsalin.timeflipapp_v2.R

class KeyboardHeightPopup(private val activity: Activity) : PopupWindow(activity), ViewTreeObserver.OnGlobalLayoutListener {
    private var observer: ScrollListener? = null
    private var portraitKeyboardHeight: Int = 0
    private var landscapeKeyboardHeight: Int = 0
    private var keyboardShown: Boolean = false

    private val popupView: View
    private val parentView: View

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = inflater.inflate(R.layout.popup_window, null, false)
        contentView = popupView
        // Resize mode together with INPUT_METHOD_NEEDED makes the popup's window shrink when the
        // keyboard appears, and the visible-frame measurement depends on that.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        parentView = activity.findViewById<View>(android.R.id.content)!!
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT

        popupView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (popupView == null) return

        val screenSize = Point()
        activity.windowManager.defaultDisplay.getSize(screenSize)

        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)

        val orientation = activity.resources.configuration.orientation
        val keyboardHeight: Int

        // A zero gap means no keyboard; any other gap is stored for its orientation, so a 2000 px
        // screen with the frame bottom at 1200 gives 800.
        keyboardHeight = if (screenSize.y - rect.bottom == 0) {
            0
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (screenSize.y - rect.bottom).also { portraitKeyboardHeight = it }
        } else {
            // Landscape orientation
            (screenSize.y - rect.bottom).also { landscapeKeyboardHeight = it }
        }

        notifyHeightChanged(keyboardHeight, orientation)
    }

    fun destroy() {
        popupView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        observer = null
        dismiss()
    }

    fun notifyHeightChanged(keyboardHeight: Int, orientation: Int) {
        keyboardShown = keyboardHeight > 0

        if (observer != null) {
            observer!!.onScrolled(keyboardHeight, orientation)
        }
    }

    fun setObserver(observer: ScrollListener) {
        this.observer = observer
    }
    /** Told when the keyboard opens and when it closes (the task editor's form of the observer). */
    interface KeyboardListener {
        fun onKeyboardOpened()
        fun onKeyboardClosed()
    }

    /** True while the last height seen was above zero. */
    val isKeyboardOpened: Boolean
        get() = keyboardShown

    /** Reports heights to the listener as opened (above zero) or closed. */
    fun setListener(listener: KeyboardListener) = setObserver(object : ScrollListener {
        override fun onScrolled(dy: Int, dx: Int) {
            // The second argument carries the orientation, not a distance, and is ignored here.
            if (dy > 0) listener.onKeyboardOpened() else listener.onKeyboardClosed()
        }
    })

    fun start() = show()

    fun close() = destroy()

    fun show() {
        if (isShowing) return
        // Showing is posted to the content view instead of done at once, and a call while the
        // popup is already showing returns early.
        parentView.post {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }
}
