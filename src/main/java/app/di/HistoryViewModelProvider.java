/*
 * Koin definition lambda that builds a DateRangeViewModel around the Application resolved from the
 * scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import android.app.Application;
import app.calendar.range.DateRangeViewModel;

public final class HistoryViewModelProvider extends Lambda<DateRangeViewModel> implements Function2<Scope, DefinitionParameters, DateRangeViewModel> {
    public static final HistoryViewModelProvider INSTANCE = new HistoryViewModelProvider();

    public HistoryViewModelProvider() {
        super(2);
    }

    @Override
    public DateRangeViewModel invoke(Scope scope, DefinitionParameters params) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        // The Application is obtained with scope.get by class, so an Application definition must
        // be registered or this call throws. A new DateRangeViewModel is constructed on every
        // invoke.
        return new DateRangeViewModel((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
