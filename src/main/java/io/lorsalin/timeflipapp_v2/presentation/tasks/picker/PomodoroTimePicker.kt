/*
 * Shows an alert dialog with a number picker for choosing a pomodoro length in minutes, bound to a
 * CounterViewModel through data binding. The picker is limited to 1 to 60 minutes. On first
 * creation the minutes value is seeded from the fragment arguments. Save clears the picker's focus
 * and passes the selected minutes to an IndexCallback found in onAttach. Whenever the dialog is
 * dismissed, whether by Save, Cancel or otherwise, the soft keyboard is toggled.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.picker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.SinglePickerBinding
import app.task.picker.CounterViewModel
import app.task.picker.IndexCallback
import app.main.core.ui.util.findFragmentListener
import io.lorsalin.timeflipapp_v2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PomodoroTimePicker : DialogFragment() {

    private lateinit var binding: SinglePickerBinding
    private val viewModel: CounterViewModel by viewModel()

    var listener: IndexCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Debug messages are written only when the "PomodoroTimePicker" tag is loggable at DEBUG
        // level.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onCreateDialog ...")
        }

        super.onCreateDialog(savedInstanceState)

        val dialogTitle = makeDialogTitle()

        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_pomodoro_time_picker,
            null,
            false
        )

        binding.model = viewModel
        // The bounds are set directly on the picker and not through the binding, so any seeded
        // value is shown within 1 to 60.
        binding.minutesNumberPicker.maxValue = 60
        binding.minutesNumberPicker.minValue = 1

        // Seeding is skipped when saved state exists, so a value chosen before a configuration
        // change stays in the surviving view model.
        if(savedInstanceState == null) {

            val savedTime = arguments?.getInt("pomodoro.time", 25)

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "savedInstance is null ...")
                Log.d(TAG, "saved time = $savedTime")
            }

            viewModel.minutes.set(savedTime ?: 25)
        }


        // Clearing the picker's focus before reading makes a NumberPicker commit any number still
        // being typed into its edit field. The bound minutes then include that value.
        val dialog = AlertDialog
            .Builder(context, R.style.AlertDialogLight)
            .setView(binding.root)
            .setCustomTitle(dialogTitle)
            .setPositiveButton(R.string.save) { di: DialogInterface, i: Int ->
                binding.minutesNumberPicker.clearFocus()
                // If no listener was found, the choice is dropped silently. A null minutes value
                // is sent as 0.
                listener?.onIndexSelected(viewModel.minutes.get() ?: 0)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = findFragmentListener(this, IndexCallback::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun makeDialogTitle(): View {

        val titleView = TextView(context)
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal_grey_87))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        titleView.setText(R.string.task_pomodoro_time_dialog_title)

        val params: ConstraintLayout.LayoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

        // The 24 dp is turned into pixels with the system density: at density 3.0 it becomes 72
        // px, applied as the top margin and as padding on all four sides.
        params.topMargin = ((24 * Resources.getSystem().displayMetrics.density).toInt())
        titleView.layoutParams = params
        val padding = ((24 * Resources.getSystem().displayMetrics.density).toInt())
        titleView.setPadding(padding, padding, padding, padding)
        return titleView
    }


    // Toggles the soft keyboard when the picker is dismissed
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val inputManager: InputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Because toggleSoftInput flips the keyboard's current visibility, the outcome depends on
        // whether the keyboard was showing when the dialog closed.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }


    companion object {
        private const val TAG = "PomodoroTimePicker"
    }

}
