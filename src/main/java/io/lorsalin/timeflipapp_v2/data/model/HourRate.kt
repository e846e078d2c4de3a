/*
 * Pairs an integer rate with a currency. createDefault builds a rate of 0 in DOLLAR, and isDefault
 * checks both fields against that same pair.
 */
package io.lorsalin.timeflipapp_v2.data.model

import io.lorsalin.timeflipapp_v2.domain.models.Currency
import java.io.Serializable

data class HourRate(val rate: Int, val currency: Currency): Serializable {
    companion object {
        private const val DEFAULT_RATE = 0
        private val DEFAULT_CURRENCY = Currency.DOLLAR

        fun createDefault() = HourRate(DEFAULT_RATE, DEFAULT_CURRENCY)
    }

    fun isDefault() = rate == DEFAULT_RATE && currency == DEFAULT_CURRENCY
}
