/*
 * Koin definition lambda that satisfies requests for NotificationCanceller with a new
 * PomodoroAlarm. That alarm is built from the Android context, a NotificationFactory and a TaskDao
 * taken from the scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.data.task.dao.TaskDao;
import app.domain.firmware.NotificationCanceller;
import app.domain.firmware.NotificationFactory;
import app.domain.firmware.PomodoroAlarm;

public final class DeviceSyncServiceProvider extends Lambda<NotificationCanceller> implements Function2<Scope, DefinitionParameters, NotificationCanceller> {
    public static final DeviceSyncServiceProvider INSTANCE = new DeviceSyncServiceProvider();

    public DeviceSyncServiceProvider() {
        super(2);
    }

    @Override
    public NotificationCanceller invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // The context is read first, then NotificationFactory, then TaskDao, in argument order.
        // Within this document, NotificationFactory is the type LocalSyncStoreProvider produces
        // and TaskDao is the type DeviceDaoProvider produces. The concrete PomodoroAlarm is
        // returned under the NotificationCanceller interface.
        return new PomodoroAlarm(ModuleExtKt.androidContext(scope), (NotificationFactory) scope.get(Reflection.getOrCreateKotlinClass(NotificationFactory.class), null, null), (TaskDao) scope.get(Reflection.getOrCreateKotlinClass(TaskDao.class), null, null));
    }
}
