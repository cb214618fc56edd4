package fr.valnodor.aoc2.data.network.wishlist

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the customer product list (wish list) requests on the commerce API.
 */
class WishListUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun add(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun remove(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun get(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun createWishList(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    /**
     * One page of the list's items with their products: count items from start.
     */
    fun getWishlistPagination(pathList: List<String>, locale: String, start: String, count: String): String =
            build(pathList, linkedMapOf("locale" to locale, "start" to start, "count" to count, "expand" to "product"))
}
