/*
 * A DialogFragment that shows hour and minute NumberPickers in an AlertDialog and reports a
 * duration in seconds. The binding gets PageCacheViewModel as metric, and that view model's
 * loadEvents and errorEvents carry the hour and minute selections that toSeconds receives.
 * TimePickerSettings comes from the field or the "settings" argument and supplies the title,
 * picker ranges, labels and conversion. onAttach finds the ValueSelectedListener, onCreateDialog
 * resolves settings and fills the pickers, and Save sends toSeconds of the two selections to that
 * listener.
 */
package io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import io.lorsalin.timeflipapp_v2.R
import app.cache.viewmodel.PageCacheViewModel
import app.cache.viewmodel.PickerUnit
import app.cache.viewmodel.ValueSelectedListener
import app.databinding.MetricPickerBaseBinding
import io.lorsalin.timeflipapp_v2.presentation.statistic.timepicker.settings.TimePickerSettings
import app.ui.util.findFragmentListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

open class TimePicker: DialogFragment() {

    val viewModel: PageCacheViewModel by viewModel()

    /**
     * Can be assigned before the dialog is created. onCreateDialog reads the argument only while
     * this is still null.
     */
    var settings: TimePickerSettings? = null
    lateinit var binding: MetricPickerBaseBinding
    private var listener: ValueSelectedListener? = null

    /**
     * Cancel adds no action beyond the dismissal AlertDialog performs on any button press.
     */
    protected object CancelListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, id: Int) {
            // left blank
        }
    }


    /**
     * Called from onStart so subclasses can act once the dialog is showing.
     */
    open fun onPickerReady() {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(context, R.style.AlertDialogLight)

        val titleView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal_grey_87))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                // 24 dp converted to pixels with the system density, for example 72 px at density
                // 3.0.
                topMargin = (24 * Resources.getSystem().displayMetrics.density).toInt()
            }
            val guideline24 = (24 * Resources.getSystem().displayMetrics.density).toInt()
            setPadding(guideline24, guideline24, guideline24, guideline24)
        }

        // Inflated without a parent so the root can be handed to setView.
        binding = DataBindingUtil
            .inflate<MetricPickerBaseBinding>(
                LayoutInflater.from(context),
                R.layout.fragment_time_picker, null, false
            )
            .apply {
                this.metric = viewModel
            }

        if (settings == null) {
            arguments?.let {
                // Read whenever settings are not yet set; the cast throws if the argument is missing or of
                // another type.
                settings = it.getSerializable("settings") as TimePickerSettings
            }
        }

        titleView.text = settings?.title
        // Runs after settings is resolved. With null settings the pickers stay unconfigured.
        updatePickers()

        builder
            .setView(binding.root)
            .setCustomTitle(titleView)

            .setPositiveButton(R.string.save) { _, _ ->
                settings?.let {
                    // listener is null when onAttach found none, and then Save reports nothing.
                    listener?.onValueSelected(
                        it.toSeconds(
                            viewModel.loadEvents.get(),
                            viewModel.errorEvents.get()
                        )
                    )
                }
            }
            .setNegativeButton(R.string.cancel, CancelListener)
        return builder.create()
    }

    fun updatePickers() {
        settings?.let {
            with(binding.hourPicker) {
                // Old labels are dropped before min and max change, so they cannot mismatch the
                // new range.
                setDisplayedValues(null)
                minValue = 0
                // With min 0 and max getCount, the picker has getCount + 1 positions, and
                // getValues must supply at least that many labels.
                maxValue = it.getCount(PickerUnit.Hours)
                displayedValues = it.getValues(PickerUnit.Hours)
            }
            with(binding.minutePicker) {
                setDisplayedValues(null)
                minValue = 0
                maxValue = it.getCount(PickerUnit.Minutes)
                displayedValues = it.getValues(PickerUnit.Minutes)
            }
            with(viewModel) {
                // The minute index comes straight from settings, but the hour index is whole hours
                // of seconds divided by the step. For example, 7200 seconds is 2 hours, which
                // gives index 2 with step 1 or index 1 with step 2.
                val minutes = it.index
                ((TimeUnit.SECONDS.toHours(it.seconds.toLong()).toInt()) / it.hoursInterval.step).let { newValue ->
                    if (errorEvents.get() != minutes)
                        errorEvents.set(minutes)
                    if (loadEvents.get() != newValue)
                        loadEvents.set(newValue)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved on attach, before onCreateDialog, so Save can use it. The result may be null.
        listener = findFragmentListener(ValueSelectedListener::class.java)
    }

    override fun onStart() {
        super.onStart()
        onPickerReady()
    }
}
