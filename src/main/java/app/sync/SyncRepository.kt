package app.sync

import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.data.task.dao.TaskDao
import app.data.task.dao.TaskWithAssignedDao
import app.prefs.LorsaLinStorage
import app.repository.mapper.ApiTaskMapper
import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.api.ApiDataTask
import io.lorsalin.timeflipapp_v2.domain.models.Interval
import io.lorsalin.timeflipapp_v2.domain.sync.SyncData
import java.text.SimpleDateFormat
import java.util.Date

class SyncRepository(
    private val syncApi: SyncApi,
    private val localStorage: LorsaLinStorage,
    private val taskDao: TaskDao,
    private val taskWithAssignedDao: TaskWithAssignedDao,
    private val assignedTaskDao: AssignedTaskDao,
    private val intervalsDao: IntervalDao,
) : TaskSyncCallback {

    /** When the running sync began, before it picked its changes: what is saved after that goes with the next one. */
    private var syncStartedAt: Date? = null

    /**
     * When logged out, this returns before any network or database work.
     */
    // One sync at a time: the main screen and the device layer both start it
    @Synchronized
    override fun onSyncStarted() {
        if (!localStorage.isLoggedIn) {
            return
        }
        syncStartedAt = Date()
        val dataTasks = taskWithAssignedDao.getAll()
        val tasks = dataTasks.map { ApiTaskMapper.toApiTask(it) }
        // With no local tasks, everything is pulled from the server and stored, and nothing local
        // is uploaded.
        if (tasks.isEmpty()) {
            val resp = syncApi.getAllSync().execute()
            val assignedTasks = mutableListOf<ApiDataTask>()
            resp.body()?.tasks?.forEach { apiTask ->
                taskDao.insert(ApiTaskMapper.toDataTask(apiTask))
                apiTask.sideIndex?.let { sideId ->
                    apiTask.id?.let { id ->
                        val existing = assignedTaskDao.getBySideId(sideId.toString())
                        // A side is stored only when it is free or already held by this same task.
                        // Otherwise the side is cleared and the task is posted back.
                        if (existing == null || existing.taskId == id) {
                            assignedTaskDao.insert(
                                DataAssignedTask(
                                    mac = localStorage.localId,
                                    sideId = sideId.toString(),
                                    taskId = taskDao.findByLocalId(apiTask.localId)?.key ?: id,
                                    localTaskId = apiTask.localId
                                )
                            )
                        } else {
                            // the side is already assigned to another task: drop the assignment and report it back
                            apiTask.sideIndex = null
                            assignedTasks.add(apiTask)
                        }
                    }
                }
            }
            if (assignedTasks.isNotEmpty()) {
                onTasksLoaded(assignedTasks, emptyList())
            }
            resp.body()?.timeIntervals?.forEach { timeInterval ->
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                // The first 23 characters cover "yyyy-MM-ddTHH:mm:ss.SSS", so any zone suffix is
                // dropped and the time is read in the device's default zone. A shorter string
                // throws.
                val date = format.parse(timeInterval.startedAt.substring(0, 23))
                intervalsDao.insertInterval(
                    DataInterval(
                        id = timeInterval.id,
                        startedAt = date.time,
                        duration = timeInterval.duration,
                        taskId = timeInterval.taskId,
                        taskLocalId = timeInterval.taskLocalId,
                        extId = timeInterval.extId,
                        delDate = timeInterval.delDate?.time
                    )
                )
            }
            // This path takes the server's timestamp instead of a local one.
            resp.body()?.lastSyncedAt?.let {
                localStorage.lastSync = it.time
            }
            return
        }

        // A missing response body ends the sync with nothing written or sent.
        val server = syncApi.getSync().execute().body() ?: return
        // If the server has never synced, all local tasks and intervals are uploaded and no server
        // data is merged in.
        if (server.lastSyncedAt == null) {
            val tmp = intervalsDao.getAllIntervals().map {
                // The "Z" pattern appends a numeric zone offset, unlike the parse pattern used for
                // incoming intervals.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                val startedAt = format.format(Date(it.startedAt))
                Interval(
                    id = it.id,
                    startedAt = startedAt,
                    duration = it.duration,
                    taskId = it.taskId,
                    taskLocalId = it.taskLocalId,
                    extId = it.extId,
                    delDate = if (it.delDate != null) Date(it.delDate!!) else null
                )
            }
            onTasksLoaded(tasks, tmp)
            return
        }
        val newTasks =
            changedSinceLastSync().map { ApiTaskMapper.toApiTask(it) }
        // local intervals changed since the last sync that the server does not know yet
        val intervalsList = intervalsDao.getIntervalsForTask(localStorage.lastSync).map {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            val startedAt = format.format(Date(it.startedAt))
            Interval(
                id = it.id,
                startedAt = startedAt,
                duration = it.duration,
                taskId = it.taskId,
                taskLocalId = it.taskLocalId,
                delDate = if (it.delDate != null) Date(it.delDate!!) else null,
                extId = it.extId
            )
        }.filter { interval ->
            server.timeIntervals.none { it.id == interval.id || (it.extId == interval.extId && interval.extId != null) }
        }

        server.tasks.forEach {
            // Server tasks overwrite local rows only when the local copy is unchanged since the
            // last sync. Locally changed tasks are uploaded instead.
            val isSavedBefore = newTasks.any { saved ->
                saved.localId == it.localId
            }
            if (!isSavedBefore) {
                taskDao.insert(ApiTaskMapper.toDataTask(it).apply { key = it.localId?.let { id -> taskDao.findByLocalId(id) }?.key })
                // The task takes the server's side where that side is free on this phone
                val side = it.sideIndex?.toString()
                if (side != null && assignedTaskDao.getBySideId(side) == null) {
                    assignedTaskDao.insert(DataAssignedTask(localStorage.localId, side, taskDao.findByLocalId(it.localId).key!!, it.localId))
                }
            }
        }
        server.timeIntervals.forEach {
            // A known interval only takes on the server's deletion. An unknown one is inserted.
            val intervalDto = intervalsDao.getInterval(it.id, it.extId)
            if (intervalDto != null) {
                if (it.delDate != null) {
                    intervalsDao.markIntervalDeleted(intervalDto.id, intervalDto.extId, it.delDate!!.time)
                }
            } else {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                val date = format.parse(it.startedAt.substring(0, 23))
                intervalsDao.insertInterval(
                    DataInterval(
                        id = it.id,
                        startedAt = date.time,
                        duration = it.duration,
                        taskId = it.taskId,
                        taskLocalId = it.taskLocalId,
                        extId = it.extId,
                        delDate = it.delDate?.time
                    )
                )
            }
        }
        onTasksLoaded(newTasks, intervalsList)
    }

    @Synchronized
    override fun onSyncFinished() {
        syncStartedAt = Date()
        // Until the storage reports synced, the full start path runs instead of the incremental
        // upload.
        if (!localStorage.isSynced) {
            onSyncStarted()
            return
        }
        val dataTasks = changedSinceLastSync()
        val tasks = dataTasks.map { ApiTaskMapper.toApiTask(it) }
        val intervalsList = intervalsDao.getIntervalsForTask(localStorage.lastSync).map {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            val startedAt = format.format(Date(it.startedAt))
            Interval(
                id = it.id,
                startedAt = startedAt,
                duration = it.duration,
                taskId = it.taskId,
                taskLocalId = it.taskLocalId,
                delDate = if (it.delDate != null) Date(it.delDate!!) else null,
                extId = it.extId
            )
        }
        onTasksLoaded(tasks, intervalsList)
    }

    /**
     * Tasks whose updatedAt is not before the last sync's second. The dates are compared here: the
     * stored dd.MM.yyyy text that getByUpdatedAt compares does not sort by date. updatedAt is
     * stored to whole seconds, so a save in the same second as the last sync counts as changed
     * (one saved just before that sync is sent once more).
     */
    private fun changedSinceLastSync() =
        taskWithAssignedDao.getAll().filter { it.task.updatedAt?.before(Date(localStorage.lastSync / 1000 * 1000)) == false }

    override fun onTasksLoaded(
        tasks: List<ApiDataTask>,
        intervals: List<Interval>
    ) {
        // The timestamp is the sync's start, from before its changes were selected, stored only on success. A failed post
        // leaves lastSync unchanged, so the same changes are selected again next time.
        val lastSynced = syncStartedAt ?: Date()
        val response = syncApi.postSync(
            SyncData(
                tasks = tasks,
                timeIntervals = intervals,
                lastSyncedAt = lastSynced
            )
        ).execute()
        if (response.isSuccessful) {
            localStorage.lastSync = lastSynced.time
        }
    }
}
