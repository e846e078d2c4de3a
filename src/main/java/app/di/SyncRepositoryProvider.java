/*
 * Koin definition lambda that supplies BooleanLifecycleSource as a ConnectivityMonitor bound to
 * the Android context.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.domain.firmware.BooleanLifecycleSource;
import app.domain.firmware.ConnectivityMonitor;

public final class SyncRepositoryProvider extends Lambda<BooleanLifecycleSource> implements Function2<Scope, DefinitionParameters, BooleanLifecycleSource> {
    public static final SyncRepositoryProvider INSTANCE = new SyncRepositoryProvider();

    public SyncRepositoryProvider() {
        super(2);
    }

    @Override
    public BooleanLifecycleSource invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // androidContext throws if Koin was started without a context. UpdateViewModel in
        // ReportViewModelProvider consumes this type, and the concrete ConnectivityMonitor stays
        // behind that interface.
        return new ConnectivityMonitor(ModuleExtKt.androidContext(scope));
    }
}
