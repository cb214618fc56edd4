package fr.valnodor.aoc2.utils

import java.util.Locale

/**
 * Value conversions for the analytics events.
 */
object FbaUtils {

    /** 1 for true, 0 for false or unknown. */
    @JvmStatic
    fun fbaBooleanTo0or1(value: Boolean?): Int = if (value == true) 1 else 0

    @JvmStatic
    fun fbaIntToDouble(value: Int?): Double? = value?.toDouble()

    /** Two decimals with a dot, e.g. 4.5 gives "4.50". */
    @JvmStatic
    fun fbaDoubleToStr(value: Double): String = String.format(Locale.US, "%.2f", value)

    /** 1 for a text with something in it, 0 for none. */
    @JvmStatic
    fun fbaStrTo0or1(value: String?): Int = if (value.isNullOrEmpty()) 0 else 1

    /** A float with two decimals ("4.50"); null stays null. */
    @JvmStatic
    fun fbaFloatToStr(value: Float?): String? = value?.let { String.format(Locale.US, "%.2f", it) }

    /** 1 for a list with at least one element, 0 for none. */
    @JvmStatic
    fun fbaCollectionFilledTo0or1(value: Collection<*>?): Int = if (value.isNullOrEmpty()) 0 else 1
}
