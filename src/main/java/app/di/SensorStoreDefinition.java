/*
 * Koin definition that returns a new ColorPalette as the StringListProvider, resolving nothing
 * from the scope.
 */
package app.di;

import app.prefs.StringListProvider;
import app.domain.task.ColorPalette;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SensorStoreDefinition extends Lambda<StringListProvider> implements Function2<Scope, DefinitionParameters, StringListProvider> {
    public static final SensorStoreDefinition INSTANCE = new SensorStoreDefinition();

    public SensorStoreDefinition() {
        super(2);
    }

    @Override
    public final StringListProvider invoke(Scope receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Because nothing is looked up, building this object cannot fail on a missing definition;
        // only the two null checks above can throw.
        return new ColorPalette();
    }
}
