/*
 * Builds and sends shipment updates for a basket's single "me" shipment through Retrofit, and each
 * call returns the updated RemoteBasket as an RxJava Observable. Every public method assembles the
 * path segments baskets/{basketId}/shipments/me, plus an optional sub-resource. It hands them with
 * the current locale config to ShippingMethodsUrlBuilder and passes the resulting string as the
 * request's @Url along with a body. Choosing a method and changing the country use PUT with small
 * string maps, while ship-from-store details are written or cleared with PATCH on the shipment
 * itself. No request is sent until the returned Observable is subscribed.
 */
package fr.valnodor.aoc2.data.network.checkout.shippingmethods

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.ShipFromStoreShipmentDetailsRequestBody
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Url

class ShippingMethodsServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    /**
     * Created from the requestBuilder inherited from the base class; the superclass constructor
     * runs before this initializer, so the builder is already in place here.
     */
    private val shippingMethodsRequestAPI = requestBuilder.create(ShippingMethodsRequestAPI::class.java)
    private val shippingMethodsUrlBuilder: ShippingMethodsUrlBuilder =
        ShippingMethodsUrlBuilder(aoc2SharedPreferences)

    /**
     * Sends a PUT to the shipping_method sub-resource with the body {"id": shippingMethodId}; for
     * basket "b1" the segments are baskets, b1, shipments, me, shipping_method.
     */
    fun setShippingMethods(basketId: String, shippingMethodId: String): Observable<RemoteBasket> {
        val url: MutableList<String> = mutableListOf("baskets", basketId, "shipments", "me", "shipping_method")
        val body = hashMapOf("id" to shippingMethodId)
        return shippingMethodsRequestAPI.setShippingMethods(
            shippingMethodsUrlBuilder.setShippingMethods(url, LocaleUtils.getLocaleConfig()),
            body
        )
    }

    /**
     * Targets the shipment resource itself rather than a sub-path, and a null details body is
     * passed straight through to the PATCH call.
     */
    fun patchBasketWithShipFromStoreDetails(
        basketId: String,
        sfsShipmentDetails: ShipFromStoreShipmentDetailsRequestBody?
    ): Observable<RemoteBasket> {
        val url: MutableList<String> = mutableListOf("baskets", basketId, "shipments", "me")
        return shippingMethodsRequestAPI.patchBasketWithShipFromStoreDetails(
            shippingMethodsUrlBuilder.patchBasketWithShipFromStoreDetails(url, LocaleUtils.getLocaleConfig()),
            sfsShipmentDetails
        )
    }

    /**
     * Only the country is sent to the shipping_address sub-resource, for example {"country_code":
     * "FR"}, so the PUT body carries no other address field.
     */
    fun updateShippingMethodsCountry(basketId: String, countryCode: String): Observable<RemoteBasket> {
        val url: MutableList<String> = mutableListOf("baskets", basketId, "shipments", "me", "shipping_address")
        val body = hashMapOf("country_code" to countryCode)
        return shippingMethodsRequestAPI.updateShippingMethodsCountry(
            shippingMethodsUrlBuilder.updateShippingMethodsCountry(url, LocaleUtils.getLocaleConfig()),
            body
        )
    }

    /**
     * Uses the same shipment path as patchBasketWithShipFromStoreDetails but sends a fixed string
     * map instead of the typed request body.
     */
    fun resetShipFromStoreDeliveryInformation(basketId: String): Observable<RemoteBasket> {
        val url: MutableList<String> = mutableListOf("baskets", basketId, "shipments", "me")
        // Empty values clear the ship-from-store details on the shipment
        val body = hashMapOf(
            "c_fromStoreId" to "",
            "c_startHour" to "",
            "c_storeName" to ""
        )
        return shippingMethodsRequestAPI.resetShipFromStoreDeliveryInformation(
            shippingMethodsUrlBuilder.resetShipFromStoreDeliveryInformation(url, LocaleUtils.getLocaleConfig()),
            body
        )
    }

    interface ShippingMethodsRequestAPI {
        @PUT
        fun setShippingMethods(
            @Url url: String,
            @Body body: MutableMap<String, String>
        ): Observable<RemoteBasket>

        @PATCH
        fun patchBasketWithShipFromStoreDetails(
            @Url url: String,
            @Body shipFromStoreShipmentDetailsRequestBody: ShipFromStoreShipmentDetailsRequestBody?
        ): Observable<RemoteBasket>

        @PUT
        fun updateShippingMethodsCountry(
            @Url url: String,
            @Body body: MutableMap<String, String>
        ): Observable<RemoteBasket>

        @PATCH
        fun resetShipFromStoreDeliveryInformation(
            @Url url: String,
            @Body body: MutableMap<String, String>
        ): Observable<RemoteBasket>
    }
}
