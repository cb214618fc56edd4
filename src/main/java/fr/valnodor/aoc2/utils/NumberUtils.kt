package fr.valnodor.aoc2.utils

object NumberUtils {
    /** The numbers from min to max (both included), step apart; empty when min is above max. */
    @JvmStatic
    fun numberList(min: Int, max: Int, step: Int): List<Int> = (min..max step step).toList()
}
