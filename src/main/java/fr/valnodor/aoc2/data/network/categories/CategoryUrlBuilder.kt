/*
 * Turns a list of path segments and a locale into a request URL for category data by handing both,
 * plus a depth level, to the inherited build. The three builders differ only in that level: 2 for
 * categories and subcategories, 1 for brands.
 */
package fr.valnodor.aoc2.data.network.categories

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class CategoryUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    fun getAllCategories(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale,
            "levels" to 2
        )

        return build(
            pathList,
            queryParams
        )
    }

    fun getSubCategories(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale,
            "levels" to 2
        )

        return build(
            pathList,
            queryParams
        )
    }

    /**
     * Same shape as the category builders, but asks for one level instead of two.
     */
    fun getBrands(pathList: List<String>, locale: String): String {
        val queryParams = hashMapOf<String, Any>(
            "locale" to locale,
            "levels" to 1
        )

        return build(
            pathList,
            queryParams
        )
    }

    override val serviceName: String
        get() = "CommerceCloud"
}
