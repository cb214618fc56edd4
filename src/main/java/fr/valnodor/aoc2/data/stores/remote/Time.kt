/*
 * Holds an hour and minutes pair parsed by Gson; absent keys stay null.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class Time(
    @SerializedName("hour")
    var hour: Int? = null,
    @SerializedName("minutes")
    var minutes: Int? = null
)
