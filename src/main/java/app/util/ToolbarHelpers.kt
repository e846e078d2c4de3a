package app.util

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/*
 * The toolbar helper in the form the task statistics screen calls: the toolbar as the action bar
 * with this title, without Up (the screen has its own back button).
 */

fun AppCompatActivity.setupToolbar(toolbar: Toolbar?, @StringRes title: Int) {
    setSupportActionBar(toolbar)
    supportActionBar?.setTitle(title)
}
