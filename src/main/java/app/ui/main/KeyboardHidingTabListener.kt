/*
 * Handles taps on the bottom navigation: it hides the soft keyboard, asks the activity to show its
 * firmware-updating message, and moves the activity's pager to the tapped tab.
 */
package app.ui.main

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import io.lorsalin.timeflipapp_v2.presentation.main.MainActivity

class KeyboardHidingTabListener(val activity: MainActivity) : AHBottomNavigation.OnTabSelectedListener {
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        // Hide keyboard
        hideKeyboard()
        activity.showFirmwareUpdatingMessage()
        if (!wasSelected) activity.binding.pager.setCurrentItem(position)
        // A repeat tap on the tab that is already selected returns false and leaves the pager
        // where it is.
        return !wasSelected
    }

    private fun hideKeyboard() {
        (activity.currentFocus?.windowToken)?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it, 0)
        }
    }
}
