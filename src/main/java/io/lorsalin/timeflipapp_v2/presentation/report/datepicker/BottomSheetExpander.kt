/*
 * A single show listener that, once a bottom-sheet dialog appears, opens its sheet fully expanded
 * and stops it from resting in the collapsed state.
 */
package io.lorsalin.timeflipapp_v2.presentation.report.datepicker

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.lorsalin.timeflipapp_v2.R

object BottomSheetExpander : DialogInterface.OnShowListener {

    override fun onShow(invocation: DialogInterface?) {
        // Registering this on any dialog other than a BottomSheetDialog makes this cast throw.
        val dialog = invocation as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
        }
    }
}
