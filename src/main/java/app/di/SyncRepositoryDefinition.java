/*
 * Koin definition that builds a SyncRepository from the SyncApi, the LorsaLinStorage and four task
 * DAOs, and returns it as TaskSyncCallback. TaskSyncerDefinition requests that type for its
 * database data source, so resolving the task store also builds this repository with its network
 * and database dependencies.
 */
package app.di;

import app.prefs.LorsaLinStorage;
import app.data.task.dao.AssignedTaskDao;
import app.data.task.dao.IntervalDao;
import app.data.task.dao.TaskDao;
import app.data.task.dao.TaskWithAssignedDao;
import app.sync.SyncApi;
import app.sync.SyncRepository;
import app.sync.TaskSyncCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SyncRepositoryDefinition extends Lambda<TaskSyncCallback> implements Function2<Scope, DefinitionParameters, TaskSyncCallback> {
    public static final SyncRepositoryDefinition INSTANCE = new SyncRepositoryDefinition();

    public SyncRepositoryDefinition() {
        super(2);
    }

    @Override
    public final TaskSyncCallback invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument order is SyncApi, storage, then TaskDao, TaskWithAssignedDao,
        // AssignedTaskDao and IntervalDao. This DAO order differs from the one
        // TaskSyncerDefinition uses, so each list must follow its own constructor.
        return new SyncRepository((SyncApi) receiver.get(Reflection.getOrCreateKotlinClass(SyncApi.class), null, null), (LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), (TaskDao) receiver.get(Reflection.getOrCreateKotlinClass(TaskDao.class), null, null), (TaskWithAssignedDao) receiver.get(Reflection.getOrCreateKotlinClass(TaskWithAssignedDao.class), null, null), (AssignedTaskDao) receiver.get(Reflection.getOrCreateKotlinClass(AssignedTaskDao.class), null, null), (IntervalDao) receiver.get(Reflection.getOrCreateKotlinClass(IntervalDao.class), null, null));
    }
}
