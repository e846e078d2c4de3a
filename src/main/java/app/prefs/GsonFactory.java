package app.prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A zero-argument function; each invoke creates a new GsonBuilder and returns its create() result.
 */
public final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public Gson invoke() {
        return new GsonBuilder().create();
    }
}
