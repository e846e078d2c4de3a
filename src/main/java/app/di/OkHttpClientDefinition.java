package app.di;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds the OkHttpClient that RetrofitDefinition requests from the scope.
 */
public final class OkHttpClientDefinition extends Lambda implements Function2<Scope, DefinitionParameters, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    public OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.e(receiver, "$receiver");
        Intrinsics.e(it, "it");
        // The cache and interceptor are the types that HttpCacheDefinition and
        // SessionManagerDefinition supply.
        Cache cache = (Cache) receiver.a(Reflection.a(Cache.class), null, null);
        Interceptor interceptor = (Interceptor) receiver.a(Reflection.a(Interceptor.class), null, null);
        Intrinsics.e(cache, "cache");
        Intrinsics.e(interceptor, "interceptor");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // connect, read and write timeouts
        Intrinsics.f(unit, "unit");
        // The three values are 15, 60 and 30. Each is paired with the SECONDS unit set above, so
        // 15L means 15 s.
        builder.s = Util.b("timeout", 15L, unit);
        Intrinsics.f(unit, "unit");
        builder.t_2 = Util.b("timeout", 60L, unit);
        Intrinsics.f(unit, "unit");
        builder.u = Util.b("timeout", 30L, unit);
        builder.k_2 = cache;
        Intrinsics.f(interceptor, "interceptor");
        // This is the only interceptor added, so every request through this client passes through
        // it.
        builder.c_3.add(interceptor);
        return new OkHttpClient(builder);
    }
}
