package fr.valnodor.aoc2.utils

import java.util.Currency
import java.util.Locale

/**
 * Prices formatted with their currency, and conversions between currency codes and symbols.
 */
object CurrencyUtils {

    /**
     * The price formatted, a space, then the currency's symbol, e.g. 12.5 and "EUR" give
     * "12.50 €". A null price gives null.
     */
    @JvmStatic
    fun getPriceDecimalFormatAndCurrencyFromCurrencyCode(currencyCode: String?, price: Double?): String? {
        if (price == null) {
            return null
        }
        return FormatterUtils.getDecimalFormat().format(price) + " " + (getSymbolFromCurrencyCode(currencyCode) ?: "")
    }

    /**
     * Same format; a null price gives "".
     */
    @JvmStatic
    fun getPriceDecimalFormatAndCurrency(currency: String?, price: Double?): String =
            getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency, price) ?: ""

    /**
     * The symbol of an ISO currency code ("EUR" gives "€"); a text that is not a known code is
     * returned as it is.
     */
    @JvmStatic
    fun getSymbolFromCurrencyCode(currencyCode: String?): String? {
        if (currencyCode == null) {
            return null
        }
        return try {
            Currency.getInstance(currencyCode).getSymbol(Locale.ENGLISH)
        } catch (e: IllegalArgumentException) {
            currencyCode
        }
    }

    /**
     * The ISO code of a currency symbol ("€" gives "EUR"); a known code is returned as it is, and
     * anything else gives null.
     */
    @JvmStatic
    fun getCurrencyCodeFromSymbol(symbol: String?): String? {
        if (symbol == null) {
            return null
        }
        val currencies = Currency.getAvailableCurrencies()
        currencies.firstOrNull { it.currencyCode == symbol }?.let { return it.currencyCode }
        return currencies.firstOrNull { it.getSymbol(Locale.ENGLISH) == symbol }?.currencyCode
    }
}
