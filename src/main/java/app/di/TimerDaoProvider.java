/*
 * Koin definition lambda that returns the TaskWithAssignedDao belonging to whichever
 * LorsaLinDatabase the scope resolves. The lambda creates no object of its own.
 */
package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.TaskWithAssignedDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies TaskWithAssignedDao through taskWithAssignedDao() on the receiver's LorsaLinDatabase.
 */
public final class TimerDaoProvider extends Lambda<TaskWithAssignedDao> implements Function2<Scope, DefinitionParameters, TaskWithAssignedDao> {
    public static final TimerDaoProvider INSTANCE = new TimerDaoProvider();

    public TimerDaoProvider() {
        super(2);
    }

    @Override
    public TaskWithAssignedDao invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Both null guards run before the lookup, so a null argument fails with its parameter
        // name.
        Intrinsics.checkNotNullParameter(params, "it");
        // This is an unqualified lookup with null parameters. When LorsaLinDatabase cannot be
        // resolved, scope.get throws and taskWithAssignedDao() is never called.
        return ((LorsaLinDatabase) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinDatabase.class), null, null)).taskWithAssignedDao();
    }
}
