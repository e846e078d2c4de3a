/*
 * Shows an alert dialog where the user enters an hour rate and picks a currency, then reports the
 * result to a listener. onAttach looks up the HourRateListener before the dialog is built.
 * onCreateDialog binds the layout to a DateBoundsViewModel and fills the currency wheel with one
 * label per Currency constant. On first creation only, it seeds the rate and currency from the
 * "hour.rate" argument, so a restored state is kept. Save sends a new HourRate built from the view
 * model, and Cancel sends onRateCleared.
 */
package io.lorsalin.timeflipapp_v2.presentation.report.hourratepicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.databinding.PickerDialogBinding
import app.ui.util.FragmentListenerLookup
import app.calendar.bounds.DateBoundsViewModel
import app.calendar.bounds.HourRateListener
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.HourRate
import io.lorsalin.timeflipapp_v2.domain.models.Currency
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HourRatePicker : DialogFragment() {

    private lateinit var binding: PickerDialogBinding
    /**
     * Resolved through Koin on first use, which is in onCreateDialog; NONE means the lazy adds no
     * locking.
     */
    private val viewModel: DateBoundsViewModel by
    lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(DateBoundsViewModel::class)
    }

    var eventHandler: HourRateListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.AlertDialogLight)
        val titleTextView = TextView(context).apply {
            setTextColor(requireContext().getColor(R.color.charcoal_grey_87))
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setText(R.string.report_edit_hour_rate)

            // Set the layout parameters for margins (24dp)
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts 24dp to pixels with the system display density; for example, a density
                // of 2.75 gives 66px.
                topMargin = (Resources.getSystem().displayMetrics.density * 24).toInt()
            }

            this.layoutParams = layoutParams
            val padding = (24 * Resources.getSystem().displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }


        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_hour_rate_picker, null, false)
        binding.viewModel = viewModel
        val displaySymbols: Array<String> = Array(Currency.values().size) { "" }
        for ((index, value) in Currency.values().withIndex()) {
            // Each label is the localized currency name followed by its symbol in parentheses. Its
            // position matches the constant's ordinal, which is the index the picker stores.
            displaySymbols[index] = getString(value.valueResId) + " (" + value.symbol + ")"
        }
        binding.currencyNumberPicker.apply {
            // Indices run from 0 to size-1, so each index maps to one displayedValues entry; with
            // three currencies the range is 0..2.
            maxValue = Currency.values().size - 1
            minValue = 0
            displayedValues = displaySymbols
        }

        if (savedInstanceState == null) {
            val hourRate = arguments?.getSerializable("hour.rate") as? HourRate
            viewModel.apply {
                hourRate?.let {
                    rate.set(it.rate)
                    currency.set(it.currency.ordinal)
                }
            }
        }
        return builder.setView(binding.root)
            .setCustomTitle(titleTextView)
            .setPositiveButton(R.string.save) { dialog, which ->
                binding.inputText.clearFocus()
                eventHandler?.onRateChanged(
                    HourRate(
                        viewModel.rate.get() ?: 0,
                        Currency.values()[viewModel.currency.get() ?: 0]
                    )
                )
            }.setNegativeButton(R.string.cancel) { dialog, which ->
                eventHandler?.onRateCleared()
            }.
            create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        eventHandler = FragmentListenerLookup.findFragmentListener(this, HourRateListener::class.java)
    }

    override fun onDetach() {
        super.onDetach()
    }
}
