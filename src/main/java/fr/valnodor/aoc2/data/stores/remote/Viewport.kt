/*
 * Gson maps a JSON viewport's northeast and southwest corners here; missing ones stay null.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class Viewport(
    @SerializedName("northeast")
    var northeast: NortheastX? = null,
    @SerializedName("southwest")
    var southwest: SouthwestX? = null
)
