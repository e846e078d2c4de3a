package app.prefs;

import app.ble2.AppUtils;

import kotlin.Lazy;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final GsonHolder INSTANCE = null;
    public static final Lazy gsonLazy = AppUtils.lazy(GsonFactory.INSTANCE);

    /**
     * Reads gsonLazy, whose value comes from GsonFactory; the cast assumes it is a Gson.
     */
    public static final Gson getGson() {
        return (Gson) gsonLazy.getValue();
    }
}
