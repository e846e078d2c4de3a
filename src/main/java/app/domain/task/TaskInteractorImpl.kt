/*
 * Turns the task store into LiveData streams of ProgressResource or Resource values for callers.
 * The two read methods wrap a store LiveData in a MediatorLiveData that forwards each non-null
 * list as NEW_DATA. The write methods return a new MediatorLiveData at once and fill it from a
 * coroutine on the IO dispatcher, posting LOADING, running the store call, then posting SUCCESS.
 * Each launch adds an ErrorStateHandler built around that same LiveData to its context. The local
 * storage supplies the current localId for assigned-task lookups and receives the
 * no-assigned-tasks flag.
 */
package app.domain.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.report2.AppDispatchers
import app.report2.ErrorStateHandler
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask
import io.lorsalin.timeflipapp_v2.domain.models.Task
import app.domain.result.ProgressResource
import app.domain.result.ProgressResource.LoadingStatus
import app.domain.result.Resource
import app.domain.result.Resource.ResourceStatus
import app.prefs.TaskStore
import app.prefs.LorsaLinStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Interactor for providing with the data related to Tasks
 */
class TaskInteractorImpl(private val taskDataSourceDb: TaskStore, val localStorage: LorsaLinStorage) : TaskRepository,
    CoroutineScope {
    /**
     * Default is only the fallback context, because every launch below replaces it with the IO
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    override fun getAssignedTasks(): LiveData<ProgressResource<List<AssignedTask>>>
        {
            // The store is queried with the localId read once at call time, so this LiveData does
            // not follow a later change of localId.
            val liveDataTemp = MediatorLiveData<ProgressResource<List<AssignedTask>>>()
            // The no-assigned-tasks flag is true only when there are no assigned tasks. A null
            // emission updates the flag but publishes nothing.
            liveDataTemp.addSource(taskDataSourceDb.getAssignedTasks(localStorage.localId)) { input: List<AssignedTask>? ->
                localStorage.setPomodoro(input == null || input.isEmpty())
                if (input != null) {
                    // The addSource callbacks run on the main thread, so value is set directly
                    // here, unlike the postValue calls inside the coroutines.
                    liveDataTemp.value = ProgressResource(LoadingStatus.NEW_DATA, input)
                }
            }
            return liveDataTemp
        }

    override fun getTasks(): LiveData<ProgressResource<List<Task>>>
        {
            val liveDataTemp = MediatorLiveData<ProgressResource<List<Task>>>()
            // Null emissions are dropped, so observers keep the last list rather than receiving an
            // empty one.
            liveDataTemp.addSource(taskDataSourceDb.getTasks()) { input: List<Task>? ->
                if (input != null) {
                    liveDataTemp.value = ProgressResource(LoadingStatus.NEW_DATA, input)
                }
            }
            return liveDataTemp
        }

    override fun putTask(task: Task): LiveData<Resource<Boolean>> {
        val liveDataTemp = MediatorLiveData<Resource<Boolean>>()
        // LOADING and SUCCESS both go out through postValue, and LiveData keeps only the latest
        // pending post, so an observer may see only SUCCESS if both are posted before the main
        // thread runs.
        launch(AppDispatchers.ioDispatcher + ErrorStateHandler<Resource<Boolean>>(liveDataTemp)) {
            liveDataTemp.postValue(Resource(ResourceStatus.LOADING, null))
            // Awaiting the async block means SUCCESS is posted only after updateTask has returned.
            async { taskDataSourceDb.updateTask(task) }.await()
            liveDataTemp.postValue(Resource(ResourceStatus.SUCCESS, true))
        }
        return liveDataTemp
    }

    override fun assignTask(selectedTask: Task, order: Int): LiveData<Resource<Boolean>> {
        val liveDataTemp = MediatorLiveData<Resource<Boolean>>()
        // The AssignedTask is built on the calling thread before launch, so an exception from
        // converting the key surfaces here rather than through the ErrorStateHandler. For example,
        // order 3 and key 42 give an AssignedTask of the current localId, 3, 42 and the task's
        // localId.
        val assignedTask = if (selectedTask.key != null) {
            AssignedTask(localStorage.localId, order, selectedTask.key!!.toLong(), selectedTask.localId)
        } else {
            null
        }
        launch(AppDispatchers.ioDispatcher + ErrorStateHandler<Resource<Boolean>>(liveDataTemp)) {
            liveDataTemp.postValue(Resource(ResourceStatus.LOADING, null))
            val result = assignedTask?.let {
                taskDataSourceDb.updateAssignedTask(it)
                true
            }
            // With a null key nothing is written, and SUCCESS carries null data instead of true.
            liveDataTemp.postValue(Resource(ResourceStatus.SUCCESS, result))
        }
        return liveDataTemp
    }

    override fun postTask(task: Task): LiveData<Resource<Task>> {
        val liveDataTemp = MediatorLiveData<Resource<Task>>()
        launch(AppDispatchers.ioDispatcher + ErrorStateHandler<Resource<Task>>(liveDataTemp)) {
            liveDataTemp.postValue(Resource(ResourceStatus.LOADING, null))
            // SUCCESS returns the task as stored, with its key.
            async { taskDataSourceDb.insertTask(task) }.await()
            // If localId is null or findTask returns null, the elvis falls back to the task that
            // was passed in.
            liveDataTemp.postValue(Resource(ResourceStatus.SUCCESS, task.localId?.let { taskDataSourceDb.findTask(it) } ?: task))
        }
        return liveDataTemp
    }

    override fun resetTaskStatistics(task: Task): LiveData<Resource<Task>> {
        val liveDataTemp = MediatorLiveData<Resource<Task>>()
        launch(AppDispatchers.ioDispatcher + ErrorStateHandler<Resource<Task>>(liveDataTemp)) {
            liveDataTemp.postValue(Resource(ResourceStatus.LOADING, null))
            // A null localId skips the delete, yet SUCCESS is still posted with the unchanged
            // task.
            task.localId?.let { taskDataSourceDb.deleteAssignedTasks(it) }
            liveDataTemp.postValue(Resource(ResourceStatus.SUCCESS, task))
        }
        return liveDataTemp
    }

}
