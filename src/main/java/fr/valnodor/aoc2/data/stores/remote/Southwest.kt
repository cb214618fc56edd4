/*
 * The south-west corner of a geocoded place's box, as latitude and longitude.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A coordinate missing from the response stays null.
 */
data class Southwest(@SerializedName("lat") var lat: Double? = null,
                     @SerializedName("lng") var lng: Double? = null)
