/*
 * Turns a JSON string into a Currency object using the shared Gson instance that GsonHolder
 * provides.
 */
package app.data.converter;

import io.lorsalin.timeflipapp_v2.domain.models.Currency;

import app.prefs.GsonHolder;

public final class CurrencyConverter {
    public static final Currency parseCurrency(String fromData) {
        return GsonHolder.getGson().fromJson(fromData, Currency.class);
    }
}
