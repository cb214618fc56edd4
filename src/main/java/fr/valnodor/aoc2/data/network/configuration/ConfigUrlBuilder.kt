/*
 * Builds the commerce API URL for the site configuration request, with the locale as its only
 * query parameter.
 */
package fr.valnodor.aoc2.data.network.configuration

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class ConfigUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    /**
     * Uses the same service name as the other commerce builders.
     */
    override val serviceName: String
        get() = "CommerceCloud"

    fun getSiteConfig(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
