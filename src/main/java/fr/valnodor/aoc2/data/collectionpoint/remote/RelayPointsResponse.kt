package fr.valnodor.aoc2.data.collectionpoint.remote

import com.google.gson.annotations.SerializedName

/**
 * The pickup service's relay points (PICKUP_BASE/pr/search) found near an address, or the one asked
 * by type and id; distances in metres.
 */
class RelayPointsResponse(@SerializedName("pickups") val pickups: List<Pickup>?) {

    class Pickup(
        @SerializedName("id") val id: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("partnerId") val partnerId: String?,
        @SerializedName("latitude") val latitude: String?,
        @SerializedName("longitude") val longitude: String?,
        @SerializedName("address1") val address1: String?,
        @SerializedName("address2") val address2: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("zipCode") val zipCode: String?,
        @SerializedName("countryCode") val countryCode: String?,
        @SerializedName("distance") val distance: String?,
        @SerializedName("pickupDayAndHours") val pickupDayAndHours: List<PickupDayAndHour>?
    ) {

        /** A day ("1" Monday to "7" Sunday) and its opening slots; no slot is a closed day. */
        data class PickupDayAndHour(@SerializedName("day") val day: String?, @SerializedName("slots") val slots: List<Slot>?) {

            /** A slot's times ("09:00"), its end first. */
            data class Slot(@SerializedName("end") val end: String?, @SerializedName("start") val start: String?)
        }
    }
}
