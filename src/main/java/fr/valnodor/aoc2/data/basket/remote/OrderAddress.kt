package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipping or billing address of a basket or an order. addressId is the id of the customer's
 * saved address it was taken from, if any.
 */
class OrderAddress(
        @SerializedName("id") var id: String?,
        @SerializedName("c_addressId") var addressId: String?,
        @SerializedName("country_code") var country_code: CountryCode?) {

    @SerializedName("first_name")
    var first_name: String? = null

    @SerializedName("last_name")
    var last_name: String? = null

    @SerializedName("address1")
    var address1: String? = null

    @SerializedName("address2")
    var address2: String? = null

    @SerializedName("postal_code")
    var postal_code: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("c_district")
    var district: String? = null

    @SerializedName("phone")
    var phone: String? = null
}
