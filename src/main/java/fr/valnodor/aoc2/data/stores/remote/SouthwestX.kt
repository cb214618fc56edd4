package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * Same lat and lng fields as Southwest, but a separate type (as NortheastX is to Northeast).
 */
data class SouthwestX(@SerializedName("lat") var lat: Double? = null,
                      @SerializedName("lng") var lng: Double? = null)
