/*
 * Builds commerce API search URLs. Suggestions for a typed term send q followed by locale. Popular
 * searches use the path alone, with no query map.
 */
package fr.valnodor.aoc2.data.network.suggestionsearch

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class SuggestionSearchUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun searchSuggestionForTerm(pathList: List<String>, query: String, locale: String): String =
            build(pathList, linkedMapOf("q" to query, "locale" to locale))

    fun getPopularSearch(pathList: List<String>): String = build(pathList)
}
