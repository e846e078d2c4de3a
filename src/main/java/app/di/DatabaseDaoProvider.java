/*
 * Koin definition lambda whose result is the deviceDao() of the LorsaLinDatabase resolved from the
 * scope. The provider creates nothing itself; the DAO always comes from whichever database
 * instance Koin returns.
 */
package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.DeviceDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Hands out the DeviceDao of the LorsaLinDatabase found on the receiver, so that database must
 * already be resolvable.
 */
public final class DatabaseDaoProvider extends Lambda<DeviceDao> implements Function2<Scope, DefinitionParameters, DeviceDao> {
    public static final DatabaseDaoProvider INSTANCE = new DatabaseDaoProvider();

    public DatabaseDaoProvider() {
        super(2);
    }

    @Override
    public DeviceDao invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // A null qualifier and null parameters select the unqualified LorsaLinDatabase definition;
        // if none is found, scope.get throws before deviceDao() runs.
        return ((LorsaLinDatabase) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinDatabase.class), null, null)).deviceDao();
    }
}
