/*
 * Koin definition lambda that creates a DateBoundsViewModel with its no-argument constructor. The
 * scope and parameters are null-checked but otherwise unused.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.calendar.bounds.DateBoundsViewModel;

public final class HistoryStateProvider extends Lambda<DateBoundsViewModel> implements Function2<Scope, DefinitionParameters, DateBoundsViewModel> {
    public static final HistoryStateProvider INSTANCE = new HistoryStateProvider();

    public HistoryStateProvider() {
        super(2);
    }

    @Override
    public DateBoundsViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // No dependency lookups happen here, so this definition resolves even when no other Koin
        // definitions exist.
        return new DateBoundsViewModel();
    }
}
