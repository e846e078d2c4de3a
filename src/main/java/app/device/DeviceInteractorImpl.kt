package app.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.DeviceDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.domain.result.Resource
import app.domain.result.Resource.ResourceStatus
import app.lorsalin.model.DeviceInfo
import app.lorsalin.model.ReadingHistoryCollector
import app.lorsalin.model.ReadingHistoryEntry
import app.lorsalin.viewmodel.LorsaLinViewModel
import app.prefs.LorsaLinStorage
import app.sync.TaskSyncCallback
import app.ui.util.OneShotObserver
import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask
import io.lorsalin.timeflipapp_v2.data.model.DataDevice
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DataTask
import io.lorsalin.timeflipapp_v2.domain.models.BleDevice
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.nordicsemi.android.ble.data.Data

/**
 * The cube's data on the phone: the paired device, its name, and its history of flips, which is
 * read from the cube and kept as intervals in the database. The history is read from the last
 * stored event id; entries arrive as BLE_HISTORY_EVENT notifications and the read ends after three
 * seconds without one (ReadingHistoryCollector). Saved intervals start a full sync. Once the cube is
 * ready for interaction, each assigned task's colour and pomodoro go to its side.
 */
class DeviceInteractorImpl(
    val localStorage: LorsaLinStorage,
    val deviceDao: DeviceDao,
    val assignedTaskDao: AssignedTaskDao,
    val intervalsDao: IntervalDao,
    val observeState: LorsaLinViewModel,
    val taskDao: TaskDao,
    val syncDataApi: TaskSyncCallback
) : DeviceInteractor, CoroutineScope by MainScope() {

    val addSyncListener = MutableLiveData<Resource<Boolean>>()
    private val loadStatus = MutableLiveData<LoadStatus>(LoadStatus.NONE)
    val resetCompleted = MutableLiveData<Unit>()
    private var assignedTasks: LiveData<List<DataAssignedTask>>? = null
    val readingHistoryCollector = ReadingHistoryCollector { onHistoryReadyToSave() }

    private val historyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bytes = intent.getParcelableExtra<Data>(intent.action)?.value ?: return
            val entry = ReadingHistoryEntry(bytes)
            readingHistoryCollector.timeWithoutNotification = 0
            // id 0 on side 0 ends the history; the collector's silence ends the read
            if (entry.id == 0 && entry.sideId == 0) return
            if (readingHistoryCollector.historyIndexes.add(entry.id)) readingHistoryCollector.history.add(entry)
            readingHistoryCollector.lastNotificationIndex = entry.id
        }
    }

    /** For each assigned task, reads its stored task once and applies its colour to the side. */
    private val assignedTasksObserver = Observer<List<DataAssignedTask>?> { list ->
        list?.forEach {
            val sideId = it.sideId.toInt()
            val task = taskDao.observeById(it.taskId)
            task.observeForever(OneShotObserver(task, Observer<DataTask?> { t ->
                if (t != null) observeState.setSideSettings(sideId, t.color, t.isPomodoro, t.pomodoroTime) {}
            }))
        }
    }

    private val readyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            assignedTasks?.removeObserver(assignedTasksObserver)
            assignedTasks = assignedTaskDao.getAllByMac(localStorage.localId).also { it.observeForever(assignedTasksObserver) }
        }
    }

    /** Pushed intervals (MessageService) are brought by a sync. */
    private val intervalsMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            observeSync()
        }
    }

    // A read asked for while one runs starts once that one ends
    private var reading = false
    private var readAgain = false

    /** Reads the cube's history from the last stored event id on. */
    fun syncHistory(forceSync: Boolean = false) {
        if (reading) { readAgain = true; return }
        reading = true
        readAgain = false
        Log.d("DeviceInteractorImpl", " sync started, lastHistoryEventId: ${localStorage.side}, force: $forceSync")
        loadStatus.value = LoadStatus.IN_PROCESS
        readingHistoryCollector.history = ArrayList()
        readingHistoryCollector.historyIndexes = LinkedHashSet()
        readingHistoryCollector.timeWithoutNotification = 0
        readingHistoryCollector.handler.post(readingHistoryCollector.collectRunnable)
        observeState.startHistorySync(localStorage.side) {
            readingHistoryCollector.stop()
            reading = false
            loadStatus.value = LoadStatus.FAIL
            addSyncListener.value = Resource(ResourceStatus.ERROR, null, null, null, null)
        }
    }

    /**
     * Each ended flip on a side with an assigned task becomes an interval of that task. The flip
     * still running (the last one, no duration yet) is left for a later read, which gets its length:
     * the stored index stays on it.
     */
    private fun onHistoryReadyToSave() {
        val running = readingHistoryCollector.history.lastOrNull()?.takeIf { it.duration == 0 }
        val entries = readingHistoryCollector.history.filter { it !== running }
        if (entries.isEmpty()) {
            reading = false
            loadStatus.value = LoadStatus.SUCCESS
            addSyncListener.value = Resource(ResourceStatus.SUCCESS, true, null, null, null)
            if (readAgain) syncHistory()
            return
        }
        launch(Dispatchers.IO) {
            val intervals = entries.mapNotNull { entry ->
                assignedTaskDao.getBySideId(entry.sideId.toString())?.let {
                    DataInterval(null, entry.flipTime, entry.duration, it.taskId, it.localTaskId)
                }
            }
            // stamped as they are written, after the lookups: a sync that starts later sends them
            val createdAt = System.currentTimeMillis()
            intervalsDao.insertIntervals(intervals.onEach { it.createdAt = createdAt })
            localStorage.side = running?.id ?: (entries.maxOf { it.id } + 1)
            // syncAll starts after the insert, so the new intervals are already in the database.
            runCatching { syncDataApi.onSyncStarted() }
            launch(Dispatchers.Main) { reading = false; syncHistory() }
        }
    }

    override fun startDeviceService(context: Context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(historyReceiver, IntentFilter("io.lorsalin.timeflipapp.domain.resources.BLE_HISTORY_EVENT"))
        LocalBroadcastManager.getInstance(context).registerReceiver(readyReceiver, IntentFilter("io.lorsalin.timeflipapp.domain.resources.BLE_READY_FOR_INTERACTION"))
        LocalBroadcastManager.getInstance(context).registerReceiver(intervalsMessageReceiver, IntentFilter("io.lorsalin.timeflipapp.domain.resources.MESSAGE_WITH_INTERVALS_IS_RECEIVED"))
    }

    override fun stopDeviceService(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(historyReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(readyReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(intervalsMessageReceiver)
        assignedTasks?.removeObserver(assignedTasksObserver)
        readingHistoryCollector.stop()
    }

    /**
     * Syncs with the server first (its tasks, side assignments and intervals come to the phone, the
     * phone's go to it), then reads the cube's new flips, booked to the sides' tasks as they now are.
     */
    override fun observeSync(): LiveData<Resource<Boolean>> {
        launch(Dispatchers.IO) {
            runCatching { syncDataApi.onSyncStarted() }.onFailure { Log.e("DeviceInteractorImpl", "sync failed", it) }
            launch(Dispatchers.Main) { syncHistory() }
        }
        return addSyncListener
    }

    override fun saveDevice(device: BleDevice): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        localStorage.saveDevice(device)
        launch(Dispatchers.IO) {
            deviceDao.insert(DataDevice(device.mac, device.name, device.calibration, device.password))
            result.postValue(Resource(ResourceStatus.SUCCESS, true, null, null, null))
        }
        return result
    }

    override fun forgetDevice(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        val mac = localStorage.localId
        launch(Dispatchers.IO) {
            assignedTaskDao.deleteByMac(mac)
            localStorage.saveDevice(BleDevice.createEmpty())
            localStorage.setDeviceAddress("")
            localStorage.side = -1
            localStorage.mac = ""
            // the link goes last, once storage no longer holds the device
            withContext(Dispatchers.Main) { observeState.disconnect() }
            result.postValue(Resource(ResourceStatus.SUCCESS, true, null, null, null))
        }
        return result
    }

    override fun changeDeviceName(name: String): LiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        observeState.setDeviceName(name).observeForever(object : Observer<Resource<String>> {
            override fun onChanged(value: Resource<String>) {
                if (value.status == ResourceStatus.SUCCESS) {
                    val mac = localStorage.localId
                    launch(Dispatchers.IO) {
                        deviceDao.updateName(value.data, mac)
                        localStorage.saveDevice(localStorage.device.apply { this.name = value.data })
                        result.postValue(value)
                    }
                } else result.value = value
            }
        })
        return result
    }

    /** The stored cube's name (what the settings screen shows and the rename compares with). */
    override fun getMac(): String = localStorage.device.name

    override fun refreshDevice() = syncHistory()

    override fun observeDevice(observer: Observer<LoadStatus>, owner: LifecycleOwner?) {
        if (owner != null) loadStatus.observe(owner, observer) else loadStatus.observeForever(observer)
    }

    override fun removeDeviceObserver(observer: Observer<LoadStatus>) = loadStatus.removeObserver(observer)

    override fun registerActionReceiver(observer: Observer<Unit>) = resetCompleted.observeForever(observer)

    override fun unregisterActionReceiver(observer: Observer<Unit>) = resetCompleted.removeObserver(observer)

    /**
     * Factory-resets the cube, then deletes the device's assigned tasks and all intervals, stores
     * the side after the cube's last history event and signals resetCompleted.
     */
    override fun resetDevice(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        val reset = observeState.resetDevice()
        reset.observeForever(OneShotObserver(reset, Observer<Resource<Boolean>> { value ->
            if (value.status != ResourceStatus.SUCCESS) { result.value = value; return@Observer }
            val deleted = deleteAssignedTaskAndAllIntervals()
            deleted.observeForever(OneShotObserver(deleted, Observer<Resource<Boolean>> {
                Log.d("DeviceInteractorImpl", "__ resetDevice ended. deleted db data finished")
                observeState.readLastHistoryEventIndex { event ->
                    // The stored side is one past the last event index: index 4 stores side 5.
                    localStorage.side = event.id + 1
                    resetCompleted.value = Unit
                    result.value = value
                }
            }))
        }))
        return result
    }

    /**
     * Deletes the current device's assigned tasks and every stored interval. The intervals are
     * first sent to the sync API, marked as deleted as of now; success is reported once the local
     * rows are gone, not when the sync finishes.
     */
    private fun deleteAssignedTaskAndAllIntervals(): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()
        launch(Dispatchers.IO) {
            assignedTaskDao.deleteByMac(localStorage.device.mac)
            val delDate = Date()
            val intervals = intervalsDao.allIntervals.map {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                Interval(it.id, df.format(Date(it.startedAt)), it.duration, it.taskId, it.taskLocalId, it.extId, delDate)
            }
            launch { syncDataApi.onTasksLoaded(emptyList(), intervals) }
            intervalsDao.deleteAll()
            Log.d("DeviceInteractorImpl", "__ intervals deleted")
            result.postValue(Resource(ResourceStatus.SUCCESS, true, null, null, null))
        }
        return result
    }

    override fun setBrightness(brightness: Int): LiveData<Resource<Boolean>> = observeState.updateBrightness(brightness)

    override fun setBlinkInterval(interval: Int): LiveData<Resource<Boolean>> = observeState.updateBlinkInterval(interval)

    override fun setAutoPauseDelay(minutes: Int): LiveData<Resource<Boolean>> = observeState.updateAutoPauseInterval(minutes)

    // TrackingViewModel: onPauseLiveData = setNotificationsEnabled(..), onBlockLiveData = setAutoConnect(..)
    override fun setNotificationsEnabled(isEnabled: Boolean): LiveData<Resource<Boolean>> = observeState.setPauseEnabled(isEnabled)

    override fun setAutoConnect(isAutoConnect: Boolean): LiveData<Resource<Boolean>> = observeState.setLockEnabled(isAutoConnect)

    override fun setScanning(isScanning: Boolean) {
        // a history read under way is left to end by itself: stopped, it would never finish
        if (!isScanning && !reading) readingHistoryCollector.stop()
    }

    override fun observeConnectionState(): LiveData<Resource<Boolean>> = observeState.connect(localStorage.localId, true)

    override fun getDeviceInfo(): LiveData<Resource<DeviceInfo>> = observeState.readDeviceInfo()
}
