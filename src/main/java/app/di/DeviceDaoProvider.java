/*
 * Koin definition lambda that looks up LorsaLinDatabase in the scope and returns that database's
 * taskDao(). Each TaskDao therefore belongs to whichever database instance Koin resolves.
 */
package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.TaskDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies TaskDao, not DeviceDao, from the receiver's LorsaLinDatabase. PomodoroAlarm takes this
 * TaskDao.
 */
public final class DeviceDaoProvider extends Lambda<TaskDao> implements Function2<Scope, DefinitionParameters, TaskDao> {
    public static final DeviceDaoProvider INSTANCE = new DeviceDaoProvider();

    public DeviceDaoProvider() {
        super(2);
    }

    @Override
    public TaskDao invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // The lookup uses no qualifier and no parameters. A missing LorsaLinDatabase definition
        // makes scope.get throw before taskDao() is reached.
        return ((LorsaLinDatabase) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinDatabase.class), null, null)).taskDao();
    }
}
