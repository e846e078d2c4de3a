/*
 * Keeps tasks, assigned tasks and intervals in the local database through five DAOs, converting
 * between domain and data models with TaskDataMapper. The four write methods updateTask,
 * insertTask, updateAssignedTask and updateIntervals stamp the affected rows with the current time
 * and call the DAOs directly. Each then launches a coroutine on GlobalScope whose only work is
 * syncDataApi.onSyncFinished(). Task and assigned-task reads wrap the DAO LiveData in a
 * MediatorLiveData whose observer maps every emission. The interval views are returned straight
 * from the DAO.
 */
package app.data.taskdb;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import io.lorsalin.timeflipapp_v2.data.model.DataAssignedTask;
import io.lorsalin.timeflipapp_v2.data.model.DataInterval;
import io.lorsalin.timeflipapp_v2.data.model.DataTask;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithAssigned;
import io.lorsalin.timeflipapp_v2.data.model.DataTaskWithIntervals;
import io.lorsalin.timeflipapp_v2.domain.models.AssignedTask;
import io.lorsalin.timeflipapp_v2.domain.models.Task;

import app.prefs.TaskStore;
import app.data.task.dao.AssignedTaskDao;
import app.data.task.dao.IntervalDao;
import app.data.task.dao.TaskDao;
import app.data.task.dao.TaskWithAssignedDao;
import app.data.task.dao.TaskWithIntervalsDao;
import app.repository.mapper.TaskDataMapper;
import app.sync.TaskSyncCallback;

import java.util.Date;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Implementation of [TaskStore] interface.
 * Write operations are performed via Data Access Objects, mapping from business model to dbo,
 * and are followed by a call to the sync API.
 */
public final class TaskDataSourceDbImpl implements TaskStore {

    /**
     * All six collaborators are supplied once by the constructor and are final.
     */
    public final TaskDao taskDao;

    public final AssignedTaskDao assignedTaskDao;

    public final IntervalDao intervalsDao;

    public final TaskWithIntervalsDao taskWithIntervalsDao;

    public final TaskWithAssignedDao taskWithAssignedDao;

    public final TaskSyncCallback syncDataApi;

    public TaskDataSourceDbImpl(TaskDao taskDao, AssignedTaskDao assignedTaskDao, IntervalDao intervalsDao, TaskWithIntervalsDao taskWithIntervalsDao, TaskWithAssignedDao taskWithAssignedDao, TaskSyncCallback syncDataApi) {
        this.taskDao = taskDao;
        this.assignedTaskDao = assignedTaskDao;
        this.intervalsDao = intervalsDao;
        this.taskWithIntervalsDao = taskWithIntervalsDao;
        this.taskWithAssignedDao = taskWithAssignedDao;
        this.syncDataApi = syncDataApi;
    }

    @Override
    public void updateTask(Task task) {
        DataTask task1 = TaskDataMapper.INSTANCE.toData(task);
        // The timestamp is set after mapping, so the stored row carries the write time regardless
        // of what the domain model held.
        task1.setUpdatedAt(new Date());
        this.taskDao.update(task1);

        // The sync coroutine starts only after the DAO call returns. GlobalScope with an empty
        // context runs it on the default dispatcher, and nothing cancels it with a screen.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncDataTask(null));
    }

    @Override
    public LiveData<List<Task>> getTasks() {

        MediatorLiveData<List<Task>> result = new MediatorLiveData<>();
        LiveData<List<DataTask>> liveData = taskDao.observeAll();
        TaskListObserver observer = new TaskListObserver(result);
        // MediatorLiveData observes the DAO source only while result has active observers. Each
        // emission of DataTask rows goes through TaskListObserver, which sets the mapped domain
        // list on result.
        result.addSource(liveData, observer);
        return result;

    }

    @Override
    public LiveData<List<DataTaskWithIntervals>> getTasksWithIntervals() {
        // The LiveData is returned as the DAO gives it, so callers receive data-layer
        // DataTaskWithIntervals objects.
        return this.taskWithIntervalsDao.getTasksWithIntervals();
    }

    @Override
    public LiveData<DataTaskWithIntervals> getTaskWithIntervals(long taskId) {
        return this.taskWithIntervalsDao.getTaskWithIntervals(taskId);
    }

    @Override
    public void insertTask(Task task) {
        // Same flow as updateTask, but inserts a new row instead of updating one.
        DataTask task1 = TaskDataMapper.INSTANCE.toData(task);
        task1.setUpdatedAt(new Date());
        this.taskDao.insert(task1);

        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncDataTask(null));
    }

    @Override
    public Task findTask(String localId) {
        DataTask stored = this.taskDao.findByLocalId(localId);
        // A missing row yields null instead of an exception.
        return stored == null ? null : TaskDataMapper.INSTANCE.map(stored);
    }

    @Override
    public LiveData<List<AssignedTask>> getAssignedTasks(String mac) {
        MediatorLiveData<List<AssignedTask>> result = new MediatorLiveData<>();
        // This is the same wrapping as getTasks, but limited to rows for the given mac and mapped
        // by AssignedTaskObserver.
        LiveData<List<DataAssignedTask>> liveData = assignedTaskDao.getAllByMac(mac);
        AssignedTaskObserver observer = new AssignedTaskObserver(result);
        result.addSource(liveData, observer);
        return result;
    }

    @Override
    public void updateAssignedTask(AssignedTask assignedTask) {
        // The side id is turned into text, the same form stored as the second DataAssignedTask
        // argument below. For each task findByName returns, the assignment row for this mac and
        // that task's local id is deleted, and the task gets a fresh updatedAt.
        List<DataTaskWithAssigned> assignedList = this.taskWithAssignedDao.findByName(String.valueOf(assignedTask.getSideId()));
        for (DataTaskWithAssigned assigned : assignedList) {
            this.assignedTaskDao.deleteByMacAndLocalTaskId(assignedTask.getMac(), assigned.getTask().getLocalId());
            assigned.getTask().setUpdatedAt(new Date());
            this.taskDao.update(assigned.getTask());
        }

        DataAssignedTask dataAssignedTask = new DataAssignedTask(assignedTask.getMac(), String.valueOf(assignedTask.getSideId()), assignedTask.getTaskId(), assignedTask.getLocalTaskId());
        // Any existing row for this mac and the target local task id is removed first, so the
        // insert below leaves one row for the pair.
        this.assignedTaskDao.deleteByMacAndLocalTaskId(assignedTask.getMac(), assignedTask.getLocalTaskId());
        this.assignedTaskDao.insert(dataAssignedTask);
        // getById's result is used directly, so a task with assignedTask.getTaskId() must exist or
        // this line throws NullPointerException.
        DataTask task1 = taskDao.getById(assignedTask.getTaskId());
        task1.setUpdatedAt(new Date());
        // The target task is stamped like the previously linked tasks above, so every task touched
        // by the reassignment gets a new updatedAt.
        this.taskDao.update(task1);

        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncDataTask(null));
    }

    @Override
    public void deleteAssignedTasks(String taskLocalId) {
        // Only intervalsDao.updateLocalTaskId is called here, with the local task id and the
        // current epoch milliseconds. Unlike the other writes, no sync coroutine is launched.
        this.intervalsDao.updateLocalTaskId(taskLocalId, (new Date()).getTime());
    }

    @Override
    public void updateIntervals(List<DataInterval> dataIntervalsToRemove, List<DataInterval> dataIntervalsToInsert) {
        // One timestamp covers the whole batch. For example, with timeNow = 1000 every removed
        // interval gets delDate 1000 and every inserted one gets createdAt 1000.
        long timeNow = (new Date()).getTime();
        for (DataInterval interval : dataIntervalsToRemove) {
            // Rows to remove are stamped with delDate before they reach the DAO, so
            // replaceIntervals receives them already marked.
            interval.setDelDate(timeNow);
        }
        for (DataInterval interval : dataIntervalsToInsert) {
            interval.setCreatedAt(timeNow);
        }
        // Both lists go to the DAO in a single call. With empty lists the loops do nothing and the
        // DAO still receives them.
        this.intervalsDao.replaceIntervals(dataIntervalsToRemove, dataIntervalsToInsert);

        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncDataTask(null));
    }

    // Coroutine body launched after each local write; it calls the sync API once.
    private final class SyncDataTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

        /**
         * The instance handed to launch has a null completion and acts as a template. The
         * coroutine machinery calls create to get a fresh instance bound to the real continuation.
         */
        @SuppressWarnings("unchecked")
        SyncDataTask(Continuation<?> completion) {
            // Arity 2 matches Function2: the CoroutineScope receiver plus the continuation.
            super(2, (Continuation<Object>) completion);
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            // invoke builds a bound instance through create and runs its body at once with Unit as
            // the resume value.
            return ((SyncDataTask) (Continuation<?>) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            // A failure passed in as the resume value is rethrown before the sync call.
            ResultKt.throwOnFailure(result);
            // syncDataApi is read through the enclosing instance because SyncDataTask is an inner
            // class. The body has no suspension point, so a single invokeSuspend call completes
            // it.
            syncDataApi.onSyncFinished();
            return Unit.INSTANCE;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Each call returns a new instance, so a launched coroutine never shares state with
            // the template.
            return (Continuation<Unit>) (Continuation<?>) new SyncDataTask(completion);
        }
    }
}
