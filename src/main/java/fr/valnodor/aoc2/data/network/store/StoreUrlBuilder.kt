/*
 * Passes a path list and a query map to the inherited build. Location searches send the country,
 * the position and a page defined by count (how many) and start (offset). The click-and-collect
 * variants add c_ parameters for the product, the checkout flag and the chosen store.
 */
package fr.valnodor.aoc2.data.network.store

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/**
 * URLs of the store requests on the commerce API.
 */
class StoreUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "CommerceCloud"

    /**
     * limit stores of the country, nearest to the position first, from offset.
     */
    fun getStoresByLocation(pathList: List<String>, locale: String, country: String, latitude: Double, longitude: Double,
                            limit: Int, offset: Int): String =
            build(pathList, linkedMapOf("locale" to locale, "country_code" to country, "latitude" to latitude,
                    "longitude" to longitude, "count" to limit, "start" to offset))

    /**
     * No query map is passed, so the store is identified by the path alone.
     */
    fun getStoreById(pathList: List<String>): String = build(pathList)

    fun getStoresServices(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun setStoreClickAndCollectShipmentAddress(pathList: List<String>, locale: String): String = build(pathList, mapOf("locale" to locale))

    fun patchBasketWithStoreClickAndCollectShipmentAddress(pathList: List<String>, locale: String): String =
            build(pathList, mapOf("locale" to locale))

    /**
     * The stores near the position that can deliver the product by click and collect.
     */
    fun getStoresForCAndC(pathList: List<String>, locale: String, country: String, latitude: Double, longitude: Double,
                          selectedSkuId: String?, limit: Int, offset: Int, isLaunchedFromCheckout: Boolean): String {
        // The values are typed Any because they mix String, Double, Int and Boolean. linkedMapOf
        // keeps this insertion order, so c_productId comes after c_isCheckout whenever it is
        // added.
        val query = linkedMapOf<String, Any>("locale" to locale, "country_code" to country, "latitude" to latitude,
                "longitude" to longitude, "count" to limit, "start" to offset, "c_isCheckout" to isLaunchedFromCheckout)
        // A null SKU leaves c_productId out. The query then has seven keys instead of eight.
        selectedSkuId?.let { query["c_productId"] = it }
        return build(pathList, query)
    }

    /**
     * The store, with the stock it holds of the listed products.
     */
    fun getClickAndCollectStoreById(pathList: List<String>, locale: String, basketProductIdsList: String): String =
            build(pathList, linkedMapOf("locale" to locale, "c_productIds" to basketProductIdsList))

    /**
     * expand is fixed to availability, so the caller chooses only the store and the locale.
     */
    fun setStoreForProductDeliveryClickAndCollect(pathList: List<String>, locale: String, storeId: String): String =
            build(pathList, linkedMapOf("locale" to locale, "expand" to "availability", "c_storeId" to storeId))
}
