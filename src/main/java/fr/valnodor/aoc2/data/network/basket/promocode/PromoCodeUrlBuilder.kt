package fr.valnodor.aoc2.data.network.basket.promocode

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the basket's promotion code requests: the given path on the commerce API, in the given
 * locale.
 */
class PromoCodeUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun addPromoCode(pathList: List<String?>, locale: String): String = build(pathList.map { it.toString() }, mapOf("locale" to locale))

    fun deletePromoCode(pathList: List<String?>, locale: String): String = build(pathList.map { it.toString() }, mapOf("locale" to locale))
}
