/*
 * Koin definition lambda that exposes SyncApi as a Retrofit-generated implementation, built from
 * the Retrofit instance registered in the same Koin graph.
 */
package app.di;

import app.sync.SyncApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class SyncApiProvider extends Lambda<SyncApi> implements Function2<Scope, DefinitionParameters, SyncApi> {
    public static final SyncApiProvider INSTANCE = new SyncApiProvider();

    public SyncApiProvider() {
        super(2);
    }

    @Override
    public SyncApi invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // SyncApi is created from the Retrofit instance found on the receiver, and a new object
        // results on every call.
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        // Named null guard on the looked-up Retrofit, so a null value fails here under the name
        // retrofit.
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // create throws if SyncApi is not an interface; otherwise it returns a proxy whose calls
        // go through that Retrofit's configuration.
        Object api = retrofit.create(SyncApi.class);
        // The quoted Kotlin expression appears only if create yields null.
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(SyncApi::class.java)");
        // Casts the Object from create to the declared SyncApi type.
        return (SyncApi) api;
    }
}
