/*
 * Builds commerce API product URLs by passing a path list and a query map to the inherited build.
 * Every query has the locale. Availability adds the store when one is given, and the detail
 * variants add an expand value.
 */
package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class ProductDetailsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /** A null store is left out of the query. */
    fun getProductAvailabilityById(pathList: List<String>, storeId: String?, locale: String): String =
            build(pathList, if (storeId == null) mapOf("locale" to locale) else mapOf("store_id" to storeId, "locale" to locale))

    /**
     * All four detail builders delegate to expanded. They produce the same query, expand followed
     * by locale, and differ only in the path and expand value their callers pass.
     */
    fun getProductMainDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductsListDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductSecondaryDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductSetSecondaryDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    /**
     * mapOf keeps insertion order, so expand is iterated before locale.
     */
    private fun expanded(pathList: List<String>, expand: String, locale: String) = build(pathList, mapOf("expand" to expand, "locale" to locale))
}
