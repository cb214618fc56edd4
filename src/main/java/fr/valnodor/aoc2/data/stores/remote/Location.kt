package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A geocoded position.
 */
class Location(@SerializedName("lat") val latitude: Double?, @SerializedName("lng") val longitude: Double?)
