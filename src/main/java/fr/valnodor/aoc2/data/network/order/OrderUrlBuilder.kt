package fr.valnodor.aoc2.data.network.order

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the order requests: the given path on the commerce API, in the given locale.
 */
class OrderUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun placeBasketOrder(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun updateOrderPaymentInstrument(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun updateOrder(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
