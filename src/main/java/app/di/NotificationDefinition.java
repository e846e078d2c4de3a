/*
 * Koin definition that builds an AuthViewModel from the AuthRepository in the scope and the
 * Android Application.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;

import app.auth2.AuthRepository;
import app.auth.AuthViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class NotificationDefinition extends Lambda<AuthViewModel> implements Function2<Scope, DefinitionParameters, AuthViewModel> {
    public static final NotificationDefinition INSTANCE = new NotificationDefinition();

    public NotificationDefinition() {
        super(2);
    }

    @Override
    public final AuthViewModel invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // androidApplication reads the Application given to the Koin Android setup and fails if
        // none was provided. It is passed second, after the repository.
        return new AuthViewModel((AuthRepository) receiver.get(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), ModuleExtKt.androidApplication(receiver));
    }
}
