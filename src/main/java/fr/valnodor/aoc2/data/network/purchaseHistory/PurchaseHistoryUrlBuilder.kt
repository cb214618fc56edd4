/*
 * Builds commerce API URLs for a customer's online order history, for one order's details and for
 * that order's products. Each URL is a path list plus a query map that always includes the locale.
 */
package fr.valnodor.aoc2.data.network.purchaseHistory

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class PurchaseHistoryUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /** A null start is left out of the query. */
    fun getOnlineOrders(pathList: List<String>, locale: String, start: Int?): String =
            build(pathList, if (start == null) mapOf("locale" to locale) else mapOf("locale" to locale, "start" to start))

    /**
     * Only the locale is sent. The order is identified by the path the caller passes.
     */
    fun getOrderDetails(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    /**
     * Uses the same query as the product detail builders: expand comes before locale.
     */
    fun getProductsListDetailsById(pathList: List<String>, expand: String, locale: String): String =
            build(pathList, mapOf("expand" to expand, "locale" to locale))
}
