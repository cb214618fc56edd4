package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A store service: its texts and picture, and whether and where it can be booked (the booking page,
 * and the page that the booking partner opens with the customer's data).
 */
class CServiceDetail(
        @SerializedName("serviceId") val serviceId: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("bookable") val bookable: Boolean,
        @SerializedName("bookingServicesUrl") val bookingServicesUrl: String?,
        @SerializedName("bookingServicesPopinUrl") val bookingServicesPopinUrl: String?)
