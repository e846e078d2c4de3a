package io.lorsalin.timeflipapp_v2.extensions

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ObservableField
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.ui.util.SnackbarHelper

/*
 * Helpers the task editor calls by these names: its toolbar, snackbar messages over the content
 * view and the side settings of the cube side a task is assigned to.
 */

/** The toolbar as the action bar, titled with the title's current text, with Up when canBack. */
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, title: ObservableField<String>, canBack: Boolean) {
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(title.get() != null)
    supportActionBar?.setDisplayHomeAsUpEnabled(canBack)
    title.get()?.let { toolbar.title = it }
}

fun Activity.showMessage(message: String) =
    SnackbarHelper.instance.showMessage(findViewById<View>(android.R.id.content), message, null)

/** The string resource as a message, on the colour resource (default colour when null). */
fun Activity.showMessage(@StringRes message: Int, @ColorRes color: Int?) =
    SnackbarHelper.instance.showMessage(findViewById<View>(android.R.id.content), getString(message), color)

/** Writes a side's colour and pomodoro to the cube (the device module's setSideSettings). */
fun LorsaLinViewModel.updateSideSettings(sideId: Int, color: String, isPomodoro: Boolean, pomodoroTime: Int?) =
    setSideSettings(sideId, color, isPomodoro, pomodoroTime) {}
