/*
 * Turns path segments and query values into request URLs for the offer calls, with one method per
 * endpoint. Each method only collects its query values into a map and passes the map, with the
 * path list, to the inherited build. serviceName supplies "CommerceCloud" to the UrlBuilder
 * parent.
 */
package fr.valnodor.aoc2.data.network.myOffers

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

class MyOffersUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun getEcrmOffers(pathList: List<String> = emptyList(),
                      locale: String,
                      id: String?): String {
        // A null campaign id is still put into the map. Whether build drops it or writes it out is
        // up to build.
        val paramsList = hashMapOf<String, Any?>(
                "locale" to locale,
                "campaign_id" to id)
        return build(pathList, paramsList)
    }

    fun getBeautyBannerOffers(pathList: List<String> = emptyList(),
                              locale: String): String {

        val paramsList = hashMapOf<String, Any?>(
                "locale" to locale)
        return build(pathList,paramsList)
    }

    fun getOffers(pathList: List<String> = emptyList(),
                  locale: String,
                  isBasketOffers: Boolean = true): String {
        // The isBasketOffers entry is added only when the flag is true, so false leaves the
        // parameter out entirely. For example, false gives only action=getoffers and the locale.
        val paramsList = if (isBasketOffers) {
            hashMapOf<String, Any?>(
                    "action" to "getoffers",
                    "locale" to locale,
                    "isBasketOffers" to isBasketOffers)
        } else {
            hashMapOf<String, Any?>(
                    "action" to "getoffers",
                    "locale" to locale)
        }

        return build(pathList, paramsList)
    }
}
