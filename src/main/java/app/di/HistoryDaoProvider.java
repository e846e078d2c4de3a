/*
 * Koin definition lambda that resolves LorsaLinDatabase from the scope and returns its
 * assignedTaskDao(). It builds nothing itself; the DAO is whatever that database's accessor
 * returns.
 */
package app.di;

import io.lorsalin.timeflipapp_v2.data.db.LorsaLinDatabase;
import app.data.task.dao.AssignedTaskDao;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies AssignedTaskDao from the LorsaLinDatabase resolved on the receiver, as the other DAO
 * providers do.
 */
public final class HistoryDaoProvider extends Lambda<AssignedTaskDao> implements Function2<Scope, DefinitionParameters, AssignedTaskDao> {
    public static final HistoryDaoProvider INSTANCE = new HistoryDaoProvider();

    public HistoryDaoProvider() {
        super(2);
    }

    @Override
    public AssignedTaskDao invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // This is an unqualified lookup with null parameters. If LorsaLinDatabase cannot be
        // resolved, scope.get throws and assignedTaskDao() is never called.
        return ((LorsaLinDatabase) scope.get(Reflection.getOrCreateKotlinClass(LorsaLinDatabase.class), null, null)).assignedTaskDao();
    }
}
