/*
 * Searches for lockers that offer same-day pickup near an address and returns them as an
 * Observable. The constructor creates a Retrofit proxy from the inherited requestBuilder and fixes
 * the search URL. Each call then only builds a request body and hands it to that proxy.
 */
package fr.valnodor.aoc2.data.network.collectionpoint.ecocea

import fr.valnodor.aoc2.data.collectionpoint.remote.SameDayPointsResponse
import fr.valnodor.aoc2.data.network.BaseEcoceaServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

class LockerServicesCall(aoc2SharedPreferences: Aoc2SharedPreferences?,
                         mockServiceConfig: MockServiceConfig?) : BaseEcoceaServiceCall(aoc2SharedPreferences,mockServiceConfig) {

    private val ecoceaServicesRequestAPI = requestBuilder.create(EcoceaServicesRequestAPI::class.java)
    /**
     * Computed once, when the object is constructed, by adding the search path to the inherited
     * baseUrl. Every call posts to this string.
     */
    private val serviceUrl = baseUrl + "/lockers/search"

    fun getSameDayLockersPointsByAddress(locationAddress: String?,
                                         collectionPointShippingType: List<String>?): Observable<SameDayPointsResponse>{
        // The map keys become the field names of the posted body. The address and the types list
        // may be null, because both parameters are nullable and are stored as they are.
        val formData: MutableMap<String, Any?> = mutableMapOf()
        formData["country"] = LocaleUtils.appMarketConfig
        formData["address"] = locationAddress
        formData["types"] = collectionPointShippingType
        return ecoceaServicesRequestAPI.getSameDayLockersPointsByAddress(serviceUrl, formData)
    }

    interface EcoceaServicesRequestAPI {

        @POST
        fun getSameDayLockersPointsByAddress(@Url baseUrl: String, @Body body: Map<String, Any?>): Observable<SameDayPointsResponse>
    }
}
