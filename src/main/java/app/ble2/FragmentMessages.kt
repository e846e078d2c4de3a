package app.ble2

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import app.ui.util.SnackbarHelper

/*
 * Messages the task list page shows by these names: a snackbar over the fragment's view, in the
 * default colour or in the given colour resource. Nothing shows while the fragment has no view.
 */

fun Fragment.showMessage(message: String) {
    view?.let { SnackbarHelper.instance.showMessage(it, message, null) }
}

fun Fragment.showColoredMessage(message: String, @ColorRes color: Int) {
    view?.let { SnackbarHelper.instance.showMessage(it, message, color) }
}
