/*
 * Gives four named URL methods for shipping method and ship-from-store requests. Each calls build
 * with only the path and the locale, so equal arguments give equal URLs whichever method is
 * called.
 */
package fr.valnodor.aoc2.data.network.checkout.shippingmethods

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the basket's shipping method requests: the given path on the commerce API, in the
 * given locale.
 */
class ShippingMethodsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    fun setShippingMethods(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun patchBasketWithShipFromStoreDetails(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun updateShippingMethodsCountry(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    /**
     * Follows the same URL rule as the others; any difference from
     * patchBasketWithShipFromStoreDetails comes from the caller's path and request.
     */
    fun resetShipFromStoreDeliveryInformation(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))
}
