/*
 * Koin definition that builds a SessionManager and returns it only as an OkHttp Interceptor, which
 * is the type OkHttpClientDefinition requests when it builds the client. The session manager draws
 * on the LorsaLinStorage, the Android context and a Gson instance from the scope.
 */
package app.di;

import app.prefs.LorsaLinStorage;
import app.tracker.core.network.SessionManager;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Interceptor;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SessionManagerDefinition extends Lambda<Interceptor> implements Function2<Scope, DefinitionParameters, Interceptor> {
    public static final SessionManagerDefinition INSTANCE = new SessionManagerDefinition();

    public SessionManagerDefinition() {
        super(2);
    }

    @Override
    public final Interceptor invoke(Scope receiver, DefinitionParameters it) {
        // The Gson taken from the scope is a separate object from the Gson that RetrofitDefinition
        // builds locally, with its own date format and byte[] adapter, for its converter.
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The order is LocalStorage, then the Android context of the scope, then
        // Gson requested by class.
        return new SessionManager((LorsaLinStorage) receiver.get(Reflection.getOrCreateKotlinClass(LorsaLinStorage.class), null, null), ModuleExtKt.androidContext(receiver), (Gson) receiver.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }
}
