/*
 * Gson maps the geometry block of a geocoding result here, and LocationFromGoogleResponse reads
 * its location from the first result.
 */
package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

data class Geometry (@SerializedName("bounds") var bounds: Bounds? = null,
					@SerializedName("location") var location: Location? = null,
					@SerializedName("location_type") var locationType : String? = null,
					@SerializedName("viewport") var viewport: Viewport? = null)
