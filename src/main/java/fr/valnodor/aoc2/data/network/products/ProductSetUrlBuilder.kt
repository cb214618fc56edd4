/*
 * Builds the commerce API URL of a product set's looks: the given path, with expand and locale as
 * the query, passed to the inherited build.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class ProductSetUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun getProductSetLooksById(pathList: List<String>, expand: String, locale: String): String =
            build(pathList, mapOf("expand" to expand, "locale" to locale))
}
