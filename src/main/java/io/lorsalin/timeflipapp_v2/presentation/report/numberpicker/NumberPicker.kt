/*
 * Shows a dialog with a number wheel configured from a NumberPickerModel passed in the arguments,
 * and reports the chosen number to a PickerListener. newInstance stores the model under
 * "number.picked". onCreateDialog reads it back, sets the range, editability, logo and title, and
 * binds the wheel to a StatusViewModel whose counter holds the value. onAttach resolves the
 * listener before the dialog is built. The save button sends the counter, while the close icon
 * only dismisses.
 */
package io.lorsalin.timeflipapp_v2.presentation.report.numberpicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.PickerLayoutBinding
import app.ui.util.FragmentListenerLookup
import app.report.picker.PickerListener
import app.report.picker.StatusViewModel
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.NumberPickerModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NumberPicker : DialogFragment() {

    private lateinit var binding: PickerLayoutBinding
    private val viewModel: StatusViewModel by
    lazy(LazyThreadSafetyMode.NONE) { getViewModel(StatusViewModel::class) }

    var eventHandler: PickerListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(context, R.style.AlertDialogLight)
        // Requires the argument stored by newInstance; if it is absent, the cast throws.
        val numberPicked = arguments?.getSerializable("number.picked") as NumberPickerModel
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_number_picker, null, false)
        binding.model = viewModel
        binding.NumberPicker.apply {
            maxValue = numberPicked.maxValue
            minValue = numberPicked.minValue
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // typing a value directly is only possible when hasEditableInput is true.
            descendantFocusability =
                if (numberPicked.hasEditableInput)
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
                else
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        if (savedInstanceState == null) {
            // Seeds the counter only on first creation, leaving a value kept by the view model
            // across recreation untouched.
            if (numberPicked.initValue != viewModel.counter.get()) {
                viewModel.counter.set(numberPicked.initValue)
            }
        }
        return builder.setView(binding.root)
            .run {
                val logoId = numberPicked.logoId
                // A null logoId hides the image with GONE, so it takes no layout space.
                if (logoId != null) {
                    binding.logoImageView.apply {
                        setImageResource(logoId)
                        visibility = View.VISIBLE
                    }
                } else {
                    binding.logoImageView.visibility = View.GONE
                }
                viewModel.statusText.set(numberPicked.title)
                // The dialog stays open after saving; only the close icon dismisses it here.
                binding.saveButton.setOnClickListener {
                    eventHandler?.onPositionSelected(
                        viewModel.counter.get(),
                    )
                }
                binding.exitImage.setOnClickListener { dismiss() }
                create()
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        eventHandler = FragmentListenerLookup.findFragmentListener(this, PickerListener::class.java)
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {

        fun newInstance(pickerModel: NumberPickerModel): NumberPicker {
            val args = Bundle()
            args.putSerializable("number.picked", pickerModel)
            return NumberPicker().apply {
                arguments = args
            }
        }
    }
}
