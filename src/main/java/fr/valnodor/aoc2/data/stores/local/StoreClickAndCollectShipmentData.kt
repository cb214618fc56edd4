package fr.valnodor.aoc2.data.stores.local

import com.google.gson.annotations.SerializedName

/**
 * The shipping address of a click and collect shipment: the chosen store's address, under the
 * name of the customer who collects the order.
 */
class StoreClickAndCollectShipmentData(store: LocalStore, firstName: String?, lastName: String?) {
    @SerializedName("first_name") val firstName: String? = firstName
    @SerializedName("last_name") val lastName: String? = lastName
    @SerializedName("address1") val address1: String? = store.store.address1
    @SerializedName("address2") val address2: String? = store.store.address2
    @SerializedName("postal_code") val postalCode: String? = store.store.postalCode
    @SerializedName("city") val city: String? = store.city
    @SerializedName("country_code") val countryCode: String? = store.store.countryCode
    @SerializedName("phone") val phone: String? = store.phone
    @SerializedName("c_storeId") val storeId: String? = store.id
}
