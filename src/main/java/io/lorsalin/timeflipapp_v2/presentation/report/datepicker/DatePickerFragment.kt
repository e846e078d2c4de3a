package io.lorsalin.timeflipapp_v2.presentation.report.datepicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import app.calendar.range.DatesBoundsListener
import app.calendar.range.DateRangeViewModel
import app.databinding.CalendarBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.DateCategory
import unnamed.DatePresetClickListener

/**
 * The report's date range picker (also named app.core.main.ui.report.DatesBoundsPicker by its
 * callers), a bottom sheet opened fully: the presets (today, yesterday, this week, last week, this
 * month, last month) select their days in the calendar, the calendar selects a custom range, and
 * the apply button (shown while days are selected) hands the range to [datesBoundsListener] (the
 * parent fragment or the activity, where it listens) and closes the picker.
 */
class DatePickerFragment : BottomSheetDialogFragment() {

    companion object {
        /** Read by the button listener before it touches the picker (kept for its callers). */
        @JvmField
        val classInitTrigger = 0
    }

    private val viewModelLoader = DatePickerViewModelLoader(this)

    val viewModel: DateRangeViewModel
        get() = viewModelLoader()

    @JvmField
    var datesBoundsListener: DatesBoundsListener? = null

    private lateinit var binding: CalendarBaseBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setOnShowListener(BottomSheetExpander) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        datesBoundsListener = parentFragment as? DatesBoundsListener ?: activity as? DatesBoundsListener
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_date_picker, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val presets = listOf(binding.todayButton, binding.yesterdayButton, binding.thisWeekButton,
            binding.lastWeekButton, binding.thisMonthButton, binding.lastMonthButton)
        presets.forEachIndexed { kind, button: Button ->
            button.setText(DateCategory.values()[kind].stringValueResId)
            button.setOnClickListener(DatePresetClickListener(kind, this))
        }
        binding.resetButton.setText(R.string.date_picker_apply)
        binding.resetButton.setOnClickListener(DatePresetClickListener(6, this))
    }

    fun closePicker() {
        dismiss()
    }
}
