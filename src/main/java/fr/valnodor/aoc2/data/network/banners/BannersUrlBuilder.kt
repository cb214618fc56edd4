/*
 * Builds commerce API URLs for banner requests. Each URL is the caller's path segments with the
 * locale as its only query parameter.
 */
package fr.valnodor.aoc2.data.network.banners

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class BannersUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * For equal arguments this gives the same URL as getMarketingBanner; only the method name
     * differs.
     */
    fun getPlpBannersIDs(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun getMarketingBanner(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
