package app.di;

import app.tracker.core.data.LocalStorage;
import app.tracker.core.network.SessionManager;
import com.google.gson.Gson;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Interceptor;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Supplies the okhttp3 Interceptor as a SessionManager. OkHttpClientDefinition adds it to the
 * client it builds.
 */
public final class SessionManagerDefinition extends Lambda implements Function2<Scope, DefinitionParameters, Interceptor> {
    public static final SessionManagerDefinition INSTANCE = new SessionManagerDefinition();

    public SessionManagerDefinition() {
        super(2);
    }

    @Override
    public final Interceptor invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The order is LocalStorage, then the result of o.a.a.a.v0.m.k1.c.d on the scope, then
        // Gson requested by class.
        return new SessionManager((LocalStorage) receiver.a(Reflection.a(LocalStorage.class), null, null), o.a.a.a.v0.m.k1.c.d(receiver), (Gson) receiver.a(Reflection.a(Gson.class), null, null));
    }
}
