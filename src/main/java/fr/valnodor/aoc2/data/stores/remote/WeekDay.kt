/*
 * Holds one day's Gson-parsed opening hours and reads its times through null-safe getters.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class WeekDay(
    @SerializedName("OpeningHours")
    var openingHours: OpeningHours? = null,
    @SerializedName("Time")
    var time: String? = null
) {

    /**
     * End reads endTime2, start reads startTime1; any null link returns null.
     */
    fun getEndTimeHours() = this.openingHours?.endTime2?.hour

    fun getEndTimeMinutes() = this.openingHours?.endTime2?.minutes

    fun getStartTimeHours() = this.openingHours?.startTime1?.hour

    fun getStartTimeMinutes() = this.openingHours?.startTime1?.minutes
}
