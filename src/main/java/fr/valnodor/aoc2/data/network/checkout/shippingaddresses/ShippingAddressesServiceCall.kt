/*
 * Sends updates to a basket's own shipment: its shipping address, its shipping method and its
 * store id. Each method builds a path of baskets/{basketId}/shipments/me, with an optional tail
 * segment. It resolves that path with the current locale through ShippingAddressesUrlBuilder, then
 * sends a body through the shared request interface.
 */
package fr.valnodor.aoc2.data.network.checkout.shippingaddresses

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.collectionpoint.local.ShippingMethodCollectionPointBody
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import io.reactivex.Observable

class ShippingAddressesServiceCall(
    marketConfig: MarketConfig,
    aoc2SharedPreferences: Aoc2SharedPreferences,
    mockServiceConfig: MockServiceConfig
) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    private val shippingMethodsRequestAPI = requestBuilder.create(ShippingMethodsRequestAPI::class.java)
    private var shippingAddressesUrlBuilder: ShippingAddressesUrlBuilder =
        ShippingAddressesUrlBuilder(aoc2SharedPreferences)

    /**
     * The address id goes into the URL builder and the body is an empty map, so the chosen address
     * can reach the request only through the URL.
     */
    fun setShippingAddresses(basketId: String, addressId: String): Observable<Any> = shippingMethodsRequestAPI.setShippingMethods(
        shippingAddressesUrlBuilder.setShippingAddresses(listOf(BASKETS, basketId, SHIPMENTS,
            ME, SHIPPING_ADDRESS
        ), LocaleUtils.getLocaleConfig(), addressId), HashMap<Any, Any>())

    /**
     * The body sets c_fromStoreId to an empty string, and the path stops at the shipment with no
     * tail segment.
     */
    fun patchShippingStoreIdAddress(basketId: String): Observable<Any> = shippingMethodsRequestAPI.patchShippingStoreIdAddress(
        shippingAddressesUrlBuilder.patchShippingStoreIdAddress(listOf(BASKETS, basketId, SHIPMENTS,
            ME), LocaleUtils.getLocaleConfig()), HashMap<String, String>().apply { put("c_fromStoreId", "") })

    /**
     * Overload that sends a collection-point body instead of an address id and returns the updated
     * basket. The locale is read afresh on each call.
     */
    fun setShippingAddresses(
        basketId: String,
        bodyRequest: ShippingMethodCollectionPointBody
    ): Observable<RemoteBasket> = shippingMethodsRequestAPI.setShippingMethods(
        shippingAddressesUrlBuilder.setShippingAddresses(
            listOf(
                BASKETS,
                basketId,
                SHIPMENTS,
                ME,
                SHIPPING_ADDRESS
            ), LocaleUtils.getLocaleConfig()
        ),
        bodyRequest
    )

    /**
     * Reuses the setShippingAddresses URL method but ends the path in shipping_method; the
     * provider id travels in the body under the key id.
     */
    fun setShippingProviderId(basketId: String, shippingProviderId: String): Observable<Any> = shippingMethodsRequestAPI.setShippingMethods(
        shippingAddressesUrlBuilder.setShippingAddresses(listOf(BASKETS, basketId, SHIPMENTS,
            ME, SHIPPING_METHOD), LocaleUtils.getLocaleConfig()),
        HashMap<String, String>().apply { put("id", shippingProviderId) }
    )

    companion object {
        private const val BASKETS = "baskets"
        private const val SHIPMENTS = "shipments"
        private const val ME = "me"
        private const val SHIPPING_ADDRESS = "shipping_address"
        private const val SHIPPING_METHOD = "shipping_method"
    }
}
