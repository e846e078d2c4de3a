package unnamed

import android.view.View
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuTextView

/**
 * The first click listener of a TaskMenuTextView's buttons: kind 0 (select) passes the tap on to
 * the view's onSelectClick, any other kind (clear) to its onClearClick.
 */
class TextButtonClickListener(private val kind: Int, private val view: TaskMenuTextView) : View.OnClickListener {
    override fun onClick(v: View) {
        (if (kind == 0) view.onSelectClick else view.onClearClick)?.onClick(v)
    }
}
