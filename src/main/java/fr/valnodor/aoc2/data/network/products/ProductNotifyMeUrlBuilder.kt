package fr.valnodor.aoc2.data.network.products

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URLs of the gateway's notify-me service (back-in-stock alerts), not of the commerce API. */
class ProductNotifyMeUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "NotifyMe"

    fun submitNotifyMeOnProductAvailability(pathList: List<String>): String = build(pathList, isOcapi = false)
}
