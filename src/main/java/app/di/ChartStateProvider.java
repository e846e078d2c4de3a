/*
 * Koin definition lambda that creates a PlaceholderViewModel with its no-argument constructor. It
 * looks up nothing in the scope, so no other definition has to be registered first.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.report.search.PlaceholderViewModel;

public final class ChartStateProvider extends Lambda<PlaceholderViewModel> implements Function2<Scope, DefinitionParameters, PlaceholderViewModel> {
    public static final ChartStateProvider INSTANCE = new ChartStateProvider();

    public ChartStateProvider() {
        super(2);
    }

    @Override
    public PlaceholderViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // invoke never reuses an earlier instance; each call builds a new view model.
        return new PlaceholderViewModel();
    }
}
