package fr.valnodor.aoc2.utils

/**
 * Conversions of the integer flags that SDKs and configurations hand over.
 */
object IntUtils {

    /** 0 is false, any other value true. */
    fun toBoolean(value: Int): Boolean = value != 0
}
