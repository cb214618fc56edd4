package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the product details requests: the given path on the commerce API, in the given locale,
 * with the sub-resources to expand.
 */
class ProductDetailsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * The availability in the given store; without a store only the warehouse stock is asked.
     */
    fun getProductAvailabilityById(pathList: List<String>, storeId: String?, locale: String): String {
        val query = linkedMapOf<String, Any>("locale" to locale)
        storeId?.let { query["c_storeId"] = it }
        return build(pathList, query)
    }

    fun getProductMainDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductsListDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductSecondaryDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    fun getProductSetSecondaryDetailsById(pathList: List<String>, expand: String, locale: String): String = expanded(pathList, expand, locale)

    private fun expanded(pathList: List<String>, expand: String, locale: String): String =
            build(pathList, linkedMapOf("expand" to expand, "locale" to locale))
}
