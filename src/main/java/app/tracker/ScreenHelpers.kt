/*
 * Top-level helpers over an Activity. They build AlertDialogs whose buttons run the given lambdas
 * through CallbackClickListener and show snackbars on the window's content view through
 * SnackbarHelper. They also launch a system settings screen and provide thin wrappers that adapt
 * the view models' observe and connect calls to nullable types.
 */
package app.tracker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.domain.result.Resource
import app.lorsalin.model.BluetoothReadiness
import app.lorsalin.model.DeviceConnectionState
import app.lorsalin.viewmodel.ConnectionController
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.ui.dialog.CallbackClickListener
import app.ui.util.SnackbarHelper
import io.lorsalin.timeflipapp_v2.R

/*
 * Helpers the base activities call by these names: dialogs, snackbars on the content view, the
 * system settings and the default forms of the cube observers.
 */

fun createMessageDialog(
    activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int,
    @StringRes cancel: Int, onOk: () -> Unit, onCancel: () -> Unit
): AlertDialog = AlertDialog.Builder(activity)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(ok, CallbackClickListener(0, 0, 0, onOk))
    .setNegativeButton(cancel, CallbackClickListener(0, 0, 0, onCancel))
    .create()

/**
 * Like createMessageDialog, but with only a positive button.
 */
fun createPositiveMessageDialog(
    activity: Activity, @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int,
    onOk: () -> Unit
): AlertDialog = AlertDialog.Builder(activity)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(ok, CallbackClickListener(0, 0, 0, onOk))
    .create()

/**
 * Only the app-details action gets a package: URI, which points it at this app's own page; other
 * actions go out bare. With no matching activity, startActivity throws ActivityNotFoundException.
 */
fun openSystemSettings(activity: Activity, action: String) {
    val intent = Intent(action)
    if (action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
        intent.data = Uri.fromParts("package", activity.packageName, null)
    }
    activity.startActivity(intent)
}

/**
 * The !! turns an absent content view into an exception instead of a null.
 */
private fun rootView(activity: Activity): View = activity.findViewById<View>(android.R.id.content)!!

fun showStatusMessage(activity: Activity, @StringRes message: Int, @ColorRes color: Int?) =
    SnackbarHelper.instance.showMessage(rootView(activity) as View, activity.getString(message), color)

/**
 * Hints always use the cool_grey colour.
 */
fun showHintMessage(activity: Activity, @StringRes message: Int) =
    SnackbarHelper.instance.showMessage(rootView(activity) as View, activity.getString(message), R.color.cool_grey)

fun showWarningMessage(activity: Activity, @StringRes message: Int, @ColorRes color: Int) =
    SnackbarHelper.instance.showMessage(rootView(activity) as View, activity.getString(message), color)

/**
 * The cast only changes the generic type for the callee, which takes non-null observers; because
 * of erasure it is not checked at run time.
 */
fun ConnectionController.observeBluetoothReadiness(observer: Observer<BluetoothReadiness?>) =
    observeReadinessWithOwner(observer as Observer<BluetoothReadiness>, null)

fun LorsaLinViewModel.observeConnectionState(observer: Observer<DeviceConnectionState?>) =
    observeConnectionState(observer as Observer<DeviceConnectionState>, null)

/**
 * A null address skips the connection attempt and yields null instead of a LiveData.
 */
fun LorsaLinViewModel.observeDeviceData(mac: String?): LiveData<Resource<Boolean>>? =
    mac?.let { connect(it, false) }
