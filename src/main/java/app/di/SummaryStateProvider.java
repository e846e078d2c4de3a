/*
 * Koin definition lambda that creates a PageCacheViewModel with its no-argument constructor. The
 * scope and parameters are null-checked but otherwise unused.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.cache.viewmodel.PageCacheViewModel;

public final class SummaryStateProvider extends Lambda<PageCacheViewModel> implements Function2<Scope, DefinitionParameters, PageCacheViewModel> {
    public static final SummaryStateProvider INSTANCE = new SummaryStateProvider();

    public SummaryStateProvider() {
        super(2);
    }

    @Override
    public PageCacheViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // No lookups are made, so this definition needs no other registrations; each invoke yields
        // a new view model.
        return new PageCacheViewModel();
    }
}
