package app.di;

import app.tracker.core.data.LocalStorage;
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

/**
 * Produces the TaskSyncCallback as a SyncRepository. TaskSyncerDefinition consumes this type when
 * it builds TaskDataSourceDbImpl.
 */
public final class SyncRepositoryDefinition extends Lambda<TaskSyncCallback> implements Function2<Scope, DefinitionParameters, TaskSyncCallback> {
    public static final SyncRepositoryDefinition INSTANCE = new SyncRepositoryDefinition();

    public SyncRepositoryDefinition() {
        super(2);
    }

    @Override
    public final TaskSyncCallback invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // Takes SyncApi, LocalStorage and four DAOs in this order. It takes no TaskStore, so it
        // and TaskSyncerDefinition do not depend on each other in a cycle.
        return new SyncRepository((SyncApi) receiver.a(Reflection.a(SyncApi.class), null, null), (LocalStorage) receiver.a(Reflection.a(LocalStorage.class), null, null), (TaskDao) receiver.a(Reflection.a(TaskDao.class), null, null), (TaskWithAssignedDao) receiver.a(Reflection.a(TaskWithAssignedDao.class), null, null), (AssignedTaskDao) receiver.a(Reflection.a(AssignedTaskDao.class), null, null), (IntervalDao) receiver.a(Reflection.a(IntervalDao.class), null, null));
    }
}
