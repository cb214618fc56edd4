/*
 * Gives the current time as a new Date on every call.
 */
package fr.valnodor.aoc2.utils

import java.util.Date

object NowUtils {

    @JvmStatic
    fun getNow(): Date = Date()
}
