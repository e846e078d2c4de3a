package app.client.core.common

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/*
 * Helpers the firmware update screen calls by these names: its toolbar with a close icon, and an
 * error shown as a toast.
 */

fun AppCompatActivity.setup(toolbar: Toolbar, showBackButton: Boolean, @DrawableRes backButtonDrawableId: Int) {
    setupToolbar(toolbar, null, showBackButton)
    toolbar.setNavigationIcon(backButtonDrawableId)
}

fun Activity.showErrorMessage(message: String) = showToast(message)
