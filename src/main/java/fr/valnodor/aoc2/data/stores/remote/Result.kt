package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * One result of a geocoding request: its position and the parts of its address.
 */
class Result(
        @SerializedName("geometry") val geometry: Geometry?,
        @SerializedName("address_components") val addressComponents: List<AddressComponent?>?) {

    class AddressComponent(
            @SerializedName("types") val types: List<String>?,
            @SerializedName("long_name") val longName: String?,
            @SerializedName("short_name") val shortName: String?)
}
