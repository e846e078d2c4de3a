package app.di;

import app.prefs.TaskStore;
import app.data.task.dao.AssignedTaskDao;
import app.data.task.dao.IntervalDao;
import app.data.task.dao.TaskDao;
import app.data.task.dao.TaskWithAssignedDao;
import app.data.task.dao.TaskWithIntervalsDao;
import app.data.taskdb.TaskDataSourceDbImpl;
import app.sync.TaskSyncCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies TaskStore as a TaskDataSourceDbImpl backed by five DAOs.
 */
public final class TaskSyncerDefinition extends Lambda implements Function2<Scope, DefinitionParameters, TaskStore> {
    public static final TaskSyncerDefinition INSTANCE = new TaskSyncerDefinition();

    public TaskSyncerDefinition() {
        super(2);
    }

    @Override
    public final TaskStore invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The order is TaskDao, AssignedTaskDao, IntervalDao, TaskWithIntervalsDao,
        // TaskWithAssignedDao, then the TaskSyncCallback from SyncRepositoryDefinition. That
        // callback must be resolvable before this store.
        return new TaskDataSourceDbImpl((TaskDao) receiver.a(Reflection.a(TaskDao.class), null, null), (AssignedTaskDao) receiver.a(Reflection.a(AssignedTaskDao.class), null, null), (IntervalDao) receiver.a(Reflection.a(IntervalDao.class), null, null), (TaskWithIntervalsDao) receiver.a(Reflection.a(TaskWithIntervalsDao.class), null, null), (TaskWithAssignedDao) receiver.a(Reflection.a(TaskWithAssignedDao.class), null, null), (TaskSyncCallback) receiver.a(Reflection.a(TaskSyncCallback.class), null, null));
    }
}
