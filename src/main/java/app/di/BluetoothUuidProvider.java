/*
 * Koin definition lambda that resolves a Gson by delegating to the static GsonHolder.getGson().
 * The scope and parameters are checked for null and play no other part in the result.
 */
package app.di;

import app.prefs.GsonHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import com.google.gson.Gson;

/**
 * Returns GsonHolder.getGson(), typed as Gson; every call gets whatever that static getter
 * yields.
 */
public final class BluetoothUuidProvider extends Lambda<Gson> implements Function2<Scope, DefinitionParameters, Gson> {
    public static final BluetoothUuidProvider INSTANCE = new BluetoothUuidProvider();

    public BluetoothUuidProvider() {
        // Arity 2 matches the two arguments of Function2, which Kotlin's Lambda base reports
        // through getArity().
        super(2);
    }

    @Override
    public Gson invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = receiver;
        DefinitionParameters params = parameters;
        // Both guards run before anything else, so a null argument fails here and the exception
        // names the parameter.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(params, "it");
        GsonHolder gsonHolder = GsonHolder.INSTANCE;
        return GsonHolder.getGson();
    }
}
