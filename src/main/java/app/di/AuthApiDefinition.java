/*
 * Koin definition that turns the Retrofit resolved from the scope into an AuthApi implementation
 * by calling Retrofit.create.
 */
package app.di;

import app.tracker.core.network.api.AuthApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class AuthApiDefinition extends Lambda<AuthApi> implements Function2<Scope, DefinitionParameters, AuthApi> {
    public static final AuthApiDefinition INSTANCE = new AuthApiDefinition();

    public AuthApiDefinition() {
        super(2);
    }

    @Override
    public final AuthApi invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Retrofit retrofit = (Retrofit) receiver.get(Reflection.getOrCreateKotlinClass(Retrofit.class), null, null);
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit generates a proxy that implements the AuthApi interface. Its calls use the base
        // URL, client and converters of the resolved Retrofit.
        Object api = retrofit.create(AuthApi.class);
        // Fails at once if create returns null, rather than handing a null AuthApi to dependents
        // such as the AuthService definition.
        Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(AuthApi::class.java)");
        return (AuthApi) api;
    }
}
