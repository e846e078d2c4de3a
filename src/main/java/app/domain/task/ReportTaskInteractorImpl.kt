/*
 * Serves report and statistics data to callers as LiveData, computing each result in a coroutine
 * off the main thread. Most getters create a MediatorLiveData, set it to a loading state,
 * subscribe it to task-with-intervals or interval-count LiveData from the stores, and on each
 * emission launch a task object on the IO dispatcher that writes its outcome back into the same
 * result. Some getters detach their source after the first emission so the work runs once, while
 * others recompute on every change. getDuration rewrites a task's stored intervals for a time
 * range and hands the observers event registered through loadTasks to the save step. Failures
 * inside launched work go to an error handler bound to the same LiveData the caller holds.
 */
package app.domain.task

import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ble2.AppUtils
import app.data.task.dao.AssignedTaskDao
import app.data.task.dao.IntervalDao
import app.domain.result.ProgressResource
import app.domain.result.Resource
import app.livedata.SingleLiveEvent
import app.prefs.TaskStore
import app.prefs.LorsaLinStorage
import app.report2.AppDispatchers
import app.report2.ErrorEventHandler
import app.report2.ErrorStateHandler
import io.lorsalin.timeflipapp_v2.data.model.DataInterval
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals
import io.lorsalin.timeflipapp_v2.data.model.Duration
import io.lorsalin.timeflipapp_v2.data.model.Events
import io.lorsalin.timeflipapp_v2.data.model.ReportTotalInfo
import io.lorsalin.timeflipapp_v2.data.model.TaskTotalStatistic
import io.lorsalin.timeflipapp_v2.data.model.TaskWeekDurationInfo
import io.lorsalin.timeflipapp_v2.data.model.TrackingInfoWithEvent
import io.lorsalin.timeflipapp_v2.domain.models.Task
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Implements both the report interactor and its own coroutine scope; the scope's context holds no
 * Job, so launches started here have no parent and nothing in this class cancels them when a
 * caller stops observing.
 */
class ReportTaskInteractorImpl(
    private val taskDataSourceApi: PdfUriProvider,
    private val taskDataSourceDb: TaskStore,
    private val intevalsDao: IntervalDao,
    private val assignedTaskDao: AssignedTaskDao,
    private val localStorage: LorsaLinStorage
) : ReportInteractor, CoroutineScope {

    /**
     * One event per interactor instance, reached both by loadTasks subscribers and by the interval
     * saver built in getDuration.
     */
    private val observers: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Every launch inherits Main unless its own context replaces the dispatcher, as each launch in
     * this class does with an app dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    override fun getReportTotalInfo(
        taskStartDayMillis: Long,
        taskEndDayMillis: Long,
        projectId: Long?
    ): LiveData<ProgressResource<ReportTotalInfo>> {

        val result: MediatorLiveData<ProgressResource<ReportTotalInfo>> =
            MediatorLiveData()
        result.value = ProgressResource(ProgressResource.LoadingStatus.LOADING)

        val source = taskDataSourceDb.getTasksWithIntervals()
        // The source stays attached, so every change to the task list launches a new report
        // computation; earlier launches are not cancelled and may finish after later ones.
        result.addSource(source,
            object : Observer<List<DataTaskWithIntervals>> {
                override fun onChanged(it: List<DataTaskWithIntervals>?) {
                    // The task object is cast to the suspend block type that launch takes; it
                    // receives the range, the result LiveData and the emitted list, which may be
                    // null.
                    val queryTask = ReportTotalInfoTask(ReportParams(taskStartDayMillis, taskEndDayMillis, result), it, null) as suspend CoroutineScope.() -> Unit
                    // The handler is bound to result so a thrown exception is reported through the
                    // same LiveData the caller observes.
                    launch(
                        context = AppDispatchers.ioDispatcher + ErrorEventHandler(
                            CoroutineExceptionHandler.Key,
                            result
                        ),
                        block = queryTask
                    )
                }
            })

        return result
    }

    /**
     * Collects tracking info for one event from a single snapshot of all tasks with their
     * intervals.
     */
    override fun getTrackingInfo(
        event: Events
    ): LiveData<Resource<TrackingInfoWithEvent>> {
        Log.d("ReportTaskInteractorImpl", "__ getTrackingInfo")
        val result: MediatorLiveData<Resource<TrackingInfoWithEvent>> =
            MediatorLiveData()
        result.value = Resource(Resource.ResourceStatus.LOADING)
        val source = taskDataSourceDb.getTasksWithIntervals()
        result.addSource(source, object : Observer<List<DataTaskWithIntervals>> {
            override fun onChanged(it: List<DataTaskWithIntervals>?) {
                // Detaching on the first emission makes this one-shot: later task changes do not
                // rerun the collection.
                result.removeSource(source)
                val queryTask = TrackingInfoCollector(TrackingInfoScope(event, result), it, null) as suspend CoroutineScope.() -> Unit
                launch(
                    context = AppDispatchers.ioDispatcher + ErrorStateHandler(
                        CoroutineExceptionHandler.Key,
                        result
                    ),
                    block = queryTask
                )
            }
        })
        return result
    }

    override fun getTaskWeekDurationInfo(
        task: Task?
    ): LiveData<ProgressResource<TaskWeekDurationInfo>> {
        val result: MediatorLiveData<ProgressResource<TaskWeekDurationInfo>> =
            MediatorLiveData()
        result.value = ProgressResource(ProgressResource.LoadingStatus.LOADING)

        // A null task falls back to key 0, so the query still runs and the week task gets whatever
        // the store returns for that key, possibly null.
        val id = task?.key ?: 0L

        result.addSource(
            taskDataSourceDb.getTaskWithIntervals(id),
            object : Observer<DataTaskWithIntervals> {
                override fun onChanged(tasks: DataTaskWithIntervals?) {
                    val queryTask = TaskWeekDurationTask(TaskWeekParams(task, result), tasks, null) as suspend CoroutineScope.() -> Unit
                    launch(
                        context = AppDispatchers.ioDispatcher + ErrorEventHandler(
                            CoroutineExceptionHandler.Key,
                            result
                        ),
                        block = queryTask
                    )
                }
            })

        return result
    }

    /**
     * Replaces what the task tracked inside [from, to) with one interval of duration seconds at
     * from, trimming intervals that cross the range edges; startedAt values are millisecond
     * timestamps and durations are seconds, hence the factors of 1000.
     */
    override fun getDuration(
        task: Task,
        from: Long,
        to: Long,
        duration: Int
    ): LiveData<Resource<Duration>> {
        val result: MediatorLiveData<Resource<Duration>> =
            MediatorLiveData()
        result.value = Resource(Resource.ResourceStatus.LOADING)

        // id and localId are copied onto every interval created below so the new pieces belong to
        // the same task.
        val id = task.id
        val localId = task.localId

        // Looked up by key while new intervals carry id and localId; a null key reads key 0.
        val intLiveData = taskDataSourceDb.getTaskWithIntervals(task.key ?: 0L)
        result.addSource(intLiveData,
            object : Observer<DataTaskWithIntervals> {
                override fun onChanged(it: DataTaskWithIntervals?) {
                    // Removed first so the computation runs once and the later write of intervals
                    // cannot re-enter this observer.
                    result.removeSource(intLiveData)
                    val deleteIntervals = ArrayList<DataInterval>()
                    val updateIntervals = ArrayList<DataInterval>()
                    // When the store emits null there is nothing to trim, and only the new
                    // interval, if any, is saved.
                    if (it != null) {
                        // Intervals overlapping [from, to) are removed; the parts outside the range are kept as new intervals
                        for (interval in it.intervals.filter {
                            (from <= it.startedAt && to > it.startedAt) ||
                                    it.startedAt < from && (it.startedAt + (it.duration * 1000)) > from
                        }) {
                            // End of the interval in milliseconds; kept pieces use millisecond
                            // differences converted to Int and then divided by 1000, so partial
                            // seconds are dropped.
                            val endInterval = interval.startedAt + (interval.duration * 1000)
                            // Case 1: entirely inside the range, deleted with nothing kept.
                            // Example: from=10000, to=20000, an interval at 12000 for 5 s ends at
                            // 17000 and is deleted.
                            if (from <= interval.startedAt && to > interval.startedAt && endInterval <= to) {
                                deleteIntervals.add(interval)
                            } else {
                                // Case 2: starts inside but runs past to, so the tail from to
                                // onward is kept. Example: an interval at 15000 for 10 s ends at
                                // 25000, giving a new 5 s interval at 20000.
                                if (interval.startedAt >= from && endInterval > to) {
                                    deleteIntervals.add(interval)
                                    updateIntervals.add(
                                        DataInterval(
                                            AppUtils.newId(),
                                            to,
                                            (endInterval - to).toInt() / 1000,
                                            id,
                                            localId
                                        )
                                    )
                                } else {
                                    // Case 3: starts before from and ends inside, so the head up
                                    // to from is kept. Example: an interval at 4000 for 8 s ends
                                    // at 12000, giving 6 s at 4000.
                                    if (interval.startedAt < from && endInterval <= to) {
                                        deleteIntervals.add(interval)
                                        updateIntervals.add(
                                            DataInterval(
                                                AppUtils.newId(),
                                                interval.startedAt,
                                                (from - interval.startedAt).toInt() / 1000,
                                                id,
                                                localId
                                            )
                                        )
                                    } else {
                                        // Case 4: covers the whole range, so both head and tail
                                        // are kept as two intervals. Example: an interval at 0 for
                                        // 30 s gives 10 s at 0 and 10 s at 20000.
                                        if (interval.startedAt < from && endInterval > to) {
                                            deleteIntervals.add(interval)
                                            updateIntervals.add(
                                                DataInterval(
                                                    AppUtils.newId(),
                                                    interval.startedAt,
                                                    (from - interval.startedAt).toInt() / 1000,
                                                    id,
                                                    localId
                                                )
                                            )
                                            updateIntervals.add(
                                                DataInterval(
                                                    AppUtils.newId(),
                                                    to,
                                                    (endInterval - to).toInt() / 1000,
                                                    id,
                                                    localId
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A zero or negative duration only clears the range; a positive one adds the
                    // replacement interval at from.
                    if (duration > 0) {
                        updateIntervals.add(
                            DataInterval(
                                AppUtils.newId(),
                                from,
                                duration,
                                id,
                                localId
                            )
                        )
                    }
                    // Deletes and inserts are handed to the saver together with the store, the
                    // observers event that loadTasks registers on, the duration and from.
                    val queryTask = DurationPerDaySaver(DurationPerDayScope(DurationPerDayScope.Interactor(taskDataSourceDb, observers), result, duration, from), deleteIntervals, updateIntervals, null) as suspend CoroutineScope.() -> Unit
                    launch(
                        context = AppDispatchers.ioDispatcher + ErrorStateHandler(
                            CoroutineExceptionHandler.Key,
                            result
                        ),
                        block = queryTask
                    )
                }
            })

        return result
    }

    /**
     * Same pattern as getReportTotalInfo but for a single task by id; each change to that task
     * reruns the statistic.
     */
    override fun getTaskTotalStatistic(
        taskId: Long,
        from: Long,
        to: Long
    ): LiveData<ProgressResource<TaskTotalStatistic>> {

        val result: MediatorLiveData<ProgressResource<TaskTotalStatistic>> =
            MediatorLiveData()
        result.value = ProgressResource(ProgressResource.LoadingStatus.LOADING)

        val source = taskDataSourceDb.getTaskWithIntervals(taskId)
        result.addSource(source,
            object : Observer<DataTaskWithIntervals> {
                override fun onChanged(t: DataTaskWithIntervals?) {
                    val queryTask = TaskTotalStatisticTask(TaskTotalParams(from, to, result), t, null) as suspend CoroutineScope.() -> Unit
                    launch(
                        context = AppDispatchers.ioDispatcher + ErrorEventHandler(
                            CoroutineExceptionHandler.Key,
                            result
                        ),
                        block = queryTask
                    )
                }
            })

        return result
    }

    /**
     * Counts intervals between the two bounds with the DAO query and republishes each count as a
     * success.
     */
    override fun getTaskCount(
        fromMillis: Long,
        toMillis: Long
    ): LiveData<Resource<Int>> {
        val result: MediatorLiveData<Resource<Int>> =
            MediatorLiveData()

        result.value = Resource(Resource.ResourceStatus.LOADING)

        val countSource = intevalsDao.countIntervals(fromMillis, toMillis)
        // The count source is never removed, so the result updates whenever the underlying count
        // changes.
        result.addSource(countSource, IntegerObserver(result))
        return result
    }

    /**
     * Runs on AppDispatchers.dispatcher rather than the IO dispatcher used elsewhere; the LiveData
     * is returned empty and filled from the coroutine.
     */
    override fun exportStats(from: String, to: String): LiveData<Resource<Uri>> {
        val data = MutableLiveData<Resource<Uri>>()

        launch(
            context = AppDispatchers.dispatcher +
                    ErrorStateHandler(CoroutineExceptionHandler.Key, data)
        ) {
            // The export starts before LOADING is posted, so the two overlap; an exception from
            // exportPdf fails the parent launch and reaches the ErrorStateHandler bound to data.
            val dataUriDef = async { taskDataSourceApi.exportPdf(from, to) }
            // Both values go through postValue, which delivers only the latest pending value, so a
            // fast export can make observers see SUCCESS without LOADING.
            data.postValue(Resource(Resource.ResourceStatus.LOADING))

            data.postValue(Resource(Resource.ResourceStatus.SUCCESS, dataUriDef.await()))
        }
        return data
    }

    /**
     * Registers with observeForever, so the observer stays attached until removed elsewhere; this
     * class never removes it.
     */
    override fun loadTasks(observer: Observer<Unit>) {
        observers.observeForever(observer)
    }

    /**
     * Adapts the DAO count LiveData to Resource; it stays attached, so every new count replaces
     * the last.
     */
    class IntegerObserver(private val result: MediatorLiveData<Resource<Int>>) :
        Observer<Int> {

        /**
         * A null count is passed through as SUCCESS with null data rather than as an error.
         */
        override fun onChanged(l: Int?) {
            result.value = Resource(Resource.ResourceStatus.SUCCESS, l)
        }
    }

    /** The report range in seconds and where the report goes (ReportTotalInfoTask). */
    class ReportParams(
        @JvmField val from: Long,
        @JvmField val to: Long,
        @JvmField val liveData: MutableLiveData<ProgressResource<ReportTotalInfo>>
    )

    /** The range in seconds and where the statistic goes (TaskTotalStatisticTask). */
    class TaskTotalParams(
        @JvmField val from: Long,
        @JvmField val to: Long,
        @JvmField val liveData: MutableLiveData<ProgressResource<TaskTotalStatistic>>
    )

    /** The task asked for and where its week goes (TaskWeekDurationTask). */
    class TaskWeekParams(
        @JvmField val task: Task?,
        @JvmField val liveData: MutableLiveData<ProgressResource<TaskWeekDurationInfo>>
    )

}
