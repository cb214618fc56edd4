package fr.valnodor.aoc2.data.stores.remote

import com.google.gson.annotations.SerializedName

/**
 * A store of the commerce API: its address, position, distance from the searched position, opening
 * hours (weekly and exceptional), services, and, for click and collect, its stock of the asked
 * products (product id to orderable quantity).
 */
open class Store {
    @SerializedName("id") var id: String? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("address1") var address1: String? = null
    @SerializedName("address2") var address2: String? = null
    @SerializedName("postal_code") var postalCode: String? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("country_code") var countryCode: String? = null
    @SerializedName("phone") var phone: String? = null
    @SerializedName("latitude") var latitude: Double? = null
    @SerializedName("longitude") var longitude: Double? = null
    @SerializedName("distance") var distance: Double? = null
    @SerializedName("distance_unit") var distanceUnit: String? = null
    @SerializedName("c_weeklyOpeningHours") var cWeeklyOpeningHours: WeeklyOpeningHours? = null
    /** Date (yyyy-MM-dd, as DateUtils reads it) to the hours of that day. */
    @SerializedName("c_exceptionalOpeningDays") var cExceptionalOpeningDays: Map<String, WeekDay>? = null
    @SerializedName("c_exceptionalOpeningDaysText") var cExceptionalOpeningDaysText: String? = null
    @SerializedName("c_exceptionalClosingDays") var cExceptionalClosingDays: List<String>? = null
    @SerializedName("c_exceptionalClosingDaysText") var cExceptionalClosingDaysText: String? = null
    @SerializedName("c_bookableServices") var cBookableServices: List<String>? = null
    @SerializedName("c_otherServices") var cOtherServices: List<String>? = null
    @SerializedName("c_attentionMessage") var cAttentionMessage: String? = null
    @SerializedName("c_storeAvailableInventory") var cStoreAvailableInventory: Map<String, Int>? = null
}
