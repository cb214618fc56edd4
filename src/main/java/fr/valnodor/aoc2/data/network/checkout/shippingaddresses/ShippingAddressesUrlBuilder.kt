package fr.valnodor.aoc2.data.network.checkout.shippingaddresses

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the basket's shipping address requests, on the commerce API, in the given locale. A
 * customer's saved address is named by its id in the query.
 */
class ShippingAddressesUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun setShippingAddresses(pathList: List<String>, locale: String, addressId: String? = null): String =
        build(pathList, if (addressId != null) mapOf("locale" to locale, "use_as_billing" to false, "customer_address_id" to addressId) else mapOf("locale" to locale))

    fun patchShippingStoreIdAddress(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
