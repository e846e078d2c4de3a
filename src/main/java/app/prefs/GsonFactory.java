package app.prefs;

import o.x.b.Function0;
import o.x.c.Lambda;

import w.i.c.k;
import w.i.c.l;

/**
 * A zero-argument function; each invoke creates a new l and returns its a() result.
 */
public final class GsonFactory extends Lambda implements Function0<k> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public GsonFactory() {
        super(0);
    }

    @Override
    public k invoke() {
        return new l().a();
    }
}
