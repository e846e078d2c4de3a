package app.client.core.utils

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.client.core.common.showDialog

/*
 * Helpers the tracking page calls by these names: its host as an AppCompatActivity, and a
 * confirm dialog (the screens' message dialog with a cancel button that only closes it).
 */

/** The activity as an AppCompatActivity, or null when it is none (or the fragment has none). */
fun findAppCompat(activity: Activity?): AppCompatActivity? = activity as? AppCompatActivity

/** Asks with title and message; ok runs onOk, cancel only closes the dialog. */
fun AppCompatActivity.showConfirmDialog(
    @StringRes title: Int, @StringRes message: Int, @StringRes ok: Int, @StringRes cancel: Int,
    onOk: () -> Unit
) = showDialog(this, title, message, ok, cancel, onOk)
