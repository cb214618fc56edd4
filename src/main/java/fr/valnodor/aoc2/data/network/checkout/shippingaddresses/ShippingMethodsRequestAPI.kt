package fr.valnodor.aoc2.data.network.checkout.shippingaddresses

import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.collectionpoint.local.ShippingMethodCollectionPointBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The requests on the basket's shipment that ShippingAddressesServiceCall sends: the shipping
 * address (a saved address named in the URL, or a collection point in the body), the shipping
 * method, and the ship-from-store store.
 */
interface ShippingMethodsRequestAPI {
    @PUT
    fun setShippingMethods(@Url url: String, @Body body: Any): Observable<Any>

    @PUT
    fun setShippingMethods(@Url url: String, @Body body: ShippingMethodCollectionPointBody): Observable<RemoteBasket>

    @PATCH
    fun patchShippingStoreIdAddress(@Url url: String, @Body body: HashMap<String, String>): Observable<Any>
}
