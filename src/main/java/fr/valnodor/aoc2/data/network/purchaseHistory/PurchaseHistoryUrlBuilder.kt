package fr.valnodor.aoc2.data.network.purchaseHistory

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the online order history requests on the commerce API.
 */
class PurchaseHistoryUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * The orders from start (the first when null).
     */
    fun getOnlineOrders(pathList: List<String>, locale: String, start: Int?): String =
            build(pathList, linkedMapOf("locale" to locale, "start" to (start ?: 0)))

    fun getOrderDetails(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun getProductsListDetailsById(pathList: List<String>, expand: String, locale: String): String =
            build(pathList, linkedMapOf("expand" to expand, "locale" to locale))
}
