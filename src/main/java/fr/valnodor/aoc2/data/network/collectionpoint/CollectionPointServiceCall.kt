/*
 * Queries pickup and collection points from configured pickup services and returns the parsed
 * responses as RxJava Observables. Endpoint bases are read from aoc2SharedPreferences.appConfig on
 * every call under "PICKUP_BASE_PACKSTATION" and "PICKUP_BASE", so a changed config value applies
 * to the next request. Packstation lookups go by coordinates as a GET with query parameters. Relay
 * searches and single-point checks POST a map to the shared "/pr/search" path under PICKUP_BASE,
 * and that map carries language and country from LocaleUtils. Each request is issued only when its
 * Observable is subscribed.
 */
package fr.valnodor.aoc2.data.network.collectionpoint

import fr.valnodor.aoc2.data.collectionpoint.remote.PackstationPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.RelayPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.SameDayPointsResponse
import fr.valnodor.aoc2.data.network.BaseApiValnodorServiceCall
import fr.valnodor.aoc2.data.network.MockServiceConfig
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

class CollectionPointServiceCall(marketConfig: MarketConfig?, aoc2SharedPreferences: Aoc2SharedPreferences?, mockServiceConfig: MockServiceConfig?) :
    BaseApiValnodorServiceCall(marketConfig, aoc2SharedPreferences, mockServiceConfig) {

    /**
     * Built from the inherited requestBuilder, which the superclass constructor has already set up
     * before this initializer runs.
     */
    private val collectionPointRequestAPI = requestBuilder.create(CollectionPointRequestAPI::class.java)

    /**
     * The two coordinates are joined into one relative_point query value, so 48.85 and 2.35 become
     * "48.85,2.35".
     */
    fun getPackStationPickupPointsByCoordinates(
        latitude: Double,
        longitude: Double
    ): Observable<PackstationPointsResponse> {
        // Sorted by distance, single page of 26 results
        return collectionPointRequestAPI.getPackStationPickupPointsByCoordinates(
            aoc2SharedPreferences.appConfig.getValue("PICKUP_BASE_PACKSTATION"),
            "$latitude,$longitude",
            "distance_to_relative_point",
            26,
            26,
            1
        )
    }

    /**
     * Searches for many relay points by free-text address, filtered by the list of shipping types
     * sent under the plural "types" key; a null address or null list is put into the map as a null
     * value.
     */
    fun getRelayPickupPointsByAddress(
        locationAddress: String?,
        relayPointsShippingTypes: List<String>?
    ): Observable<RelayPointsResponse> {
        return collectionPointRequestAPI.getRelayPickupPointsByAddress(
            "${aoc2SharedPreferences.appConfig.getValue("PICKUP_BASE")}/pr/search",
            hashMapOf(
                "language" to LocaleUtils.wordingConfigLocale,
                "country" to LocaleUtils.appMarketConfig,
                "types" to relayPointsShippingTypes,
                "address" to locationAddress
            )
        )
    }

    /**
     * Reuses the search endpoint to look up one point: a single "type" string and an "id" replace
     * the address and type list, and the reply is parsed as the same RelayPointsResponse.
     */
    fun verifyCollectionPointByTypeAndId(collectionPointId: String?, collectionPointShippingType: String?): Observable<RelayPointsResponse> {
        return collectionPointRequestAPI.verifyCollectionPointByTypeAndId(
          "${aoc2SharedPreferences.appConfig.getValue("PICKUP_BASE")}/pr/search",
          hashMapOf(
              "language" to LocaleUtils.wordingConfigLocale,
              "country" to LocaleUtils.appMarketConfig,
              "type" to collectionPointShippingType,
              "id" to collectionPointId
          )
        )
    }

    interface CollectionPointRequestAPI {
            @GET
            fun getPackStationPickupPointsByCoordinates(
                @Url baseUrl: String?,
                @Query("relative_point") address: String?,
                @Query("sort_by") sort: String?,
                @Query("limit") limit: Int,
                @Query("per_page") per_page: Int,
                @Query("page") page: Int
            ): Observable<PackstationPointsResponse>

            @POST
            fun getRelayPickupPointsByAddress(
                @Url baseUrl: String?,
                @Body body: MutableMap<String, Any?>
            ) : Observable<RelayPointsResponse>

            @POST
            fun getSameDayLockersPointsByAddress(
                    @Url baseUrl: String?,
                    @Body body: MutableMap<String, Any?>
            ) : Observable<SameDayPointsResponse>

            @POST
            fun getDhlPoints(
                    @Url baseUrl: String?,
                    @Body body: MutableMap<String, Any?>
            ) : Observable<RelayPointsResponse>

            @POST
            fun verifyCollectionPointByTypeAndId(
                    @Url baseUrl: String?,
                    @Body body: MutableMap<String, Any?>
            ) : Observable<RelayPointsResponse>

    }
}
