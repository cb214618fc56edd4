package fr.valnodor.aoc2.data.network.purchaseHistory

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URL of the in-store order history, a gateway service (not the commerce API itself) keyed by the
 * loyalty card number.
 */
class PurchaseHistoryInStoreUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun getInstoreOrders(customerCode: String): String =
            build(listOf("instore-orders", customerCode), isOcapi = false)
}
