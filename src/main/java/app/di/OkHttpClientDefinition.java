/*
 * Koin definition that builds the OkHttpClient by combining the response Cache and one Interceptor
 * from the scope with fixed timeouts. These are the types HttpCacheDefinition and
 * SessionManagerDefinition build, so requests pass through the session manager and may be served
 * from the on-disk cache; RetrofitDefinition then wraps this client.
 */
package app.di;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OkHttpClientDefinition extends Lambda<OkHttpClient> implements Function2<Scope, DefinitionParameters, OkHttpClient> {
    public static final OkHttpClientDefinition INSTANCE = new OkHttpClientDefinition();

    public OkHttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Cache cache = (Cache) receiver.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        // This is added with addInterceptor, not as a network interceptor, so it runs once per
        // call, even when the response comes from the cache.
        Interceptor interceptor = (Interceptor) receiver.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null);
        // These checks reject a null from either lookup before the builder receives it.
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        // The three timeouts are 15, 60 and 30 seconds (connect, read, write). The interceptor is
        // the only one added, so every request through this client passes through it.
        return new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(interceptor)
                .build();
    }
}
