/*
 * Gson reads each locker from the JSON keys given in SerializedName; absent keys leave their
 * fields null, and the coordinates and distance stay as strings.
 */
package fr.valnodor.aoc2.data.collectionpoint.remote

import com.google.gson.annotations.SerializedName

/**
 * The lockers of the same-day locker service (Ecocea, PICKUP_BASE/lockers/search) found near an
 * address; distances in metres.
 */
class SameDayPointsResponse(@SerializedName("lockers") val lockers: List<Locker>?) {

    /**
     * Opening hours reuse the relay point's day-and-slots type, so lockers and relay points share
     * one shape for their hours; lockers add a county.
     */
    class Locker(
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
        @SerializedName("county") val county: String?,
        @SerializedName("distance") val distance: String?,
        @SerializedName("lockerDayAndHours") val lockerDayAndHours: List<RelayPointsResponse.Pickup.PickupDayAndHour>?
    )
}
