/*
 * Lists currencies, each pairing a display symbol with a string resource id for its name. Symbols
 * are not unique: DOLLAR and PESO share "$", so a lookup by symbol cannot tell them apart.
 */
package io.lorsalin.timeflipapp_v2.domain.models

import androidx.annotation.StringRes
import io.lorsalin.timeflipapp_v2.R

@Suppress("MagicNumber")
enum class Currency(val symbol: String, @StringRes val valueResId: Int) {
    POUND("£", R.string.currency_pound),
    EURO("€", R.string.currency_euro),
    DOLLAR("$", R.string.currency_dollar),
    YUAN("¥", R.string.currency_yuan),
    RUBLE("₽", R.string.currency_ruble),
    CROWN("Kč", R.string.currency_crown),
    ZLOTY("zł", R.string.currency_zloty),
    FRANC("₣", R.string.currency_franc),
    DINAR("din", R.string.currency_dinar),
    FORINT("Ft", R.string.currency_forint),
    LIRA("₺", R.string.currency_lira),
    /**
     * The dollar sign is escaped so that Kotlin does not read it as a string template.
     */
    REAL("R\$", R.string.currency_real),
    SOL("S/", R.string.currency_sol),
    YEN("円", R.string.currency_yen),
    PESO("$", R.string.currency_peso),
}
