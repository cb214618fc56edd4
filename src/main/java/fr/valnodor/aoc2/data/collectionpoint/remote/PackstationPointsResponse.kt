/*
 * Gson fills these nested classes from the JSON keys named in SerializedName, and any absent key
 * leaves its field null, the whole items list included.
 */
package fr.valnodor.aoc2.data.collectionpoint.remote

import com.google.gson.annotations.SerializedName

/**
 * A page of the pickup service's packstations near a point (PICKUP_BASE_PACKSTATION), nearest
 * first; distances in metres.
 */
class PackstationPointsResponse(@SerializedName("items") val items: List<Item>?) {

    /**
     * Unlike the relay and locker answers, the distance and coordinates here arrive as numbers
     * rather than strings.
     */
    class Item(
        @SerializedName("name") val name: String?,
        @SerializedName("location") val location: Location?,
        @SerializedName("address") val address: Address?,
        @SerializedName("address_details") val addressDetails: AddressDetails?,
        @SerializedName("distance") val distance: Double?
    )

    class Location(@SerializedName("latitude") val latitude: Double?, @SerializedName("longitude") val longitude: Double?)

    class Address(@SerializedName("line1") val line1: String?, @SerializedName("line2") val line2: String?)

    class AddressDetails(@SerializedName("city") val city: String?, @SerializedName("post_code") val postCode: String?)
}
