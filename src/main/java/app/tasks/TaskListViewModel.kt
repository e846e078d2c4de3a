/*
 * Drives the task list: it loads tasks and then assigned tasks, tracks the device's current side,
 * and assigns a task to that side. The side reaches sideLiveData from an observer registered on
 * lorsalinModule and from local broadcasts. Both are registered in init and removed in onCleared.
 * assignTask sends the assignment through the repository, applies side settings on the device, may
 * turn on auto-connect, and broadcasts a positive pomodoro time. Results pass through observers
 * held by LiveData delegates, and failures are routed through ErrorCallback into errorMessage.
 */
package app.tasks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ble.lorsalin.NrfBleManager
import app.domain.task.TaskRepository
import app.device.DeviceInteractor
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultResultObserver
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataProperty
import app.livedata.observers.LiveDataDelegate as ResultLiveDataProperty
import app.lorsalin.viewmodel.LorsaLinViewModel
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Task
import kotlin.experimental.and

class TaskListViewModel(private val context: Context,
                        private val lorsalinModule: LorsaLinViewModel,
                        private val taskInteractor: TaskRepository,
                        private val deviceInteractor: DeviceInteractor,
                        bleManager: NrfBleManager) : ViewModel() {

    var selectedTask: Task? = null
        private set

    private val progress = ObservableBoolean(false)
    private val sideLiveData = MutableLiveData<Int>()
    @JvmField val currentSide = sideLiveData
    val nameInput = ObservableField<String>("")

    private val pomodoroSelected = ObservableBoolean(false)
    private val hasSelectedTask = ObservableBoolean(false)
    val errorMessage = SingleLiveEvent<String>()
    val deviceMessage = SingleLiveEvent<String>()

    val tasksResult = MutableLiveData<List<Task>>()
    val assignedTasksResult = MutableLiveData<List<AssignedTask>>()
    val pauseResult = SingleLiveEvent<Boolean>()
    val pauseRequest = SingleLiveEvent<Boolean>()

    /**
     * Each tasks result is published first and only then starts the assigned-tasks load. The
     * assigned list is therefore requested again every time the tasks source delivers a list.
     */
    private val tasksResource = DefaultResultObserver<List<Task>>(null, null, { it: List<Task> ->
        tasksResult.value = it
        assignedTasksLiveData = taskInteractor.getAssignedTasks()
    }, null, null, ErrorCallback(this), 0)
    private val assignedTasksResource = DefaultResultObserver<List<AssignedTask>>(null, null, { it: List<AssignedTask> ->
        assignedTasksResult.value = it
    }, null, null, ErrorCallback(this), 0)
    private val assignTaskResource = DefaultSuccessObserver<Boolean>(null,
        null, { it: Boolean? ->
            pauseResult.value = it
    }, null, ErrorCallback(this), 0)
    /**
     * The auto-connect result value is ignored; any success posts true to pauseRequest.
     */
    private val onPauseResource = DefaultSuccessObserver<Boolean>(null,
        null, { _: Boolean? ->
            pauseRequest.value = true
    }, null, ErrorCallback(this), 0)

    /**
     * The delegate is built around tasksResource, so a LiveData assigned here feeds the chain
     * above.
     */
    var tasksSource by ResultLiveDataProperty<List<Task>>(tasksResource)
    private var assignedTasksLiveData by ResultLiveDataProperty<List<AssignedTask>>(assignedTasksResource)
    private var assignTaskResourceLiveData by LiveDataProperty<Boolean>(assignTaskResource)
    private var onPauseLiveData by LiveDataProperty<Boolean>(onPauseResource)

    // Declared before init so they exist when registered there
    private val sideObserver = Observer<Int> { side ->
        if (sideLiveData.value != side) {
            sideLiveData.value = side
        }
    }

    /**
     * Sides arrive from two paths: the LorsaLin module observer and these local broadcasts. Both
     * write sideLiveData.
     */
    private val sideReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED",
                "io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT" -> {
                    // The Data extra is stored under the action string itself and must hold at
                    // least one byte, or the !! or the index throws.
                    val bleData = intent.getParcelableExtra<no.nordicsemi.android.ble.data.Data>(action)!!
                    val bytes = bleData.value!!
                    // Masking reads the byte as unsigned: byte -1 becomes 255 instead of -1, and
                    // byte 3 stays 3.
                    sideLiveData.value = bytes[0].toInt() and 0xFF
                }
            }
        }
    }

    init {
        // Both registrations happen here, so each instance relies on onCleared to remove the
        // observer and the receiver.
        lorsalinModule.observeCurrentSide(sideObserver, null)

        val filter = IntentFilter().apply {
            addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CURRENT")
            addAction("io.lorsalin.timeflipapp.domain.resources.BLE_SIDE_CHANGED")
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(sideReceiver, filter)
    }

    override fun onCleared() {
        lorsalinModule.removeCurrentSideObserver(sideObserver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(sideReceiver)
    }

    fun assignTask(task: Task?) {
        // An explicit task takes priority and null falls back to selectedTask; without a task or a
        // known side the call does nothing.
        val taskValue = task ?: selectedTask
        val side = sideLiveData.value
        if (taskValue == null || side == null) {
            return
        }
        val sideValue = side.toInt()
        val result = taskInteractor.assignTask(taskValue, sideValue)
        // A successful assignment reaches pauseResult through assignTaskResource.
        assignTaskResourceLiveData = result

        val pomodoroEnabled = taskValue.isPomodoro
        val pomodoroTimer = taskValue.pomodoroTime

        // schedule alarm
        lorsalinModule.setSideSettings(sideValue, taskValue.color, pomodoroEnabled, pomodoroTimer) {
            // A null device status counts as not paused, so auto-connect is still requested.
            val isPause = lorsalinModule.getDeviceStatus()?.isOnPause
            if (isPause == true) {
                return@setSideSettings
            }
            // set pause mode for device
            onPauseLiveData = deviceInteractor.setAutoConnect(true)
        }

        // Only a positive time is broadcast: null or 0 sends nothing, while 25 sends 25 in an
        // extra keyed by the action name.
        if(pomodoroTimer != null && pomodoroTimer > 0) {
            LocalBroadcastManager.getInstance(context).let { manager ->
                Intent("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED").apply {
                    putExtra("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED", pomodoroTimer)
                    manager.sendBroadcast(this)
                }
            }
        }
    }

    /**
     * Returns the constructor's repository instance itself.
     */
    val taskRepository: TaskRepository
        get() = taskInteractor

    fun clearTask() {
        setSelectedTask(null)
    }

    /**
     * Both observable flags mirror whether a task is set; clearTask goes through here so they
     * reset together.
     */
    fun setSelectedTask(value: Task?) {
        selectedTask = value
        hasSelectedTask.set(value != null)
        pomodoroSelected.set(value != null)
    }

    /**
     * Drops null errors and passes each non-null error on to postError.
     */
    private class ErrorCallback(
        private val viewModel: TaskListViewModel
    ) : (Error?) -> Unit {

        override fun invoke(error: Error?) {
            error?.let {
                viewModel.postError(it)
            }
        }
    }

    companion object {

        /**
         * Shows the error's message, or its throwable's message when that is null; if both are
         * null, null is posted.
         */
        private fun TaskListViewModel.postError(error: Error) {
            this.errorMessage.value = error.message ?: error.throwable?.message
        }

    }

}
