/*
 * Handles clicks on the task screen with one listener type serving many controls: the integer
 * given at construction picks a branch, and each handled branch casts owner to TaskActivity.
 * Branches either show a dialog fragment through the activity's fragment manager, seeded from the
 * view model, or write straight into the view model's LiveData. Branches 1, 6 and 10 look up a
 * Switch under the clicked view, so that view must contain it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Switch
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.NumberPickerModel
import io.lorsalin.timeflipapp_v2.presentation.report.hourratepicker.HourRatePicker
import io.lorsalin.timeflipapp_v2.presentation.report.numberpicker.NumberPicker
import io.lorsalin.timeflipapp_v2.presentation.report.tagdialog.TagDialog
import io.lorsalin.timeflipapp_v2.presentation.tasks.task.TaskActivity
import app.task.picker.PickerAdapter

// Click handler for the task screen; `where` selects which control it serves.
class TaskClickListener(val where: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (where) {
            // Seeds the picker with the current pomodoro time, or 0 when none is set.
            0 ->
                NumberPicker.newInstance(NumberPickerModel.create(
                        1,
                        60,
                        1,
                        (owner as TaskActivity).viewModel.pomodoroTimeLiveData.value ?: 0,
                        owner.getString(R.string.pomodoro_timeIntervalPicker_title),
                        R.drawable.ic_pomodoro_transparent))
                        .show((owner as TaskActivity).supportFragmentManager, "NumberPicker")
            // Copies the switch's checked state into the view model.
            1 -> (owner as TaskActivity)
                    .viewModel.changeStateLiveData.value = (view.findViewById<Switch>(R.id.changeStateSwitch).isChecked)
            // Both the colour and its name are cleared together.
            2 -> {
                (owner as TaskActivity).viewModel.colorLiveData.value = null
                (owner as TaskActivity).viewModel.colorNameLiveData.value = null
            }
            3 -> (owner as TaskActivity).showPicker(PickerAdapter.PickerMode.COLORS)
            4 -> (owner as TaskActivity).viewModel.apply {
                // The tag is cleared too when it matches the removed icon's name.
                val iconName = iconLiveData.value?.name?.let { o.c0.g.a(it) }
                // The check runs before the icon is cleared, because iconName is read from
                // iconLiveData.
                if (iconName == tagLiveData.value) {
                    tagLiveData.value = null
                }
                iconLiveData.value = null }
            5 -> (owner as TaskActivity).showPicker(PickerAdapter.PickerMode.ICONS)
            // The picker opens only when the switch is checked; otherwise the click does nothing.
            6 -> if ((view.findViewById<Switch>(R.id.changeStateSwitch)).isChecked)
                HourRatePicker()
                        .apply {
                            arguments = Bundle().apply {
                                // The current hour rate is passed under the key "hour.rate".
                                putSerializable("hour.rate", (owner as TaskActivity).viewModel.hourRate) } }
                        .show((owner as TaskActivity).supportFragmentManager, "HourRatePicker")
            // Same dialog as branch 6, but shown without checking the switch.
            7 -> HourRatePicker()
                        .apply {
                            arguments = Bundle().apply {
                                putSerializable("hour.rate", (owner as TaskActivity).viewModel.hourRate)
                            }
                        }
                        .show((owner as TaskActivity).supportFragmentManager, "HourRatePicker")
            // The dialog gets an empty argument bundle.
            8 -> TagDialog()
                        .apply {
                            arguments = Bundle()
                        }
                        .show((owner as TaskActivity).supportFragmentManager, "TagDialog")
            // Removes the task's tag through the view model.
            9 -> (owner as TaskActivity).viewModel.setTag(null)
            // With the switch checked, a picker seeded with 10 opens instead of the stored value;
            // unchecked, the minutes are set to 0.
            10 -> {
                if ((view.findViewById<Switch>(R.id.changeStateSwitch)).isChecked)
                    NumberPicker.newInstance(NumberPickerModel.create(
                            1,
                            60,
                            1,
                            10,
                            (owner as TaskActivity)
                                    .getString(R.string.pomodoro_timeIntervalPicker_title),
                            R.drawable.ic_pomodoro_transparent))
                            .show((owner as TaskActivity).supportFragmentManager, "NumberPicker")
                else (owner as TaskActivity).viewModel.setMinutes(0)
            }
            else -> throw NullPointerException()
        }
    }
}
