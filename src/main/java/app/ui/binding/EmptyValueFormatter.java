package app.ui.binding;

import w.h.a.a.e.i;
import w.h.a.a.f.d;
import w.h.a.a.k.g;

/**
 * Stateless, so one shared INSTANCE serves every caller.
 */
public final class EmptyValueFormatter implements d {
    public static final EmptyValueFormatter INSTANCE = new EmptyValueFormatter();

    /**
     * Every value formats to an empty string; all arguments are ignored.
     */
    @Override
    public final String a(float value, i entry, int dataSetIndex, g viewPortHandler) {
        return "";
    }
}
