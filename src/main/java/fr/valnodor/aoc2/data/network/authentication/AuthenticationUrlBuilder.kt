/*
 * Builds the CommerceCloud login URL from the given path list, with the locale as its only query
 * parameter.
 */
package fr.valnodor.aoc2.data.network.authentication

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class AuthenticationUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun login(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
