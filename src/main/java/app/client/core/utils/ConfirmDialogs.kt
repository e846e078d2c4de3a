package app.client.core.utils

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.ble2.AppUtils
import app.client.core.common.showDialog

/*
 * Helpers the tracking page calls by these names: its host as an AppCompatActivity, and a
 * confirm dialog (the screens' message dialog with a cancel button that only closes it).
 */

/** AppUtils.findActivity under the name the tracking page calls: the activity as an AppCompatActivity, or null. */
fun findAppCompat(activity: Activity?): AppCompatActivity? = AppUtils.findActivity(activity)

/** Asks with title and message; ok runs onOk, cancel only closes the dialog. */
fun AppCompatActivity.showConfirmDialog(
    @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int, @StringRes cancel: Int,
    onOk: () -> Unit
) = showDialog(this, title, message, ok, cancel, onOk)
