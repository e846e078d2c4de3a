/*
 * Koin definition lambda that produces a SettingsApi implementation by calling retrofit.create on
 * the scope's Retrofit. The endpoints, converters and client used by that implementation all come
 * from that Retrofit's configuration.
 */
package app.di;

import app.api.SettingsApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class SettingsApiProvider extends Lambda<SettingsApi> implements Function2<Scope, DefinitionParameters, SettingsApi> {
    public static final SettingsApiProvider INSTANCE = new SettingsApiProvider();

    public SettingsApiProvider() {
        super(2);
    }

    @Override
    public SettingsApi invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters params = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // This follows the other API providers: SettingsApi is created from the receiver's Retrofit
        // instance through b with the interface class.
        Retrofit retrofit = (Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        // Named null guard on the looked-up Retrofit, placed before create so a null fails with
        // the name retrofit.
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // create returns a proxy implementing SettingsApi and throws if the class is not an
        // interface.
        Object api = retrofit.create(SettingsApi.class);
        // Guards the proxy against null, quoting the source expression in any error message.
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(SettingsApi::class.java)");
        return (SettingsApi) api;
    }
}
