package fr.valnodor.aoc2.data.basket.remote

import com.google.gson.annotations.SerializedName

/**
 * A shipping or billing address of a basket or an order. addressId is the id of the customer's
 * saved address it was taken from, if any.
 */
class OrderAddress(
        @SerializedName("id") var id: String?,
        @SerializedName("c_addressId") var addressId: String?,
        @SerializedName("country_code") var country_code: CountryCode?)
