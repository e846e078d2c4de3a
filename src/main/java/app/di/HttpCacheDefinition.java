/*
 * Koin definition that creates the OkHttp response Cache which OkHttpClientDefinition requests.
 * OkHttp treats the given File as a directory, placed under the context's cache directory, and
 * evicts older entries once the stored size passes the limit.
 */
package app.di;

import java.io.File;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.Cache;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class HttpCacheDefinition extends Lambda<Cache> implements Function2<Scope, DefinitionParameters, Cache> {
    public static final HttpCacheDefinition INSTANCE = new HttpCacheDefinition();

    public HttpCacheDefinition() {
        super(2);
    }

    @Override
    public final Cache invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // 52428800 = 50 × 1024 × 1024 bytes, in the app's cache directory.
        Intrinsics.checkNotNullParameter(it, "it");
        // 50 MiB HTTP cache
        return new Cache(new File(ModuleExtKt.androidContext(receiver).getCacheDir(), "http-cache.tmp"), 52428800);
    }
}
