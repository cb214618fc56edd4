/*
 * Builds URLs of the cards service. Unlike the commerce builders, every call here passes isOcapi =
 * false to build, and the query parameters vary from call to call.
 */
package fr.valnodor.aoc2.data.network.cards

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URLs of the cards content service of the API gateway. */
class CardsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "Cards"

    /**
     * This is the only call with three query parameters: country, locale and date, passed through
     * as the caller gives them.
     */
    fun getCards(pathList: List<String>, country: String, locale: String, date: String): String =
            build(pathList, mapOf("country" to country, "locale" to locale, "date" to date), isOcapi = false)

    fun getWelcome(pathList: List<String>): String = build(pathList, isOcapi = false)

    fun getSignIn(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale), isOcapi = false)

    fun getLoyalty(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale), isOcapi = false)
}
