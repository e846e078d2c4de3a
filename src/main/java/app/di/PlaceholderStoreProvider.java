/*
 * Koin definition lambda that creates a StatusViewModel with its no-argument constructor and
 * resolves nothing from the scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.report.picker.StatusViewModel;

public final class PlaceholderStoreProvider extends Lambda<StatusViewModel> implements Function2<Scope, DefinitionParameters, StatusViewModel> {
    public static final PlaceholderStoreProvider INSTANCE = new PlaceholderStoreProvider();

    public PlaceholderStoreProvider() {
        super(2);
    }

    @Override
    public StatusViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // Each invoke returns a new StatusViewModel; the arguments are checked for null only.
        return new StatusViewModel();
    }
}
