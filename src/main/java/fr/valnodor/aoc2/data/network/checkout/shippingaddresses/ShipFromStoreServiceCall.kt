/*
 * Sends a store-eligibility search through a Retrofit-style interface and returns the decoded
 * response as an Observable. The interface proxy and the absolute endpoint URL are both set up
 * once, when the object is built, from the base class's request builder and base URL.
 */
package fr.valnodor.aoc2.data.network.checkout.shippingaddresses

import fr.valnodor.aoc2.data.network.BaseShipFromStoreServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.EligibleStoreRequestBody
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote.EligibleStoreResponse
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

class ShipFromStoreServiceCall(
    aoc2SharedPreferences: Aoc2SharedPreferences,
    mockServiceConfig: MockServiceConfig
) :
    BaseShipFromStoreServiceCall(aoc2SharedPreferences, mockServiceConfig) {
    private val shipFromStoreRequestAPI = requestBuilder.create(ShipFromStoreApi::class.java)
    /**
     * Computed once per instance from baseUrl as it stands when the object is constructed.
     */
    private val serviceUrl = "$baseUrl/shipFromStore/v2/stores/search"

    fun getEligibleStore(eligibleStoreRequestBody: EligibleStoreRequestBody): Observable<EligibleStoreResponse> {
        return shipFromStoreRequestAPI.getEligibleStore(serviceUrl, eligibleStoreRequestBody)
    }

    interface ShipFromStoreApi {
        @POST
        fun getEligibleStore(@Url serviceUrl: String, @Body eligibleStoreRequestBody: EligibleStoreRequestBody): Observable<EligibleStoreResponse>
    }
}
