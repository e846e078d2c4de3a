/*
 * Keeps the task editor's form as data-binding observables and folds it into a Task in buildTask.
 * The setters keep each raw value and its shown form in step: colour and swatch, icon and
 * drawable, rate and text, minutes and pomodoro text. Changes to label recompute saveEnabled.
 * Repository LiveData assigned to the delegated properties report back through their observers'
 * callbacks. buildTask reads taskKey, taskId and localId as last assigned, so they need their
 * values before it runs.
 */
package app.task.edit

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.domain.task.IconRepository
import app.domain.task.TaskRepository
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultResultObserver
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataDelegate
import app.livedata.observers.LiveDataProperty
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import app.ui.util.CircleDrawableFactory
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.data.model.HourRate
import io.lorsalin.timeflipapp_v2.data.model.Icon
import io.lorsalin.timeflipapp_v2.data.model.TaskMode
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Task
import java.util.UUID

/**
 * The task editor's state: the fields the task screen binds, the pickers' choices, and the save
 * results (a created task goes back through resultLiveData, an updated one ends the screen through
 * finishLiveData).
 */
class TaskEditViewModel(
    val iconRepository: IconRepository,
    val taskRepository: TaskRepository,
    val context: LorsaLinViewModel,
    val localStorage: LorsaLinStorage,
    application: Application
) : AndroidViewModel(application) {

    var mode: TaskMode = TaskMode.NEW
    var taskId: Long = 0
    var taskKey: Long? = null
    /**
     * When null, buildTask makes a new random UUID on every call, so two calls for a new task give
     * two different ids.
     */
    var localId: String? = null

    @JvmField val title = ObservableField<String>()
    /**
     * Starts empty rather than null, which the blank test reads as no name, matching saveEnabled's
     * initial false.
     */
    @JvmField val label = ObservableField<String>("")
    @JvmField val tag = ObservableField<String>()
    @JvmField val color = ObservableField<String>()
    @JvmField val colorIcon = ObservableField<Drawable>()
    @JvmField val icon = ObservableField<Icon>()
    @JvmField val iconDrawable = ObservableField<Drawable>()
    @JvmField val hourRate = ObservableField<String>()
    @JvmField val pomodoroValue = ObservableField<String>()
    @JvmField val pomodoro = ObservableBoolean(false)
    @JvmField val billable = ObservableBoolean(false)
    @JvmField val priority = ObservableBoolean(false)
    @JvmField val pickerTitle = ObservableField<String>()

    /** The task screen's names for the same fields. */
    val name get() = label
    /**
     * Each getter returns the same observable, so writes through either name change one state.
     */
    val isPomodoro get() = pomodoro
    val isHighPriority get() = priority
    val hasRate get() = billable
    val pomodoroText get() = pomodoroValue
    /** The icon and colour lookups under the names the task screen loads them by. */
    val iconSource = IconSource()

    inner class IconSource {
        /** The icon of this name. */
        fun load(name: String?): LiveData<Resource<Icon>> = iconRepository.getIcon(name ?: "")

        /** The colours a task can take. */
        fun load(): LiveData<Resource<List<String>>> = iconRepository.getColors()
    }

    /**
     * Minutes of the pomodoro, or null when it is off; setMinutes keeps it in step.
     */
    val pomodoroTime = MutableLiveData<Int?>()
    val pomodoroTimeLiveData get() = pomodoroTime
    var rate: HourRate? = null
        private set

    val pickerMessage = SingleLiveEvent<String>()
    val messageResId = SingleLiveEvent<Int>()
    val saveEnabled = MutableLiveData<Boolean>(false)
    val resultLiveData = SingleLiveEvent<Task>()
    val finishLiveData = SingleLiveEvent<Boolean>()
    val iconsLiveData = MutableLiveData<List<Icon>>()
    val colors = MutableLiveData<List<String>>()
    /** Which picker the screen should open: "rate", "tag" or "pomodoro". */
    val pickerRequest = SingleLiveEvent<String>()

    var assignedTasks: List<AssignedTask>? = null
        private set

    /**
     * Posts the error's message, falling back to its throwable's message; a null error posts null.
     */
    private val onFailure = { error: Error? -> pickerMessage.value = error?.message ?: error?.throwable?.message }

    /**
     * Each delegated property gets an observer whose success callback routes the result: a created
     * task to resultLiveData, an update to finishLiveData, an icon through selectIcon, and lists
     * to colors or iconsLiveData.
     */
    var createResult by LiveDataProperty<Task>(DefaultSuccessObserver<Task>(null, null, { task: Task? ->
        resultLiveData.value = task
    }, null, onFailure, 1))
    var updateResult by LiveDataProperty<Boolean>(DefaultSuccessObserver<Boolean>(null, null, { _: Boolean? ->
        finishLiveData.value = true
    }, null, onFailure, 1))
    var iconLiveData by LiveDataProperty<Icon>(DefaultSuccessObserver<Icon>(null, null, { selected: Icon? ->
        selectIcon(selected)
    }, null, onFailure, 1))
    var colorSource by LiveDataProperty<List<String>>(DefaultSuccessObserver<List<String>>(null, null, { list: List<String>? ->
        colors.value = list
    }, null, onFailure, 1))
    private var iconsSource by LiveDataProperty<List<Icon>>(DefaultSuccessObserver<List<Icon>>(null, null, { list: List<Icon>? ->
        iconsLiveData.value = list
    }, null, onFailure, 1))
    /**
     * Its callback only stores the list for later reads of assignedTasks.
     */
    var assignedTasks2 by LiveDataDelegate<List<AssignedTask>>(DefaultResultObserver<List<AssignedTask>>(null, null, { list: List<AssignedTask> ->
        assignedTasks = list
    }, null, null, onFailure, 0x29))

    /**
     * Runs on every label change; a null label or one of only spaces disables saving.
     */
    private val nameObserver = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
            saveEnabled.value = !label.get().isNullOrBlank()
        }
    }

    init {
        // Registered here so saveEnabled follows label from the start; the icon list is requested
        // once, at creation.
        label.addOnPropertyChangedCallback(nameObserver)
        iconsSource = iconRepository.getIcons()
    }

    override fun onCleared() {
        label.removeOnPropertyChangedCallback(nameObserver)
        createResult = null
        updateResult = null
        iconLiveData = null
        colorSource = null
        iconsSource = null
        assignedTasks2 = null
    }

    /**
     * The swatch is a 24dp circle: at density 2.0 it is (24 × 2.0).toInt() = 48 px square. Null or
     * empty clears it, and text that Color.parseColor cannot read throws IllegalArgumentException.
     * Only changed set to true re-checks saveEnabled.
     */
    fun applyColor(value: String?, changed: Boolean) {
        color.set(value)
        colorIcon.set(value?.takeIf { it.isNotEmpty() }?.let {
            val size = (24 * getApplication<Application>().resources.displayMetrics.density).toInt()
            CircleDrawableFactory.instance.createCircleDrawable(getApplication(), Color.parseColor(it), size, size)
        })
        if (changed) saveEnabled.value = !label.get().isNullOrBlank()
    }

    fun removeColor() = applyColor(null, true)

    /**
     * Null clears both; otherwise the drawable is loaded from the Icon's black resource.
     */
    fun selectIcon(value: Icon?) {
        icon.set(value)
        iconDrawable.set(value?.let { ContextCompat.getDrawable(getApplication(), it.black) })
    }

    fun applyIcon(value: Icon?) = selectIcon(value)

    fun removeIcon() = selectIcon(null)

    /**
     * The text is the rate, a space and the currency's enum name.
     */
    fun setHourRate(value: HourRate?) {
        rate = value
        hourRate.set(value?.let { "${it.rate} ${it.currency.name}" })
    }

    fun clearRate() {
        billable.set(false)
        setHourRate(null)
    }

    /**
     * "work" becomes "#work", "#work" stays as is, and null or "" clears the tag; buildTask strips
     * the '#' again.
     */
    fun setTag(text: String?) {
        tag.set(text?.takeIf { it.isNotEmpty() }?.let { if (it.startsWith("#")) it else "#$it" })
    }

    fun removeTag() = setTag(null)

    /**
     * One number sets all three: 25 gives pomodoro on, pomodoroTime 25 and text "25"; 0 or less
     * turns it off and nulls both time and text.
     */
    fun setMinutes(minutes: Int) {
        pomodoro.set(minutes > 0)
        pomodoroTime.value = minutes.takeIf { it > 0 }
        pomodoroValue.set(if (minutes > 0) "$minutes" else null)
    }

    fun removePomodoroTime() = setMinutes(0)

    fun showRatePicker() {
        pickerRequest.value = "rate"
    }

    fun showTagDialog() {
        pickerRequest.value = "tag"
    }

    fun showPomodoroPicker() {
        pickerRequest.value = "pomodoro"
    }

    /**
     * The task as edited. The tag is kept without its '#'; a new task gets a fresh local id.
     */
    fun buildTask(): Task {
        // A rate left behind after billing is switched off is not sent.
        val currentRate = rate?.takeIf { billable.get() }
        // Null text fields become empty strings; the pomodoro time goes out only while pomodoro is
        // on.
        return Task(
            taskKey,
            taskId,
            label.get() ?: "",
            color.get() ?: "",
            icon.get()?.name ?: "",
            billable.get(),
            pomodoro.get(),
            priority.get(),
            localId ?: UUID.randomUUID().toString(),
            tag.get()?.removePrefix("#"),
            currentRate?.rate?.toFloat(),
            currentRate?.currency,
            false,
            null,
            pomodoroTime.value.takeIf { pomodoro.get() }
        )
    }
}
