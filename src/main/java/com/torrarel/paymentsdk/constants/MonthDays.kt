/*
 * Gives the number of days in the month of a month/year date string.
 */
package com.torrarel.paymentsdk.constants

// Expects the date as "MM/yy".
class MonthDays(private val date: String) {
    private val getDate = date.split("/")
    private val year: Int = ("20" + getDate[1]).toInt()
    private val month: Int = getDate[0].toInt()
    private val monthDays =
        listOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

    fun days(): Int {
        // Years divisible by 4 count as leap years, so 02/24 gives 29 and 02/25 gives 28.
        return if (year % 4 == 0) {
            if (month == 2) 29 else monthDays[month - 1]
        } else {
            monthDays[month - 1]
        }
    }
}
