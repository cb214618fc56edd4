package fr.valnodor.aoc2.data.network.purchaseHistory

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URL of the parcel tracking of online orders, a gateway service beside the commerce API. */
class OrderTrackingUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun getOrderTracking(pathList: List<String>): String = build(pathList, isOcapi = false)
}
