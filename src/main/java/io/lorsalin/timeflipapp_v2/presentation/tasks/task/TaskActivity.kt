/*
 * Runs the screen for creating or editing a task. It reads a task and a mode from the launch
 * intent and copies them into TaskEditViewModel, then wires the layout's rows to view-model calls.
 * It observes the view model's LiveData to show messages, enable Save, open dialogs and finish
 * with a result. Colour and icon choices use a bottom sheet holding a five-column PickerAdapter
 * grid, and opening it waits for the soft keyboard to close through a KeyboardHeightPopup that
 * runs from onResume to onPause. Saving builds a task and creates or updates it through the
 * repository, and an edit also updates the settings of a side the task is assigned to.
 */
package io.lorsalin.timeflipapp_v2.presentation.tasks.task

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.app.App
import io.lorsalin.timeflipapp_v2.data.model.HourRate
import io.lorsalin.timeflipapp_v2.data.model.Icon
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import app.databinding.TaskFragmentBinding
import io.lorsalin.timeflipapp_v2.domain.models.Task
import io.lorsalin.timeflipapp_v2.extensions.setupToolbar
import io.lorsalin.timeflipapp_v2.extensions.showMessage
import io.lorsalin.timeflipapp_v2.extensions.updateSideSettings
import app.base.activity.BaseActivity
import app.calendar.bounds.HourRateListener
import app.report.picker.PickerListener
import app.report.search.TextListener
import app.ui.util.KeyboardHeightPopup
import app.task.picker.PickerAdapter
import app.task.edit.TaskEditViewModel
import app.task.picker.IndexCallback
import io.lorsalin.timeflipapp_v2.presentation.report.hourratepicker.HourRatePicker
import io.lorsalin.timeflipapp_v2.presentation.report.tagdialog.TagDialog
import io.lorsalin.timeflipapp_v2.presentation.tasks.picker.PomodoroTimePicker
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The callbacks near the end of the class are where the rate, tag and pomodoro dialogs' choices
 * arrive; each one forwards the value to the view model or resets a switch.
 */
class TaskActivity :
    BaseActivity(),
    HourRateListener,
    TextListener,
    IndexCallback,
    PickerListener {

    /**
     * Comes from Koin's viewModel delegate, which keeps the instance in the activity's
     * ViewModelStore. It therefore outlives recreation, which is why onCreate seeds it only when
     * savedInstanceState is null.
     */
    private val viewModel: TaskEditViewModel by viewModel()
    /**
     * Assigned in onCreate; the getters below read it on each access, so using them before
     * setContentView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: TaskFragmentBinding

    // The layout's views under the names the screen uses
    private val toolbar get() = binding.toolbar
    private val colorTaskMenuItem get() = binding.menuView
    private val iconTaskMenuItem get() = binding.menuViewSecondary
    private val tagTaskMenuTextView get() = binding.menuTextView
    private val hourRateTaskMenuSwitchView get() = binding.switchView
    private val pomodoroTaskMenuSwitchView get() = binding.switchViewSecondary
    private val priorityTaskMenuSwitchView get() = binding.switchViewTertiary
    private val bottomSheetLayout get() = binding.container
    /**
     * Null until onCreateOptionsMenu has inflated the menu.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Null until onCreate builds it; the safe calls below tolerate that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Action bar height in pixels, or 0 if the theme does not resolve the attribute; it is
     * subtracted from the task view's height to size the sheet.
     */
    private var actionBarSize: Int = 0
    /**
     * Bound function reference to closeScreen, which onBackPressed calls.
     */
    private val closeScreenAction = ::closeScreen

    // Picker to show once the soft keyboard has been closed
    private var pickerDismissAction: () -> Unit = {}

    /**
     * Built in onCreate; getPickerTitleResId reads its currentMode when it is given no mode.
     */
    private lateinit var pickerAdapter: PickerAdapter
    /**
     * A new instance is made on every onResume and closed on every onPause.
     */
    private var subscription: KeyboardHeightPopup? = null
    /**
     * Set by onKeyboardOpened; onKeyboardClosed runs the waiting picker only while this is true,
     * so a close with no prior open does nothing.
     */
    private var keyboardShown: Boolean = false

    private var pendingIndex: Int = 0

    /**
     * Cached so that onCreateOptionsMenu can apply it whenever the menu is rebuilt.
     */
    private var saveEnabled: Boolean = false

    /**
     * Puts the adapter into COLORS mode and gives it the list; a null list is ignored. It is
     * registered only from openPicker.
     */
    private val colorsObserver = Observer<List<String>> { list ->
        list?.let {
            pickerAdapter.setMode(PickerAdapter.PickerMode.COLORS)
            pickerAdapter.setItems(it)
        }
    }

    /**
     * Empties both adapter lists before adding the icons and then redraws the whole grid. Because
     * onCreate observes iconsLiveData for the activity's lifetime, every new icon list switches
     * the adapter to ICONS mode.
     */
    private val iconsObserver = Observer<List<Icon>> { list ->
        list?.let {
            pickerAdapter.setMode(PickerAdapter.PickerMode.ICONS)
            pickerAdapter.colorItems.clear()
            pickerAdapter.iconItems.clear()
            pickerAdapter.iconItems.addAll(it)
            pickerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Shows text messages from the picker; null values are skipped.
     */
    private val messageObserver = Observer<String> {
        it?.let { message ->
            showMessage(message)
        }
    }

    /**
     * Shows messages given as string resource IDs; null values are skipped.
     */
    private val messageResIdObserver = Observer<Int> {
        it?.let { resId ->
            showMessage(resId, null)
        }
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, and that method copies
     * saveEnabled onto the Save item; a null value counts as false.
     */
    private val saveEnabledObserver = Observer<Boolean> {
        invalidateOptionsMenu()
        saveEnabled = it == true
    }

    /**
     * Hands the saved task back under "extra.task", hides the soft keyboard if a view has focus,
     * and closes the screen.
     */
    private val resultObserver = Observer<Task> {
        it?.let { task ->
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("extra.task", task)
                }
            )
            val windowToken = currentFocus?.windowToken
            if (windowToken != null) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
            finish()
        }
    }

    /**
     * Closes the screen with RESULT_OK and no data; false and null are ignored.
     */
    private val finishObserver = Observer<Boolean> {
        if (it == true) {
            setResult(Activity.RESULT_OK)
            val windowToken = currentFocus?.windowToken
            if (windowToken != null) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
            finish()
        }
    }

    /** Opens the picker a row asked for; its choice comes back through this screen's listeners. */
    private val pickerRequestObserver = Observer<String> { request ->
        when (request) {
            "rate" -> HourRatePicker()
                .apply { arguments = Bundle().apply { putSerializable("hour.rate", viewModel.rate) } }
                .show(supportFragmentManager, "HourRatePicker")
            "tag" -> TagDialog()
                .apply { arguments = Bundle() }
                .show(supportFragmentManager, "TagDialog")
            "pomodoro" -> PomodoroTimePicker()
                .apply { arguments = Bundle().apply { putInt("pomodoro.time", viewModel.pomodoroTime.value ?: 25) } }
                .show(supportFragmentManager, "PomodoroTimePicker")
        }
    }

    /**
     * Sets up the binding and the layout sizes, seeds the view model on a fresh launch, wires
     * every row and the picker sheet, then subscribes to the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_task)
        binding.viewModel = viewModel
        // Focus moves to the container after the first layout pass, once the views are attached.
        binding.container.post {
            binding.container.requestFocus()
        }
        val typedValue = TypedValue()
        val actionBarSize = if (theme.resolveAttribute(
                android.R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            // Converts the theme's dimension to pixels; for example, 56dp at a density of 3 gives
            // 168.
            TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
        } else {
            0
        }
        this.actionBarSize = actionBarSize
        // Only on a fresh launch; after recreation the retained view model already holds the
        // values.
        if (savedInstanceState == null) {
            val task = intent.getSerializableExtra("key.task") as? Task
            // A non-null cast, so a launch intent without this extra throws here.
            val taskMode = intent.getSerializableExtra("key.taskMode") as TaskMode
            viewModel.mode = taskMode
            // With no task the screen starts from the view model's defaults, as for a new task.
            if (task != null) {
                viewModel.isPomodoro.set(task.isPomodoro)
                viewModel.isHighPriority.set(task.isHighPriority)
                viewModel.name.set(task.name)
                viewModel.iconLiveData = viewModel.iconSource.load(task.icon)
                // The rate is applied only when both the rate and the currency are set, and the
                // switch is on only for a positive whole rate.
                if (task.hourlyRate != null && task.currency != null) {
                    viewModel.setHourRate(HourRate(task.hourlyRate!!.toInt(), task.currency!!))
                    viewModel.hasRate.set((task.hourlyRate!!.toInt() > 0))
                }
                viewModel.applyColor(task.color, false)
                viewModel.taskId = task.id
                viewModel.taskKey = task.key
                viewModel.localId = task.localId
                // Stored with a leading "#", so "work" becomes "#work"; a null tag stays null.
                viewModel.tag.set(task.tag?.let { "#$it" })
                // For 25 the label is "25 " followed by the short minutes string, and the raw
                // number goes to pomodoroTime.
                if (task.pomodoroTime != null) {
                    viewModel.pomodoroText.set(
                        "${task.pomodoroTime} ${App.getResourceString(R.string.minutes_short)}"
                    )
                    viewModel.pomodoroTime.value = task.pomodoroTime
                }
            }
        }
        setupToolbar(toolbar, viewModel.title, true)
        // Title of the tag row's select button.
        tagTaskMenuTextView.selectButtonTitle = "#"
        colorTaskMenuItem.setOnClearClick {
            viewModel.removeColor()
        }
        colorTaskMenuItem.setOnSelectClick {
            openPicker(PickerAdapter.PickerMode.COLORS)
        }
        iconTaskMenuItem.setOnClearClick {
            viewModel.removeIcon()
        }
        iconTaskMenuItem.setOnSelectClick {
            openPicker(PickerAdapter.PickerMode.ICONS)
        }
        // Turning the switch on opens the rate picker, and turning it off clears the rate;
        // onRateCleared later turns the switch back off if no rate was chosen.
        hourRateTaskMenuSwitchView.setOnStateSwitched {
            if (hourRateTaskMenuSwitchView.switched) {
                viewModel.showRatePicker()
            } else {
                viewModel.clearRate()
            }
        }
        hourRateTaskMenuSwitchView.setOnValueClick {
            viewModel.showRatePicker()
        }
        tagTaskMenuTextView.setOnSelectClick {
            viewModel.showTagDialog()
        }
        tagTaskMenuTextView.setOnClearClick {
            viewModel.removeTag()
        }
        // Same pattern for pomodoro: on opens the picker, off removes the time, and onDismiss
        // resets the switch.
        pomodoroTaskMenuSwitchView.setOnStateSwitched {
            if (pomodoroTaskMenuSwitchView.switched) {
                viewModel.showPomodoroPicker()
            } else {
                viewModel.removePomodoroTime()
            }
        }
        pomodoroTaskMenuSwitchView.setOnValueClick {
            viewModel.showPomodoroPicker()
        }
        priorityTaskMenuSwitchView.setOnStateSwitched {
            viewModel.isHighPriority.set(priorityTaskMenuSwitchView.switched)
        }
        // Both callback methods are empty, so the sheet's state changes trigger nothing here.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }
        // Posted so that taskView has been measured; for example, 1920 px minus a 168 px action
        // bar gives a sheet height of 1752 px.
        binding.taskView.post {
            bottomSheetLayout.layoutParams.height = binding.taskView.height - actionBarSize
            bottomSheetLayout.requestLayout()
        }
        // The sheet starts hidden until openPicker expands it.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // Each choice is applied to the view model and then the sheet is hidden again.
        pickerAdapter = PickerAdapter(
            { color ->
                viewModel.applyColor(color, true)
                collapseBottomSheet()
            },
            { icon ->
                viewModel.selectIcon(icon)
                collapseBottomSheet()
            }
        )
        binding.recyclerView.adapter = pickerAdapter
        // A grid of five columns for the swatches or icons.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 5)
        val editText = binding.editText
        // Tapping the editor focuses it and hides the sheet; returning false leaves the touch to
        // the EditText's normal handling.
        editText.setOnTouchListener { _, _ ->
            editText.requestFocus()
            collapseBottomSheet()
            false
        }
        viewModel.colorSource = viewModel.iconSource.load()
        // Observers are bound to this activity's lifecycle and receive updates only while it is
        // started.
        viewModel.pickerMessage.observe(this, messageObserver)
        viewModel.messageResId.observe(this, messageResIdObserver)
        viewModel.saveEnabled.observe(this, saveEnabledObserver)
        viewModel.resultLiveData.observe(this, resultObserver)
        viewModel.finishLiveData.observe(this, finishObserver)
        viewModel.iconsLiveData.observe(this, iconsObserver)
        viewModel.pickerRequest.observe(this, pickerRequestObserver)
    }

    override fun onResume() {
        super.onResume()
        // A new popup is created on each resume, so the listener always refers to the current
        // state of this activity.
        subscription = KeyboardHeightPopup(this).apply {
            setListener(object : KeyboardHeightPopup.KeyboardListener {
                override fun onKeyboardClosed() {
                    if (keyboardShown) {
                        keyboardShown = false
                        // Runs the waiting picker once and then clears it, so a later keyboard
                        // close does not open it again.
                        pickerDismissAction()
                        pickerDismissAction = {}
                    }
                }

                override fun onKeyboardOpened() {
                    keyboardShown = true
                    // Opening the keyboard hides the sheet so the two do not overlap.
                    collapseBottomSheet()
                }
            })
        }
        subscription?.start()
    }

    override fun onStart() {
        super.onStart()
        // Fetches the assigned tasks from the repository each time the screen starts.
        viewModel.assignedTasks2 = viewModel.taskRepository.getAssignedTasks()
    }

    override fun onPause() {
        super.onPause()
        // Stops keyboard tracking while the screen is paused; onResume builds a new popup.
        subscription?.close()
    }

    override fun onDestroy() {
        // Observers registered with this activity as lifecycle owner are also removed by LiveData
        // once it reaches DESTROYED, including the three not listed here.
        super.onDestroy()
        viewModel.pickerMessage.removeObserver(messageObserver)
        viewModel.messageResId.removeObserver(messageResIdObserver)
        viewModel.saveEnabled.removeObserver(saveEnabledObserver)
        viewModel.resultLiveData.removeObserver(resultObserver)
        viewModel.finishLiveData.removeObserver(finishObserver)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_task, menu)
        // The menu may be null, in which case nothing is found and the enabled state is not
        // applied.
        saveMenuItem = menu?.findItem(R.id.save)
        saveMenuItem?.isEnabled = saveEnabled
        return true
    }

    /**
     * Reports every item as handled; only Save triggers any work.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // NEW asks the repository to create the built task, and EDIT asks it to update it;
            // both results are stored on the view model.
            when (viewModel.mode) {
                TaskMode.NEW -> {
                    viewModel.createResult = viewModel.taskRepository.createTask(viewModel.buildTask())
                }
                TaskMode.EDIT -> {
                    val source = viewModel.buildTask()
                    viewModel.updateResult = viewModel.taskRepository.updateTask(source)
                    // Picks the first assigned task whose localTaskId equals the edited task's
                    // localId.
                    val assignedTask = viewModel.assignedTasks?.find {
                        it.localTaskId == source.localId
                    }
                    // Side settings change only when the edited task is assigned to a side; they
                    // receive the new colour, pomodoro flag and time.
                    if (assignedTask != null) {
                        val time = source.pomodoroTime
                        viewModel.context.updateSideSettings(
                            assignedTask.sideId,
                            source.color,
                            source.isPomodoro,
                            time
                        )
                        // Lets a running pomodoro on the active side pick up the new duration
                        if (time != null && time > 0 && viewModel.localStorage.getActiveSideId() == assignedTask.sideId) {
                            LocalBroadcastManager
                                .getInstance(viewModel.getApplication<Application>().applicationContext)
                                .sendBroadcast(
                                    Intent("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED").apply {
                                        // Receivers read the duration under the same string that
                                        // serves as the action.
                                        putExtra(
                                            "io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED",
                                            time
                                        )
                                    }
                                )
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Back goes through closeScreen so that the keyboard is hidden before the default handling
     * runs.
     */
    override fun onBackPressed() {
        closeScreenAction()
    }

    override fun onPositionSelected(position: Int) {
        // The position is passed through unchanged as the minute value.
        viewModel.setMinutes(position)
    }

    /** The pomodoro picker's choice, reported under IndexCallback's name. */
    override fun onIndexSelected(i: Int) = onPositionSelected(i)

    /**
     * The pomodoro picker closed without a choice, so the pomodoro switch is reset.
     */
    override fun onDismiss() {
        pomodoroTaskMenuSwitchView.reset()
    }

    override fun onTextChanged(text: String) {
        // The tag dialog's text goes straight to the view model.
        viewModel.setTag(text)
    }

    /**
     * hasRate is set before the rate is stored; a rate of 0 leaves the switch off but still stores
     * the HourRate.
     */
    override fun onRateChanged(hourRate: HourRate) {
        viewModel.apply {
            this.hasRate.set((hourRate.rate > 0))
            setHourRate(hourRate)
        }
    }

    override fun onRateCleared() {
        // Resets the switch only if no rate is set, so an existing rate keeps the switch on.
        if (viewModel.rate == null) hourRateTaskMenuSwitchView.reset()
    }

    /**
     * Hides the soft keyboard if a view has focus, then runs the default back handling, which
     * closes the screen.
     */
    private fun closeScreen() {
        val windowToken = currentFocus?.windowToken
        if (windowToken != null) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
        }
        super.onBackPressed()
    }

    /**
     * Sets the sheet title first, then builds the action that fills and expands the sheet for the
     * chosen mode.
     */
    private fun openPicker(pickerType: PickerAdapter.PickerMode) {
        viewModel.pickerTitle.set(getString(getPickerTitleResId(pickerType)))
        val action: () -> Unit = when (pickerType) {
            PickerAdapter.PickerMode.COLORS -> {
                {
                    // LiveData accepts a repeat observe with the same observer and owner, so
                    // opening the colour picker more than once does not throw.
                    viewModel.colors.observe(this, colorsObserver)
                    // the sheet may show icons since; it shows the colours again
                    colorsObserver.onChanged(viewModel.colors.value)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            PickerAdapter.PickerMode.ICONS -> {
                {
                    // the sheet may show colours since; it shows the icons again
                    iconsObserver.onChanged(viewModel.iconsLiveData.value)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        // The action is stored here and cleared again below when it runs at once, so
        // onKeyboardClosed only runs a picker that is still waiting for the keyboard to close.
        pickerDismissAction = action
        // With the keyboard open the picker is shown only after the keyboard has closed
        if (subscription?.isKeyboardOpened == true) {
            // Hiding the keyboard leads to onKeyboardClosed, which runs the action stored above.
            val windowToken = currentFocus?.windowToken
            if (windowToken != null) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(windowToken, 0)
            }
        } else {
            pickerDismissAction = {}
            action()
        }
    }

    /**
     * A null argument falls back to the adapter's current mode; for example, ICONS maps to
     * task_select_icon.
     */
    fun getPickerTitleResId(pickerType: PickerAdapter.PickerMode?): Int {
        val type = pickerType ?: pickerAdapter.currentMode
        return when (type) {
            PickerAdapter.PickerMode.COLORS -> R.string.task_select_color
            PickerAdapter.PickerMode.ICONS -> R.string.task_select_icon
        }
    }

    fun collapseBottomSheet() {
        // The sheet is fully hidden, not collapsed to a peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }


    companion object {

        /**
         * Builds the launch intent that onCreate reads; pass a null task to create a new one, and
         * the mode is always required because onCreate casts it as non-null.
         */
        fun createIntent(context: Context?, task: Task?, taskMode: TaskMode): Intent =
            Intent(
                context,
                TaskActivity::class.java
            ).apply {
                putExtra("key.task", task)
                putExtra("key.taskMode", taskMode)
            }
    }

}
