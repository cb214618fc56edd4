/*
 * Looks up pickup points of four kinds (packstation, DHL, relay and same-day locker) and updates a
 * basket's shipping provider and address. Each lookup builds an Observable from either a free-text
 * address or a latitude/longitude pair. When the backend wants the other form, it first geocodes
 * through StoreServiceCall. It then turns the response into LocalCollectionPoint lists with the
 * matching getLocaleCollectionPointsFromRemote overload. Work is subscribed on the io scheduler
 * and observed on the Android main thread, where results reach the caller's callback. Services
 * other than the constructor's serviceCall are fetched from Koin at each call.
 */
package fr.valnodor.aoc2.data.collectionpoint

import fr.valnodor.aoc2.data.BaseSimpleRepository
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.data.collectionpoint.local.ShippingMethodCollectionPointBody
import fr.valnodor.aoc2.data.collectionpoint.remote.PackstationPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.RelayPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.SameDayPointsResponse
import fr.valnodor.aoc2.data.collectionpoint.remote.dhl.DhlEnvelopeResponse
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.ShippingAddressesServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.CollectionPointServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.dhl.DhlPointsServiceCall
import fr.valnodor.aoc2.data.network.collectionpoint.ecocea.LockerServicesCall
import fr.valnodor.aoc2.data.network.store.StoreServiceCall
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

/**
 * The serviceCall passed in serves the packstation, relay and verification requests. Inside the
 * with(...) blocks below, serviceCall still resolves to this repository's field, because the Koin
 * Lazy receiver has no member of that name.
 */
class CollectionPointRepositoryImpl(serviceCall: CollectionPointServiceCall) :
        BaseSimpleRepository<CollectionPointServiceCall, Any>(serviceCall), CollectionPointRepository {

    companion object {
        private const val TAG: String = "CollectionPointRepositoryImpl"
    }

    /**
     * With a non-null selectedAddress, the address is geocoded and latitude and longitude are
     * ignored. Otherwise both coordinates must be non-null, because the `!!` in the else branch
     * throws before any Observable exists.
     */
    override fun getPackstationPoints(collectionPointsRetrieveCallback: CollectionPointsRetrieveCallback, selectedAddress: String?, latitude: Double?, longitude: Double?) {
        with(KoinJavaComponent.inject<StoreServiceCall>(StoreServiceCall::class.java)) {
            val getLocationsObservable: Observable<PackstationPointsResponse> =
                    if (selectedAddress != null) {
                        // `value` is the Lazy's resolved StoreServiceCall, so the geocoding
                        // service is only created when an address is given.
                        with(value) {
                            getLocationFromGoogleMapApi(selectedAddress)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap { it ->
                                        it.location
                                                ?.let { it.longitude to it.latitude }
                                                ?.let {
                                                    // The pair is built as (longitude, latitude), so
                                                    // `second` is passed as latitude and `first` as
                                                    // longitude, the same order as the coordinate
                                                    // branch. If either value is null, Observable.empty
                                                    // completes with no onNext, so the callback gets
                                                    // only onGetCollectionPointsAny and no list at all.
                                                    it.takeIf { lngAndLat -> lngAndLat.first != null && lngAndLat.second != null }
                                                            ?.let { longitudeAndLatitude -> serviceCall.getPackStationPickupPointsByCoordinates(longitudeAndLatitude.second!!, longitudeAndLatitude.first!!) }
                                                            ?: Observable.empty<PackstationPointsResponse>()
                                                }
                                    }
                        }
                    } else {
                        serviceCall.getPackStationPickupPointsByCoordinates(latitude!!, longitude!!)
                    }
            // subscribeOn applies to the upstream subscription, while observeOn moves every
            // Observer method below onto the main thread, so the callback code always runs there.
            getLocationsObservable.map { getLocaleCollectionPointsFromRemote(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<LocalCollectionPoint>> {
                        override fun onSubscribe(d: Disposable) {
                            Aoc2Log.d(TAG, "getPackstationPoints onSubscribe")
                        }

                        // Each emitted response becomes one success call. A response with a null
                        // item list still arrives here, as an empty list.
                        override fun onNext(collectionPoints: List<LocalCollectionPoint>) {
                            Aoc2Log.d(TAG, "getPackstationPoints onNext")
                            collectionPointsRetrieveCallback.onGetCollectionPointsSuccess(collectionPoints)
                        }

                        override fun onError(e: Throwable) {
                            Aoc2Log.e(TAG, "getPackstationPoints onError" + e.message)
                            // On failure the error callback runs first and then
                            // onGetCollectionPointsAny. onComplete calls only the latter, and an
                            // Observable ends with exactly one of the two, so Any runs once
                            // however the stream ends.
                            collectionPointsRetrieveCallback.onGetCollectionPointsError(e)
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }

                        override fun onComplete() {
                            Aoc2Log.d(TAG, "getPackstationPoints onComplete")
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }
                    })
        }
    }

    /**
     * Follows the same flow as getPackstationPoints, but the search goes to DhlPointsServiceCall,
     * resolved from Koin on each call. The response is a DhlEnvelopeResponse whose pack stations
     * sit several levels deep.
     */
    override fun getDhlPoints(collectionPointsRetrieveCallback: CollectionPointsRetrieveCallback, selectedAddress: String?, latitude: Double?, longitude: Double?) {
        with(KoinJavaComponent.inject<StoreServiceCall>(StoreServiceCall::class.java)) {
            val dhlServiceCall = KoinJavaComponent.inject<DhlPointsServiceCall>(DhlPointsServiceCall::class.java).value
            val getLocationsObservable: Observable<DhlEnvelopeResponse> =
                    if (selectedAddress != null) {
                        with(value) {
                            getLocationFromGoogleMapApi(selectedAddress)
                                    .subscribeOn(Schedulers.io())
                                    .flatMap { it ->
                                        it.location
                                                ?.let { it.longitude to it.latitude }
                                                ?.let {
                                                    // Again `first` is longitude and `second` latitude,
                                                    // so getDhlPoints receives (latitude, longitude) as
                                                    // in the else branch. A missing coordinate completes
                                                    // empty, and only onGetCollectionPointsAny fires.
                                                    it.takeIf { it.first != null && it.second != null }
                                                            ?.let { it.let { dhlServiceCall.getDhlPoints(it.second!!, it.first!!) } }
                                                            ?: Observable.empty<DhlEnvelopeResponse>()
                                                }
                                    }
                        }
                    } else {
                        dhlServiceCall.getDhlPoints(latitude!!, longitude!!)
                    }
            getLocationsObservable.map { getLocaleCollectionPointsFromRemote(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<LocalCollectionPoint>> {
                        override fun onSubscribe(d: Disposable) {
                            Aoc2Log.d(TAG, "getDhlPoints onSubscribe")
                        }

                        override fun onNext(collectionPoints: List<LocalCollectionPoint>) {
                            Aoc2Log.d(TAG, "getDhlPoints onNext")
                            collectionPointsRetrieveCallback.onGetCollectionPointsSuccess(collectionPoints)
                        }

                        override fun onError(e: Throwable) {
                            Aoc2Log.e(TAG, "getDhlPoints onError" + e.message)
                            collectionPointsRetrieveCallback.onGetCollectionPointsError(e)
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }

                        override fun onComplete() {
                            Aoc2Log.d(TAG, "getDhlPoints onComplete")
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }
                    })
        }
    }

    /**
     * Works the other way round from the packstation flow: the relay search takes an address. A
     * given address is sent as is, while coordinates are first reverse-geocoded into one.
     * relayPointsShippingTypes is passed through unchanged in both branches, null included.
     */
    override fun getRelayPoints(collectionPointsRetrieveCallback: CollectionPointsRetrieveCallback, relayPointsShippingTypes: List<String>?, selectedAddress: String?, latitude: Double?, longitude: Double?) {
        with(KoinJavaComponent.inject<StoreServiceCall>(StoreServiceCall::class.java)) {
            val getLocationsObservable: Observable<RelayPointsResponse> =
                    if (selectedAddress != null) {
                        serviceCall.getRelayPickupPointsByAddress(selectedAddress, relayPointsShippingTypes)
                    } else {
                        with(value) {
                            // The query is latitude and longitude joined by a comma, so 48.85 and
                            // 2.35 give "48.85,2.35". The reverse-geocoded locationAddress then
                            // feeds the same address search as the other branch.
                            getAddressFromGoogleMapApi("$latitude,$longitude").flatMap { it -> serviceCall.getRelayPickupPointsByAddress(it.locationAddress, relayPointsShippingTypes) }
                        }
                    }
            // Here subscribeOn comes before map. Both orders subscribe on io, and map runs on
            // whichever thread delivers the response.
            getLocationsObservable
                    .subscribeOn(Schedulers.io())
                    .map { getLocaleCollectionPointsFromRemote(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<LocalCollectionPoint>> {
                        override fun onSubscribe(d: Disposable) {
                            Aoc2Log.d(TAG, "getRelayPoints onSubscribe")
                        }

                        override fun onNext(collectionPoints: List<LocalCollectionPoint>) {
                            Aoc2Log.d(TAG, "getRelayPoints onNext")
                            collectionPointsRetrieveCallback.onGetCollectionPointsSuccess(collectionPoints)
                        }

                        override fun onError(e: Throwable) {
                            Aoc2Log.e(TAG, "getRelayPoints onError" + e.message)
                            collectionPointsRetrieveCallback.onGetCollectionPointsError(e)
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }

                        override fun onComplete() {
                            Aoc2Log.d(TAG, "getRelayPoints onComplete")
                            collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                        }
                    })
        }
    }


    /**
     * Passes straight through with no scheduling or mapping, so the caller picks the threads and
     * handles the raw RelayPointsResponse.
     */
    override fun verifyCollectionPointByTypeAndId(collectionPointId: String?, collectionPointShippingType: String?): Observable<RelayPointsResponse> {
        return serviceCall.verifyCollectionPointByTypeAndId(collectionPointId, collectionPointShippingType)
    }

    /**
     * Applies the chosen collection point to the basket and hands the updated RemoteBasket to the
     * callback on the main thread. It uses the same pattern as the lookups: Error then Any on
     * failure, and Any on completion.
     */
    override fun updateShippingAddress(collectionPointsUpdateCallback: CollectionPointsUpdateCallback,
                                       shippingMethodCollectionPointBody: ShippingMethodCollectionPointBody,
                                       basketId: String, shippingPartnerId: String?) {
        setProviderIdAndShippingAddress(basketId, shippingMethodCollectionPointBody, shippingPartnerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RemoteBasket> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "updateShippingAddress onSubscribe")
                    }

                    override fun onNext(remoteBasket: RemoteBasket) {
                        Aoc2Log.d(TAG, "updateShippingAddress onNext")
                        collectionPointsUpdateCallback.onUpdateShippingAddress(remoteBasket)
                    }

                    override fun onError(e: Throwable) {
                        Aoc2Log.e(TAG, "updateShippingAddress onError" + e.message)
                        collectionPointsUpdateCallback.onUpdateShippingError(e)
                        collectionPointsUpdateCallback.onUpdateShippingAny()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "updateShippingAddress onComplete")
                        collectionPointsUpdateCallback.onUpdateShippingAny()
                    }
                })
    }

    /**
     * Makes the same address-or-coordinates choice as getRelayPoints, but the search goes to
     * LockerServicesCall. StoreServiceCall is resolved only in the coordinate branch, where it
     * reverse-geocodes "latitude,longitude" into the address sent to the locker search.
     */
    override fun getSameDayPoints(collectionPointsRetrieveCallback: CollectionPointsRetrieveCallback, sameDayPointsShippingTypes: List<String>?, selectedAddress: String?, latitude: Double?, longitude: Double?) {
        val lockerServiceCall = KoinJavaComponent.inject<LockerServicesCall>(LockerServicesCall::class.java).value
        val getLocationsObservable: Observable<SameDayPointsResponse> =
                if (selectedAddress != null) {
                    with(lockerServiceCall) {getSameDayLockersPointsByAddress(selectedAddress, sameDayPointsShippingTypes)}
                } else {
                    with(KoinJavaComponent.inject<StoreServiceCall>(StoreServiceCall::class.java)) {
                        value.getAddressFromGoogleMapApi("$latitude,$longitude").flatMap { it ->
                            with(lockerServiceCall) {getSameDayLockersPointsByAddress(it.locationAddress, sameDayPointsShippingTypes)}
                        }
                    }
                }
        getLocationsObservable
                .subscribeOn(Schedulers.io())
                .map { getLocaleCollectionPointsFromRemote(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<LocalCollectionPoint>> {
                    override fun onSubscribe(d: Disposable) {
                        Aoc2Log.d(TAG, "getSameDayPoints onSubscribe")
                    }

                    override fun onNext(collectionPoints: List<LocalCollectionPoint>) {
                        Aoc2Log.d(TAG, "getSameDayPoints onNext")
                        collectionPointsRetrieveCallback.onGetCollectionPointsSuccess(collectionPoints)
                    }

                    override fun onError(e: Throwable) {
                        Aoc2Log.e(TAG, "getSameDayPoints onError" + e.message)
                        collectionPointsRetrieveCallback.onGetCollectionPointsError(e)
                        collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                    }

                    override fun onComplete() {
                        Aoc2Log.d(TAG, "getSameDayPoints onComplete")
                        collectionPointsRetrieveCallback.onGetCollectionPointsAny()
                    }
                })
    }

    /**
     * Get the newly updated basket following the update of shipping address / provider id
     */
    private fun setProviderIdAndShippingAddress(basketId: String, shippingMethodCollectionPointBody: ShippingMethodCollectionPointBody, shippingPartnerId: String?): Observable<RemoteBasket> {
        // Resolved from Koin at each call rather than held as a field, like the other secondary
        // services here.
        val shippingAddressesServiceCall = KoinJavaComponent.inject<ShippingAddressesServiceCall>(ShippingAddressesServiceCall::class.java).value
        // With a partner id, the provider id is set first and its result ignored. The address
        // request starts only after that call emits, so if setting the provider fails, the address
        // is never sent and the error reaches onError. Without an id, only the address is set.
        // Either way, the emitted basket comes from setShippingAddresses.
        return if (shippingPartnerId != null) {
            shippingAddressesServiceCall.setShippingProviderId(basketId, shippingPartnerId).flatMap { _ ->
                shippingAddressesServiceCall.setShippingAddresses(basketId, shippingMethodCollectionPointBody)
            }
        } else {
            shippingAddressesServiceCall.setShippingAddresses(basketId, shippingMethodCollectionPointBody)
        }
    }

    /**
     * The four overloads are picked by the static response type of each chain, and each wraps
     * every remote entry in a LocalCollectionPoint. A null list becomes an empty ArrayList, so the
     * caller gets a success with no points rather than an error.
     */
    private fun getLocaleCollectionPointsFromRemote(response: PackstationPointsResponse): ArrayList<LocalCollectionPoint> {
        return response.items?.map { LocalCollectionPoint(it) }?.let { ArrayList(it) } ?: arrayListOf()
    }

    private fun getLocaleCollectionPointsFromRemote(response: RelayPointsResponse): ArrayList<LocalCollectionPoint> {
        return response.pickups?.map { LocalCollectionPoint(it) }?.let { ArrayList(it) } ?: arrayListOf()
    }

    private fun getLocaleCollectionPointsFromRemote(response: SameDayPointsResponse): ArrayList<LocalCollectionPoint> {
        return response.lockers?.map { LocalCollectionPoint(it) }?.let { ArrayList(it) } ?: arrayListOf()
    }

    private fun getLocaleCollectionPointsFromRemote(response: DhlEnvelopeResponse): ArrayList<LocalCollectionPoint>  {
        // A null at any level (body, dhlResponseData or packStations) gives an empty list.
        return response.body?.dhlResponseData?.packStations?.map { LocalCollectionPoint(it) }?.let { ArrayList(it) } ?: arrayListOf()
    }

    /**
     * For one lookup, the order is Success for each emitted list, then Any on normal completion.
     * On failure the order is Error then Any, and no Success follows.
     */
    interface CollectionPointsRetrieveCallback {
        fun onGetCollectionPointsSuccess(collectionPoints: List<LocalCollectionPoint>)
        fun onGetCollectionPointsError(e: Throwable)
        fun onGetCollectionPointsAny()
    }

    /**
     * Basket updates follow the same contract: onUpdateShippingAddress with the basket returned by
     * setShippingAddresses and then Any, or Error followed by Any.
     */
    interface CollectionPointsUpdateCallback {
        fun onUpdateShippingAddress(remoteBasket: RemoteBasket)
        fun onUpdateShippingError(e: Throwable)
        fun onUpdateShippingAny()
    }

}
