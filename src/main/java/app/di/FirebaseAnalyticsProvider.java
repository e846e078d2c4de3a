/*
 * Koin definition lambda that returns FirebaseAnalytics for the Android context registered with
 * Koin. The scope supplies only that context.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProvider extends Lambda<FirebaseAnalytics> implements Function2<Scope, DefinitionParameters, FirebaseAnalytics> {
    public static final FirebaseAnalyticsProvider INSTANCE = new FirebaseAnalyticsProvider();

    public FirebaseAnalyticsProvider() {
        super(2);
    }

    @Override
    public FirebaseAnalytics invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // androidContext throws if no context was registered at Koin start. getInstance hands back
        // the library's shared analytics object, not a fresh one per invoke.
        return FirebaseAnalytics.getInstance(ModuleExtKt.androidContext(scope));
    }
}
