package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * The box that holds a geocoded place.
 */
data class Bounds(@SerializedName("northeast") var northeast: Northeast? = null,
                  @SerializedName("southwest") var southwest: Southwest? = null)
