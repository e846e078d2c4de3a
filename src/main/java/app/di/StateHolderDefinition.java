/*
 * Koin definition that returns a new IconResolver as the IconRepository, which
 * MainViewModelDefinition passes to TrackingViewModel.
 */
package app.di;

import app.prefs.IconRepository;
import app.domain.task.IconResolver;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class StateHolderDefinition extends Lambda<IconRepository> implements Function2<Scope, DefinitionParameters, IconRepository> {
    public static final StateHolderDefinition INSTANCE = new StateHolderDefinition();

    public StateHolderDefinition() {
        super(2);
    }

    @Override
    public final IconRepository invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is taken from the scope, so this construction has no dependencies to resolve.
        return new IconResolver();
    }
}
