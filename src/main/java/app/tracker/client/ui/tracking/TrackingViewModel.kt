/*
 * Backs the tracking screen by turning the device's current side, status, connection state,
 * battery level, the app lifecycle and sync load status into observable fields the screen binds
 * to. A side change looks up the task assigned to that side and refreshes its colour, icon and
 * week totals. It then switches the running countdown between a counting handler and a pomodoro
 * timer. Report data arrives through loadTrackingInfo, whose result handler branches on the event
 * that asked for it. Task lookups need both reportTasks and assignedTasks to be loaded and return
 * null before then. The device, lifecycle and load-status observers attached in init are removed
 * again in onCleared.
 */
package app.tracker.client.ui.tracking

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lorsalin.model.DeviceConnectionState
import app.lorsalin.model.DeviceStatus
import app.lorsalin.viewmodel.LorsaLinViewModel as DeviceModule
import app.device.DeviceInteractor
import app.device.LoadStatus
import app.domain.firmware.AppLifecycleSource
import app.domain.task.ReportInteractor
import app.domain.task.TaskRepository
import app.prefs.IconRepository
import app.prefs.LorsaLinStorage as LocalStorage
import app.livedata.SingleLiveEvent
import app.livedata.observers.DefaultResultObserver
import app.livedata.observers.DefaultSuccessObserver
import app.livedata.observers.LiveDataDelegate
import app.livedata.observers.LiveDataProperty
import app.tracking.countdown.Countdown
import app.tracking.countdown.HandlerCountdown
import app.tracking.countdown.TimerCountdown
import app.ui.util.DurationFormatter
import io.lorsalin.timeflipapp_v2.R
import io.lorsalin.timeflipapp_v2.data.model.AppLifecycleState
import io.lorsalin.timeflipapp_v2.data.model.Error
import io.lorsalin.timeflipapp_v2.data.model.Events
import io.lorsalin.timeflipapp_v2.data.model.ReportTask
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo
import io.lorsalin.timeflipapp_v2.data.model.TrackingButtonState
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfoWithEvent
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Task
import java.util.concurrent.TimeUnit
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/**
 * Constructing it subscribes to every collaborator in init, so observation starts as soon as the
 * screen creates it.
 */
class TrackingViewModel(
    application: Application,
    private val lorsalinModule: DeviceModule,
    private val localStorage: LocalStorage,
    private val reportTaskInteractor: ReportInteractor,
    private val taskInteractor: TaskRepository,
    private val deviceInteractor: DeviceInteractor,
    private val iconDataSource: IconRepository,
    private val appLifecycleManager: AppLifecycleSource
) : AndroidViewModel(application) {

    /**
     * Busy flag handed to every result observer; the task and assigned-task handlers clear it when
     * a result arrives.
     */
    private val loading = ObservableBoolean()
    /**
     * Filled by showError with postValue, so an error raised off the main thread is still
     * delivered.
     */
    private val errorMessage = SingleLiveEvent<String>()

    val trackingButtonState: ObservableField<TrackingButtonState> = ObservableField()
    val currentTask: ObservableField<Task> = ObservableField()
    /**
     * Stays 0, meaning no icon, until updateTaskVisuals finds one.
     */
    val iconRes: ObservableField<Int> = ObservableField(0)
    val colorRes: ObservableField<Int> = ObservableField(0)
    val loadStatus: ObservableField<LoadStatus> = ObservableField(LoadStatus.NONE)

    val timerText: ObservableField<String> = ObservableField()
    /**
     * isLoading and isNotLoading start opposite, and loadStatusObserver keeps them so.
     */
    val isLoading = ObservableBoolean(true)
    val isNotLoading = ObservableBoolean(false)

    val tasksDurationToday: ObservableField<String> = ObservableField()
    val weekDurationInfo: ObservableField<TaskWeekDurationInfo> = ObservableField()

    /**
     * Lets onTaskSelected request side settings and start a pomodoro once; it is cleared there and
     * set again by onTick when a stopped countdown reads zero.
     */
    private var autoStartPending = true

    val batteryLevelText = ObservableField<String>()
    val batteryColor = ObservableInt(R.color.white)
    val batteryIcon = ObservableInt(R.drawable.ic_battery_full_white_24dp)
    val batteryLow = ObservableBoolean(false)

    /**
     * Wall-clock deadline set on disconnect, e.g. a disconnect at 1,000,000 ms with a 5-minute
     * auto-pause gives 1,300,000; it is 0 until the first disconnect, so any check before then is
     * already past it.
     */
    private var pauseUntilMillis: Long = 0L
    /**
     * Set when the local timeout fires and overwritten by each device status with the device's own
     * pause flag.
     */
    private var pausedByTimeout = false
    /**
     * The first lifecycle event at ordinal 1 starts the countdown from zero; later ones request a
     * sync instead.
     */
    private var firstLoad = true

    /**
     * Searched by findReportTask; reportTasks is searched by findTaskBySide.
     */
    private var reportTasksToday: List<ReportTask> = emptyList()
    var reportTasks: List<ReportTask> = emptyList()
        private set
    /**
     * Null until the first assigned-task result, which lets assignedTasksObserver tell a first
     * load from a refresh.
     */
    var assignedTasks: List<AssignedTask>? = null
        private set

    val tasksUpdated = SingleLiveEvent<Unit>()

    /** The names the tracking screen and its binding use for the same members. */
    @JvmField val buttonState = trackingButtonState
    @JvmField val task = currentTask
    @JvmField val taskWeekDurationInfo = weekDurationInfo
    @JvmField val timeText = timerText
    /**
     * The same two flags that loadStatusObserver keeps opposite, so progress and timer never show
     * together.
     */
    @JvmField val progressVisible = isLoading
    @JvmField val timerVisible = isNotLoading
    @JvmField val leftIconRes = iconRes
    /** The header: the task's colour behind it; today's tracked time and the cube's battery over it. */
    @JvmField val backgroundColor = colorRes
    @JvmField val titleText = tasksDurationToday
    @JvmField val subtitleText = batteryLevelText
    @JvmField val rightIconRes = batteryIcon
    @JvmField val iconColorRes = batteryColor
    /** The row menu's reset: the task store clears the task's time. */
    val resetTaskUseCase: TaskRepository get() = taskInteractor
    val tasksChanged get() = tasksUpdated
    var screenResumed = false

    private val timerListener = object : HandlerCountdown.TimerValueListener {
        override fun onTick(seconds: Int) {
            val secs = seconds.toLong()
            val h = TimeUnit.SECONDS.toHours(secs)
            val m = TimeUnit.SECONDS.toMinutes(secs) - h * 60
            // toSeconds on SECONDS returns secs itself, so this is the remainder after whole
            // minutes: 3725 gives h=1, m=62-60=2, s=3725-3720=5, shown as 01:02:05.
            val s = TimeUnit.SECONDS.toSeconds(secs) - TimeUnit.SECONDS.toMinutes(secs) * 60
            val text = String.format("%1\$02d:%2\$02d:%3\$02d", h, m, s)
            timerText.set(text)
            // While the device is out of reach and has an auto-pause timer, a tick past
            // pauseUntilMillis marks the pause as a timeout and stops the countdown.
            val state = lorsalinModule.getConnectionState()
            if (state == DeviceConnectionState.DISCONNECTED || state == DeviceConnectionState.SCANNING) {
                val status = lorsalinModule.getDeviceStatus()
                if (status != null && status.autoPauseTimerInMinutes > 0) {
                    if (System.currentTimeMillis() > pauseUntilMillis) {
                        pausedByTimeout = true
                        trackingButtonState.set(TrackingButtonState.PAUSE)
                        activeCountdown.reset()
                    }
                }
            }
            // LOCK is kept as set by the device status; otherwise the button mirrors whether the
            // countdown runs.
            if (trackingButtonState.get() == TrackingButtonState.LOCK) {
                // do nothing
            } else {
                trackingButtonState.set(
                    if (activeCountdown.isRunning) TrackingButtonState.PLAY else TrackingButtonState.PAUSE
                )
            }
            // A stopped countdown at zero re-arms autoStartPending, so the next task selection may
            // start a pomodoro again.
            if (!activeCountdown.isRunning && seconds == 0) {
                autoStartPending = true
            }
        }

        override fun onMinute() {
            // Each minute tick asks the device interactor for a sync.
            deviceInteractor.observeSync()
        }
    }
    private val handlerCountdown: Countdown = HandlerCountdown(timerListener)
    private val timerCountdown: Countdown = TimerCountdown(timerListener)
    /**
     * Points at handlerCountdown for ordinary tasks and timerCountdown for pomodoro tasks; both
     * share timerListener, so either one drives the same text and button.
     */
    private var activeCountdown: Countdown = handlerCountdown

    private val batteryObserver = Observer { value: Int? ->
        if (value != null) {
            // Below 15 counts as low: 14 shows the grapefruit alert icon, 15 the white full icon.
            val low = value < 15
            batteryLow.set(low)
            batteryColor.set(if (low) R.color.grapefruit else R.color.white)
            batteryIcon.set(if (low) R.drawable.ic_battery_alert_white_24dp else R.drawable.ic_battery_full_white_24dp)
            batteryLevelText.set(
                getApplication<Application>().getString(
                    R.string.settings_battery_level_template,
                    value
                )
            )
        } else {
            // A null level clears only the low flag and leaves the last text and icon in place.
            batteryLow.set(false)
        }
    }

    private val loadStatusObserver = Observer<LoadStatus> { status ->
        isLoading.set(status == LoadStatus.IN_PROCESS)
        isNotLoading.set(!isLoading.get())
        // A finished sync reloads tracking info tagged SYNC so totals reflect the synced data.
        if (status == LoadStatus.SUCCESS) {
            loadTrackingInfo(Events.SYNC)
        }
        loadStatus.set(status)
    }

    /**
     * Receives the setAutoConnect result; a success is ignored and any error goes to showError.
     */
    private val blockResult = DefaultSuccessObserver<Boolean>(
        loading, null, { _: Boolean? -> }, null, { error: Error? -> error?.let { showError(it) } }, 0
    )

    private val sideObserver = Observer<Int> { side ->
        if (side != null) {
            // the side that later reloads look the current task up by (getPomodoroTime)
            localStorage.setPomodoroTime(side)
            // updateCurrentTask runs before onTaskSelected because it reads the old countdown's
            // seconds into the previous task's report, and onTaskSelected then resets both
            // countdowns.
            val task = findTaskBySide(side)
            updateTaskVisuals(task)
            updateCurrentTask(task)
            onTaskSelected(task, true)
        }
    }

    /**
     * Receives the setPaused result; only errors are acted on.
     */
    private val pauseResult = DefaultSuccessObserver<Boolean>(
        loading, null, { _: Boolean? -> }, null, { error: Error? -> error?.let { showError(it) } }, 0
    )

    private val deviceStatusObserver = Observer<DeviceStatus> { status ->
        if (status != null) {
            if (status.isBlocked) {
                trackingButtonState.set(TrackingButtonState.LOCK)
            } else {
                trackingButtonState.set(
                    if (status.isOnPause) TrackingButtonState.PAUSE else TrackingButtonState.PLAY
                )
                // Reconciles the local countdown when it disagrees with the device: paused while
                // running resets it, running while stopped resumes it.
                if (status.isOnPause != !activeCountdown.isRunning) {
                    if (status.isOnPause) {
                        activeCountdown.reset()
                    } else {
                        activeCountdown.resume()
                    }
                }
                // Scanning is on exactly while the device reports a pause.
                deviceInteractor.setScanning(status.isOnPause)
            }
            pausedByTimeout = status.isOnPause
        }
    }

    private val tasksObserver = DefaultResultObserver<List<Task>>(
        loading, null, { tasks: List<Task>? ->
            if (tasks != null) {
                val assigned = assignedTasks
                if (assigned != null) {
                    val taskIds = tasks.map { it.localId }
                    // Reloads only when some assigned task refers to one of the new tasks; before
                    // assignedTasks arrives nothing is reloaded.
                    if (assigned.any { taskIds.contains(it.localTaskId) }) {
                        loadTrackingInfo(Events.NONE)
                    }
                }
            }
            loading.set(false)
        }, null, null, { error: Error? -> error?.let { showError(it) } }, 0
    )

    private val assignedTasksObserver = DefaultResultObserver<List<AssignedTask>>(
        loading, null, { tasks: List<AssignedTask>? ->
            if (tasks != null) {
                // The first result reloads even when empty; later results reload only when
                // non-empty.
                if (assignedTasks == null) {
                    assignedTasks = tasks
                    loadTrackingInfo(Events.NONE)
                } else {
                    assignedTasks = tasks
                    if (tasks.isNotEmpty()) {
                        loadTrackingInfo(Events.NONE)
                    }
                }
            }
            loading.set(false)
        }, null, null, { error: Error? -> error?.let { showError(it) } }, 0
    )

    private val weekDurationObserver = DefaultResultObserver<TaskWeekDurationInfo>(
        loading, null, { info: TaskWeekDurationInfo? -> if (info != null) weekDurationInfo.set(info) },
        null, null, { error: Error? -> if (error != null) showError(error) }, 0
    )

    private val taskResult = DefaultSuccessObserver<Task>(
        loading, null, { task: Task? ->
            if (task != null) {
                // A successful task reset reloads with SET_DURATION so the new duration shows.
                loadTrackingInfo(Events.SET_DURATION)
            }
        }, null, { error: Error? -> if (error != null) showError(error) }, 0
    )

    private val connectionStateObserver = Observer<DeviceConnectionState> { state ->
        if (state == DeviceConnectionState.DISCONNECTED) {
            val now = System.currentTimeMillis()
            val status = lorsalinModule.getDeviceStatus()
            // A null status gives a deadline of now, so the timeout counts as already passed.
            pauseUntilMillis = now + (status?.autoPauseTimerInMinutes ?: 0) * 60 * 1000
        }
    }

    private val lifecycleObserver = Observer<AppLifecycleState> { state ->
        if (state != null) {
            // Branches on the event's position in its enum; only ordinals 0 and 1 are handled.
            when (state.event.ordinal) {
                0 -> {
                    val status = lorsalinModule.getDeviceStatus()
                    if (status != null && !status.isOnPause) {
                        // At ordinal 0 a running device stops the local countdown.
                        activeCountdown.reset()
                    }
                }
                1 -> {
                    val status = lorsalinModule.getDeviceStatus()
                    if (status != null && status.autoPauseTimerInMinutes > 0) {
                        val state = lorsalinModule.getConnectionState()
                        if (state == DeviceConnectionState.DISCONNECTED || state == DeviceConnectionState.SCANNING) {
                            if (System.currentTimeMillis() > pauseUntilMillis && !pausedByTimeout) {
                                pausedByTimeout = true
                                val countdown = activeCountdown
                                val seconds = countdown.seconds
                                // A missed timeout advances the countdown by the auto-pause span,
                                // e.g. 600 s elapsed with 5 minutes gives 900, set without
                                // starting.
                                val delta = (lorsalinModule.getDeviceStatus()?.autoPauseTimerInMinutes ?: 0) * 60 + seconds
                                countdown.setSeconds(delta, delta)
                                return@Observer
                            }
                        }
                    }
                    if (firstLoad) {
                        firstLoad = false
                        activeCountdown.start(0, 0)
                    } else {
                        deviceInteractor.observeSync()
                    }
                }
            }
        }
    }

    private val setDurationEvent = Observer<Unit> {
        if (it != null) {
            loadTrackingInfo(Events.SET_DURATION)
        }
    }

    private val resetDeviceEvent = Observer<Unit> {
        if (it != null) {
            loadTrackingInfo(Events.RESET_DEVICE)
        }
    }

    private val trackingInfoResult = DefaultSuccessObserver<TrackingInfoWithEvent>(
        loading, null, { value: TrackingInfoWithEvent? ->
            if (value != null) {
                // The report lists are stored before any branch calls findTaskBySide, which reads
                // reportTasks.
                val info = value.trackingInfo
                tasksDurationToday.set(
                    DurationFormatter.formatDuration(
                        getApplication<Application>(),
                        info.tasksDurationToday
                    )
                )
                reportTasksToday = info.reportTasksToday
                reportTasks = info.reportTasks

                // Every branch restores the task for the stored side, except ordinal 3, which asks
                // the device module for its current side and gets a null task when there is none;
                // branches 0, 2 and 3 also replace currentTask.
                when (value.event.ordinal) {
                    0 -> {
                        val task = findTaskBySide(localStorage.getPomodoroTime())
                        updateTaskVisuals(task)
                        onTaskSelected(task, false)
                        updateCurrentTask(task)
                        tasksUpdated.setValue(null)
                    }
                    1 -> {
                        val task = findTaskBySide(localStorage.getPomodoroTime())
                        updateTaskVisuals(task)
                        onTaskSelected(task, false)
                        tasksUpdated.setValue(null)
                    }
                    2 -> {
                        val task = findTaskBySide(localStorage.getPomodoroTime())
                        updateTaskVisuals(task)
                        // Branch 2 restarts the countdown at zero instead of going through
                        // onTaskSelected.
                        startCurrentCountdown(0)
                        updateCurrentTask(task)
                        tasksUpdated.setValue(null)
                    }
                    3 -> {
                        val side = lorsalinModule.getCurrentSide()
                        val task = if (side != null) findTaskBySide(side) else null
                        updateTaskVisuals(task)
                        onTaskSelected(task, false)
                        updateCurrentTask(task)
                        tasksUpdated.setValue(null)
                    }
                    else -> {}
                }
            }
        }, null, { error: Error? -> if (error != null) showError(error) }, 0
    )

    /**
     * Paired with tasksObserver and given its source in init.
     */
    private var tasksLiveData by LiveDataDelegate<List<Task>>(tasksObserver)

    private var assignedTasksLiveData by LiveDataDelegate<List<AssignedTask>>(assignedTasksObserver)

    private var taskWeekDurationInfoResourceLiveData by LiveDataDelegate<TaskWeekDurationInfo>(weekDurationObserver)

    /**
     * Receives the task reset result; resetTaskResult reads and writes it.
     */
    private var taskResetLiveData by LiveDataProperty<Task>(taskResult)
    private var onPauseLiveData by LiveDataProperty<Boolean>(pauseResult)
    private var onBlockLiveData by LiveDataProperty<Boolean>(blockResult)
    private var trackingInfoLiveData by LiveDataProperty<TrackingInfoWithEvent>(trackingInfoResult)

    init {
        // The task sources are set before the device observers, so assignedTasks can arrive before
        // the first side event needs it.
        tasksLiveData = taskInteractor.tasks
        assignedTasksLiveData = taskInteractor.assignedTasks
        reportTaskInteractor.loadTasks(setDurationEvent)
        deviceInteractor.registerActionReceiver(resetDeviceEvent)
        appLifecycleManager.observeLifecycle(lifecycleObserver, null)
        lorsalinModule.observeCurrentSide(sideObserver, null)
        lorsalinModule.observeDeviceStatus(deviceStatusObserver, null)
        lorsalinModule.observeConnectionState(connectionStateObserver, null)
        lorsalinModule.observeBatteryLevel(batteryObserver, null)
        deviceInteractor.observeDevice(loadStatusObserver, null)
    }

    private fun loadTrackingInfo(event: Events) {
        // Replaces the tracking-info source; its result comes back to trackingInfoResult tagged
        // with this event.
        trackingInfoLiveData = reportTaskInteractor.getTrackingInfo(event)
    }

    private fun showError(error: Error) {
        // Falls back to the throwable's message; both may be null, and null is then posted.
        val message = error.message ?: error.throwable?.message
        errorMessage.postValue(message)
        Log.e("TrackingViewModel", "ERROR while observing live data: $message")
    }

    override fun onCleared() {
        // Unregisters each observer that init attached, plus the broadcast receiver.
        deviceInteractor.unregisterActionReceiver(resetDeviceEvent)
        appLifecycleManager.removeLifecycleObserver(lifecycleObserver)
        lorsalinModule.removeCurrentSideObserver(sideObserver)
        lorsalinModule.removeDeviceStatusObserver(deviceStatusObserver)
        lorsalinModule.removeConnectionStateObserver(connectionStateObserver)
        lorsalinModule.removeBatteryLevelObserver(batteryObserver)
        deviceInteractor.removeDeviceObserver(loadStatusObserver)
        LocalBroadcastManager.getInstance(getApplication<Application>().applicationContext).unregisterReceiver(receiver)
    }

    fun updateCurrentTask(newTask: Task?) {
        // Before switching, the previous task's elapsed seconds are folded into its report, except
        // for pomodoro tasks.
        val current = currentTask.get()
        if (current != null) {
            val report = findReportTask(current.localId)
            if (report != null && !report.task.isPomodoro) {
                updateTaskDuration(report)
            }
        }
        currentTask.set(newTask)
    }

    fun startCurrentCountdown(taskDuration: Int) {
        val status = lorsalinModule.getDeviceStatus()
        // While the device is paused the value is only shown; otherwise the countdown starts from
        // it.
        if (status != null && status.isOnPause) {
            activeCountdown.setSeconds(taskDuration, taskDuration)
        } else {
            activeCountdown.start(taskDuration, taskDuration)
        }
    }

    fun updateTaskVisuals(task: Task?) {
        taskWeekDurationInfoResourceLiveData = reportTaskInteractor.getTaskWeekDurationInfo(task)
        // 0 when there is no task or the repository has no icon for it.
        iconRes.set(task?.let { iconDataSource.getIcon(it.icon)?.white } ?: 0)
        colorRes.set(
            try {
                // Anything parseColor rejects falls back to the default picker colour.
                Color.parseColor(task?.color)
            } catch (e: Exception) {
                getApplication<Application>().getColor(R.color.picker_color_default)
            }
        )
    }

    fun onTaskSelected(task: Task?, sideChanged: Boolean) {
        // Outside a side change, a pomodoro task asks the device for the side's remaining time
        // once, e.g. 25 minutes starts with a 1500-second total.
        if (task?.pomodoroTime != null && task.pomodoroTime!! > 0 && !sideChanged) {
            if (autoStartPending) {
                lorsalinModule.requestSideSettings(localStorage.getPomodoroTime()) { _, remaining ->
                    startPomodoro(remaining, task.pomodoroTime!! * 60)
                }
                autoStartPending = false
            }
        } else {
            if (autoStartPending && task != null && !task.isPomodoro) {
                autoStartPending = false
            }
            handlerCountdown.reset()
            timerCountdown.reset()
            // Both countdowns are reset first, so the one not chosen cannot keep ticking.
            activeCountdown = if (task != null && task.isPomodoro) timerCountdown else handlerCountdown

            val report = findReportTask(task?.localId)
            val pomodoroTime = report?.task?.pomodoroTime
            // No report gives 0 on a side change and otherwise keeps the countdown's value; a
            // pomodoro report gives minutes times 60; any other report gives its duration, brought
            // up to the countdown first unless the side changed.
            val seconds = if (report == null) {
                if (sideChanged) 0 else activeCountdown.seconds
            } else if (pomodoroTime != null && pomodoroTime > 0) {
                pomodoroTime * 60
            } else {
                if (!sideChanged) updateTaskDuration(report)
                report.taskDuration
            }
            startCurrentCountdown(seconds)
        }
    }

    fun startPomodoro(pomodoroTimeRest: Int, startTime: Int) {
        // Stops whichever countdown was active before switching to the pomodoro timer; the first
        // argument is the remaining time and the second the total.
        activeCountdown.reset()
        activeCountdown = timerCountdown
        val status = lorsalinModule.getDeviceStatus()
        if (status != null && status.isOnPause) {
            activeCountdown.setSeconds(pomodoroTimeRest, startTime)
        } else {
            activeCountdown.start(pomodoroTimeRest, startTime)
        }
    }

    fun setAutoConnect(enable: Boolean) {
        // The button shows IN_PROGRESS until a device status or tick replaces it.
        trackingButtonState.set(TrackingButtonState.IN_PROGRESS)
        onBlockLiveData = deviceInteractor.setAutoConnect(enable)
    }

    fun setLocked(enable: Boolean) = setAutoConnect(enable)

    /**
     * Writing here hands a reset result to taskResult, which reloads with SET_DURATION.
     */
    var resetTaskResult: Any?
        get() = taskResetLiveData
        set(value) { taskResetLiveData = value }

    fun clear() = onCleared()

    fun setPaused(enable: Boolean) {
        trackingButtonState.set(TrackingButtonState.IN_PROGRESS)
        // The local countdown changes immediately; the device is told through
        // setNotificationsEnabled, and its answer goes to pauseResult.
        if (enable) activeCountdown.reset() else activeCountdown.resume()
        onPauseLiveData = deviceInteractor.setNotificationsEnabled(enable)
    }

    fun updateTaskDuration(reportTask: ReportTask) {
        val currentSeconds = activeCountdown.seconds
        // Only grows the stored duration: 900 counted against 600 stored gives 900, while 300
        // counted leaves 600.
        val diff = currentSeconds - reportTask.taskDuration
        if (diff > 0) {
            reportTask.taskDuration = reportTask.taskDuration + diff
        }
    }

    fun findReportTask(localId: String?): ReportTask? {
        // Searches only today's reports, so a task with no time today gives null.
        return reportTasksToday.find { it.task.localId == localId }
    }

    fun findTaskBySide(sideId: Int): Task? {
        // Maps side to assigned task, then to the task in the report list; null when either step
        // finds nothing.
        val light = assignedTasks?.find { it.sideId == sideId }
        return reportTasks.find { it.task.localId == light?.localTaskId }?.task
    }

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED" -> {
                    // The extra is read under the action's own name; a missing extra gives 0
                    // minutes, and 25 minutes starts a 1500-second pomodoro.
                    val minutes = intent.getIntExtra(
                        "io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED", 0
                    )
                    startPomodoro(minutes * 60, minutes * 60)
                }
                "io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION" -> {
                    // Refetches assigned tasks, whose observer then reloads tracking info.
                    assignedTasksLiveData = taskInteractor.assignedTasks
                }
                "io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED" -> {
                    // New intervals from the device reload tracking info and request a sync.
                    loadTrackingInfo(Events.NONE)
                    deviceInteractor.observeSync()
                }
            }
        }
    }

    /**
     * Lists the three actions the receiver handles, for registering it with LocalBroadcastManager,
     * which onCleared unregisters it from.
     */
    val filter = IntentFilter().apply {
        addAction("io.lorsalin.timeflipapp.domain.resources.POMODORO_ASSIGNED_TASK_EDITED")
        addAction("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION")
        addAction("io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED")
    }
}
