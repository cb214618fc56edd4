/*
 * Same lat/lng shape as Northeast, mapped by Gson, with both values null by default.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class NortheastX (@SerializedName("lat") var lat : Double? = null,
					   @SerializedName("lng") var lng : Double? = null)
