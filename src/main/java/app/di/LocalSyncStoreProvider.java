/*
 * Koin definition lambda that answers NotificationFactory requests with a NotificationHelper built
 * on the Android context Koin was started with.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.domain.firmware.NotificationFactory;
import app.domain.firmware.NotificationHelper;

public final class LocalSyncStoreProvider extends Lambda<NotificationFactory> implements Function2<Scope, DefinitionParameters, NotificationFactory> {
    public static final LocalSyncStoreProvider INSTANCE = new LocalSyncStoreProvider();

    public LocalSyncStoreProvider() {
        super(2);
    }

    @Override
    public NotificationFactory invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // The concrete NotificationHelper is returned as NotificationFactory. PomodoroAlarm in
        // DeviceSyncServiceProvider receives it through that interface type.
        return new NotificationHelper(ModuleExtKt.androidContext(scope));
    }
}
