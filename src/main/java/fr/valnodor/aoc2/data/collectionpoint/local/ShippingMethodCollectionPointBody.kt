package fr.valnodor.aoc2.data.collectionpoint.local

import com.google.gson.annotations.SerializedName

/**
 * The shipping address of a collection point, sent as the basket's shipping address: the point's
 * address under the customer's name; the point's id is kept as the address id.
 */
class ShippingMethodCollectionPointBody(collectionPoint: LocalCollectionPoint) {
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null
    @SerializedName("c_addressId") val addressId: String? = collectionPoint.id
    @SerializedName("company_name") val companyName: String? = collectionPoint.name
    @SerializedName("address1") val address1: String? = collectionPoint.address1
    @SerializedName("address2") val address2: String? = collectionPoint.address2
    @SerializedName("postal_code") val postalCode: String? = collectionPoint.postalCode
    @SerializedName("city") val city: String? = collectionPoint.city
    @SerializedName("country_code") val countryCode: String? = collectionPoint.countryCode
}
