/*
 * The four searches report through a callback rather than returning a stream, and each takes an
 * optional address and an optional latitude and longitude, all defaulting to null. The relay and
 * same-day searches also take the shipping types to search for. Checking a single point by type
 * and id returns an Observable, and updating the basket's shipping reports through a separate
 * update callback.
 */
package fr.valnodor.aoc2.data.collectionpoint

import fr.valnodor.aoc2.data.collectionpoint.local.ShippingMethodCollectionPointBody
import fr.valnodor.aoc2.data.collectionpoint.remote.RelayPointsResponse
import io.reactivex.Observable

/**
 * Collection points near an address or a position (packstations, DHL packstations, relay points,
 * same-day lockers), and the basket's shipping to one of them.
 */
interface CollectionPointRepository {

    fun getPackstationPoints(collectionPointsRetrieveCallback: CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback,
                             address: String? = null, latitude: Double? = null, longitude: Double? = null)

    fun getDhlPoints(collectionPointsRetrieveCallback: CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback,
                     address: String? = null, latitude: Double? = null, longitude: Double? = null)

    fun getRelayPoints(collectionPointsRetrieveCallback: CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback,
                       relayPointsShippingTypes: List<String>?, address: String? = null, latitude: Double? = null, longitude: Double? = null)

    fun getSameDayPoints(collectionPointsRetrieveCallback: CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback,
                         sameDayPointsShippingTypes: List<String>?, address: String? = null, latitude: Double? = null, longitude: Double? = null)

    /**
     * The only method here that returns a stream; its answer has the relay points' shape even
     * though it is asked for one point.
     */
    fun verifyCollectionPointByTypeAndId(collectionPointId: String?, collectionPointShippingType: String?): Observable<RelayPointsResponse>

    /**
     * Needs the basket id; the partner id may be null.
     */
    fun updateShippingAddress(collectionPointsUpdateCallback: CollectionPointRepositoryImpl.CollectionPointsUpdateCallback,
                              shippingMethodCollectionPointBody: ShippingMethodCollectionPointBody,
                              basketId: String, shippingPartnerId: String?)
}
