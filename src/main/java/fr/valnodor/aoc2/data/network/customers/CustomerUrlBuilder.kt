/*
 * Passes the caller's path segments and locale to the inherited build under the "CommerceCloud"
 * service name. Only the method's name ties it to favourite stores.
 */
package fr.valnodor.aoc2.data.network.customers

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URL of the customer update on the commerce API. */
class CustomerUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun addStoreAsFavorite(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
