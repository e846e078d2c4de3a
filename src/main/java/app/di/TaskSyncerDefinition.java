/*
 * Koin definition that builds a TaskDataSourceDbImpl as the TaskStore from five task DAOs plus the
 * TaskSyncCallback. The callback is the type SyncRepositoryDefinition builds, so this is where the
 * database-backed store is joined to the sync repository; both draw on the same DAO types.
 */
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

public final class TaskSyncerDefinition extends Lambda<TaskStore> implements Function2<Scope, DefinitionParameters, TaskStore> {
    public static final TaskSyncerDefinition INSTANCE = new TaskSyncerDefinition();

    public TaskSyncerDefinition() {
        super(2);
    }

    @Override
    public final TaskStore invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The DAO order here is TaskDao, AssignedTaskDao, IntervalDao, TaskWithIntervalsDao,
        // TaskWithAssignedDao, with the callback last. TaskWithIntervalsDao is requested only by
        // this definition.
        return new TaskDataSourceDbImpl((TaskDao) receiver.get(Reflection.getOrCreateKotlinClass(TaskDao.class), null, null), (AssignedTaskDao) receiver.get(Reflection.getOrCreateKotlinClass(AssignedTaskDao.class), null, null), (IntervalDao) receiver.get(Reflection.getOrCreateKotlinClass(IntervalDao.class), null, null), (TaskWithIntervalsDao) receiver.get(Reflection.getOrCreateKotlinClass(TaskWithIntervalsDao.class), null, null), (TaskWithAssignedDao) receiver.get(Reflection.getOrCreateKotlinClass(TaskWithAssignedDao.class), null, null), (TaskSyncCallback) receiver.get(Reflection.getOrCreateKotlinClass(TaskSyncCallback.class), null, null));
    }
}
