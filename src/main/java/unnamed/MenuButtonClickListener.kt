package unnamed

import android.view.View
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskMenuView

/**
 * The first click listener of a TaskMenuView's buttons: kind 0 (select) passes the tap on to the
 * view's onSelectClick, any other kind (clear) to its onClearClick.
 */
class MenuButtonClickListener(private val kind: Int, private val view: TaskMenuView) : View.OnClickListener {
    override fun onClick(v: View) {
        (if (kind == 0) view.onSelectClick else view.onClearClick)?.onClick(v)
    }
}
