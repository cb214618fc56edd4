/*
 * Finds address suggestions through the Places SDK, loads collection points from the repository
 * for a typed address or a device location, and publishes the results through LiveData. It also
 * saves a chosen point as the basket's shipping address. A search or location triggers a
 * repository call with this object as the callback. The repository's retrieve and update callbacks
 * then fill the list, restore the current selection, set status flags and replace the remote
 * basket in the shared basket view model. That basket view model supplies the shipment data that
 * requests read and receives the basket that updates return.
 */
package fr.valnodor.aoc2.data.collectionpoint

import android.location.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.collectionpoint.local.CollectionPointListItem
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.data.collectionpoint.local.ShippingMethodCollectionPointBody
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.utils.LocaleUtils

import org.koin.java.KoinJavaComponent

/**
 * Implementation of CollectionPointViewModel
 */
class CollectionPointViewModelImpl(
    private val collectionPointRepository: CollectionPointRepositoryImpl,
    var aoc2SharedPreferences: Aoc2SharedPreferences,
    val basketViewModelImpl: BasketViewModelImpl
) : ViewModel(), CollectionPointViewModel,
    CollectionPointRepositoryImpl.CollectionPointsRetrieveCallback,
    CollectionPointRepositoryImpl.CollectionPointsUpdateCallback {


    private val collectionPoints = MutableLiveData<List<LocalCollectionPoint>>()
    /**
     * Set true by both onGetCollectionPointsAny and onUpdateShippingAny, so an observer cannot
     * tell a finished load from a finished shipping update.
     */
    private val onLoadCollectionPointsFinished = MutableLiveData<Boolean>()
    private val onLoadCollectionPointsError = MutableLiveData<Boolean>()
    private val onUpdateShippingAddressSuccess = MutableLiveData<Boolean>()
    private val selectedCollectionPoint = MutableLiveData<LocalCollectionPoint>()
    /**
     * Set only when a shipping update fails; nothing here resets it to false.
     */
    override val reactivateValidateButton = MutableLiveData<Boolean>()

    /**
     * Callbacks called when the autocomplete predictions request is completed
     */
    interface AutocompletePredictionsCallback {
        // Receives the raw Places response unchanged; turning predictions into UI items is left to
        // the implementer.
        fun onFindAutocompletePredictionsSuccess(response: FindAutocompletePredictionsResponse)

        // The exception comes straight from the Task failure listener.
        fun onFindAutocompletePredictionsError(exception: Exception?)

    }

    enum class CollectionPointType {
        PACKSTATION, RELAY_POINT
    }

    override val observablePackStationPickupPoints: MutableLiveData<List<LocalCollectionPoint>>
        get() = collectionPoints

    override val observableOnLoadCollectionPointsFinished: MutableLiveData<Boolean>
        get() = onLoadCollectionPointsFinished

    override val observableOnLoadCollectionPointsError: MutableLiveData<Boolean>
        get() = onLoadCollectionPointsError

    override val observableOnUpdateShippingAddressSuccess: MutableLiveData<Boolean>
        get() = onUpdateShippingAddressSuccess

    override val observableSelectedCollectionPoint: MutableLiveData<LocalCollectionPoint>
        get() = selectedCollectionPoint

    var currentLocationSelected: Boolean = false

    override fun findAutocompletePredictions(
        autocompletePredictionsCallback: AutocompletePredictionsCallback,
        placesClient: PlacesClient,
        text: String?
    ) {
        //Building Places API request
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(text)
            .setCountries(LocaleUtils.getAppConfigCountry())
            .setSessionToken(AutocompleteSessionToken.newInstance())
            .build()

        // A new session token is created on every call, so each query is its own autocomplete
        // session. The result reaches the caller only through the callback, once the Task
        // completes.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response -> autocompletePredictionsCallback.onFindAutocompletePredictionsSuccess(response) }
            .addOnFailureListener { exception -> autocompletePredictionsCallback.onFindAutocompletePredictionsError(exception) }
    }

    override fun onAutocompleteSearchSuggestionClicked(
        selectedAddress: String
    ) {
        // Branch order matters: the relay-points flag wins over any market check, then DE uses DHL
        // points, RO uses same-day points, and all other markets use packstations. The request
        // types come from the first shipment's shipping method and are null when there is no
        // basket or no shipment.
        if (MarketConfig.isRelayPointsEnable()) {
            val sameRequestTypes = basketViewModelImpl.getRemoteBasket()?.shipments?.getOrNull(0)?.shipping_method?.cSameRequestTypes
            collectionPointRepository.getRelayPoints(this, sameRequestTypes, selectedAddress = selectedAddress)
        } else if (MarketConfig.isDEMarket()) {
            collectionPointRepository.getDhlPoints(this, selectedAddress)
        } else if (MarketConfig.isROMarket()) {
            val sameDayRequestTypes = basketViewModelImpl.getRemoteBasket()?.shipments?.getOrNull(0)?.shipping_method?.cSameRequestTypes
            collectionPointRepository.getSameDayPoints(this, sameDayRequestTypes, selectedAddress)
        } else {
            collectionPointRepository.getPackstationPoints(this, selectedAddress = selectedAddress)
        }
    }

    /**
     * Uses the same branch order as the address search but passes coordinates instead of an
     * address string.
     */
    override fun onCurrentPositionSelected(location: Location) {
        if (MarketConfig.isRelayPointsEnable()) {
            val sameRequestTypes = basketViewModelImpl.getRemoteBasket()?.shipments?.getOrNull(0)?.shipping_method?.cSameRequestTypes
            collectionPointRepository.getRelayPoints(this, sameRequestTypes, latitude = location.latitude, longitude = location.longitude)
        } else if (MarketConfig.isDEMarket()) {
            collectionPointRepository.getDhlPoints(this, latitude = location.latitude, longitude = location.longitude)
        } else if (MarketConfig.isROMarket()) {
            val sameDayRequestTypes = basketViewModelImpl.getRemoteBasket()?.shipments?.getOrNull(0)?.shipping_method?.cSameRequestTypes
            collectionPointRepository.getSameDayPoints(this, sameDayRequestTypes, latitude = location.latitude, longitude = location.longitude)
        } else {
            collectionPointRepository.getPackstationPoints(this, latitude = location.latitude, longitude = location.longitude)
        }
    }

    override fun onCollectionPointSelected(
        collectionPoint: LocalCollectionPoint,
        user: User,
        basketId: String
    ) {
        val shippingAddressBody = ShippingMethodCollectionPointBody(collectionPoint)
        shippingAddressBody.firstName = user.firstName
        shippingAddressBody.lastName = user.lastName

        // With multiple collection-point shipping, the partner name becomes the shipping method
        // id. For example, partner "X" becomes "XGOLD" for a gold account. Otherwise null is
        // passed as the method id.
        if (basketViewModelImpl.isMultipleShippingCollectionPoint()) {
            var shippingMethodId = collectionPoint.deliveryPartnerName
            // The user view model is resolved through Koin at this point instead of being a
            // constructor dependency.
            val userViewModel: UserViewModelImpl by KoinJavaComponent.inject<UserViewModelImpl>(UserViewModelImpl::class.java)
            if (userViewModel.isGoldAccount()) {
                shippingMethodId = "${shippingMethodId}GOLD"
            }
            collectionPointRepository.updateShippingAddress(this, shippingAddressBody, basketId, shippingMethodId)
        } else {
            collectionPointRepository.updateShippingAddress(this, shippingAddressBody, basketId,null)
        }
    }

    /**
     * Mutates each point in place and returns the same list. A DHL point's letter is its name with
     * "PACKSTATION" removed and trimmed, so "PACKSTATION 123" gives "123". Other points get a
     * letter from their position in the whole list, and DHL points still advance the index. For
     * example, a relay point at index 2 gets "C", and any point past index 25 gets null.
     */
    private fun setPickupStationsNames(collectionPoints: MutableList<LocalCollectionPoint>): MutableList<LocalCollectionPoint> {
        var index = 0
        for (pickupPoint in collectionPoints) {
            if (pickupPoint.type == CollectionPointListItem.Type.DHL_POINT) {
                var tmp = pickupPoint.name
                tmp = tmp?.replace("PACKSTATION", "")?.trim()
                pickupPoint.letter = tmp

            } else {
                val letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".getOrNull(index)?.toString()
                pickupPoint.letter = letter
            }
            index++
        }
        return collectionPoints
    }

    /**
     * The list is labelled before publishing. The original list holds the same point objects, so a
     * restored selection also carries its letter. If the basket already has a collection-point
     * method, the point whose id matches the basket's address id is reselected, and no match
     * publishes null.
     */
    override fun onGetCollectionPointsSuccess(collectionPoints: List<LocalCollectionPoint>) {
        this.collectionPoints.value = setPickupStationsNames(collectionPoints.toMutableList())
        if (basketViewModelImpl.getRemoteBasket()!!.isCollectionPointShippingMethodSelected()) {
            val collectionPointAddressId = basketViewModelImpl.getRemoteBasket()!!.getCollectionPointAddressId()
            if (collectionPointAddressId != null) {
                selectedCollectionPoint.value =
                    collectionPoints.find { localCollectionPoint -> collectionPointAddressId == localCollectionPoint.id }
            }
        }
    }

    /**
     * Only raises the error flag. The list keeps its previous value.
     */
    override fun onGetCollectionPointsError(e: Throwable) {
        onLoadCollectionPointsError.value = true
    }

    /**
     * Marks loading finished whatever the outcome, so observers can stop a progress indicator
     * after either success or error.
     */
    override fun onGetCollectionPointsAny() {
        onLoadCollectionPointsFinished.value = true
    }

    /**
     * The shared basket is replaced before the success flag fires, so observers reacting to the
     * flag read the updated basket.
     */
    override fun onUpdateShippingAddress(remoteBasket: RemoteBasket) {
        basketViewModelImpl.updateRemoteBasket(remoteBasket)
        onUpdateShippingAddressSuccess.value = true
    }

    /**
     * Only re-enables the validate button. No error flag is raised for a failed update.
     */
    override fun onUpdateShippingError(e: Throwable) {
        reactivateValidateButton.value = true
    }

    /**
     * Reuses the load-finished flag to signal the end of a shipping update.
     */
    override fun onUpdateShippingAny() {
        onLoadCollectionPointsFinished.value = true
    }
}
