package app.util

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.client.core.common.setupToolbar

/*
 * The toolbar helper in the form the task statistics screen calls: a titled toolbar as the action
 * bar, without Up (the screen has its own back button).
 */

fun AppCompatActivity.setupToolbar(toolbar: Toolbar, @StringRes title: Int) = setupToolbar(toolbar, getString(title), false)
