package fr.valnodor.aoc2.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FormatterUtils {

    /**
     * Prices with two decimals and grouped thousands, e.g. 1234.5 gives "1,234.50".
     */
    @JvmStatic
    fun getDecimalFormat(): DecimalFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
}
