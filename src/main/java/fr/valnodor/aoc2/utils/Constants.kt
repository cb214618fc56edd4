package fr.valnodor.aoc2.utils

import fr.valnodor.aoc2.R

/**
 * Shared constant tables.
 */
object Constants {

    /** Month names by Calendar.MONTH (0 is January). */
    @JvmField
    val TAB_MOTHS = arrayOf(
            R.string.month_january, R.string.month_february, R.string.month_march, R.string.month_april,
            R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
            R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december)
}
