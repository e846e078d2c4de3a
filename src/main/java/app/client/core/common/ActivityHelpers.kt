/*
 * Thin wrappers over the app.tracker dialog and settings helpers and AppCompat calls, adding
 * defaults and checks; none keeps state.
 */
package app.client.core.common

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.tracker.createMessageDialog
import app.tracker.createPositiveMessageDialog
import app.tracker.openSystemSettings

/*
 * Helpers the device connection screen calls by these names: dialogs, the content view, the
 * system settings, the toolbar and toasts.
 */

fun createDialog(
    activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int,
    onOk: () -> Unit
): AlertDialog = createPositiveMessageDialog(activity, title, message, ok, onOk)

/**
 * onCancel defaults to a no-op, so callers may pass only onOk; the dialog shows at once.
 */
fun showDialog(
    activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int,
    @StringRes cancel: Int, onOk: () -> Unit, onCancel: () -> Unit = {}
) = createMessageDialog(activity, title, message, ok, cancel, onOk, onCancel).show()

/**
 * The !! throws NullPointerException when the activity has no view with the content id.
 */
fun getRootView(activity: Activity): View = activity.findViewById<View>(android.R.id.content)!!

fun openSettings(activity: Activity, action: String) = openSystemSettings(activity, action)

/**
 * The toolbar must become the action bar before supportActionBar is read; a null title hides the
 * title and leaves the toolbar's text unchanged.
 */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: String?, canBack: Boolean) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(title != null)
    supportActionBar?.setDisplayHomeAsUpEnabled(canBack)
    title?.let { toolbar.title = it }
}

fun Activity.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
