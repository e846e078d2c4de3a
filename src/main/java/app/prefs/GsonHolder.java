package app.prefs;

import app.ble2.AppUtils;

import o.Lazy;

import w.i.c.k;

public final class GsonHolder {
    public static final GsonHolder INSTANCE = null;
    public static final Lazy gsonLazy = AppUtils.lazy(GsonFactory.INSTANCE);

    /**
     * Reads gsonLazy, whose value comes from GsonFactory; the cast assumes it is a k.
     */
    public static final k getGson() {
        return (k) gsonLazy.getValue();
    }
}
