/*
 * Koin definition lambda whose result is the TaskWithIntervalsDao of the LorsaLinDatabase the
 * scope resolves.
 */
package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.TaskWithIntervalsDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies TaskWithIntervalsDao through taskWithIntervalsDao() on the LorsaLinDatabase resolved
 * from the receiver; no other dependency is needed.
 */
public final class SettingsDaoProvider extends Lambda<TaskWithIntervalsDao> implements Function2<Scope, DefinitionParameters, TaskWithIntervalsDao> {
    /**
     * A single shared instance serves every resolution, because invoke reads no fields.
     */
    public static final SettingsDaoProvider INSTANCE = new SettingsDaoProvider();

    public SettingsDaoProvider() {
        super(2);
    }

    @Override
    public TaskWithIntervalsDao invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        // Null guards run first, so a null argument never reaches the database lookup.
        Intrinsics.checkNotNullParameter(params, "it");
        // The lookup has no qualifier and no parameters. When no LorsaLinDatabase is resolvable,
        // scope.get throws and taskWithIntervalsDao() is skipped.
        return ((LorsaLinDatabase) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinDatabase.class), null, null)).taskWithIntervalsDao();
    }
}
