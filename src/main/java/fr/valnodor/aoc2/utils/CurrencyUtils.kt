package fr.valnodor.aoc2.utils

import java.util.Currency
import java.util.Locale

object CurrencyUtils {

    /** The currency's symbol in the device's locale; an unknown code is returned as it is. */
    @JvmStatic
    fun getSymbolFromCurrencyCode(currencyCode: String): String =
        try {
            Currency.getInstance(currencyCode).getSymbol(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            currencyCode
        }

    /** A price with its currency's symbol, e.g. 89.0 in SAR gives "89.00 SAR"; null without either. */
    @JvmStatic
    fun getPriceDecimalFormatAndCurrencyFromCurrencyCode(currencyCode: String?, price: Double?): String? =
        if (currencyCode == null || price == null) null
        else FormatterUtils.getDecimalFormat().format(price) + " " + getSymbolFromCurrencyCode(currencyCode)

    /** The same text, empty without a currency or a price. */
    @JvmStatic
    fun getPriceDecimalFormatAndCurrency(currencyCode: String?, price: Double?): String =
        getPriceDecimalFormatAndCurrencyFromCurrencyCode(currencyCode, price) ?: ""
}
