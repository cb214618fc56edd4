/*
 * Defines the contract for a screen where the user picks a collection point. MutableLiveData
 * fields publish the found points, the selected point, and flags for the validate button, update
 * success, load error and load end. The methods take input from place search, a chosen point, the
 * device position or a clicked suggestion.
 */
package fr.valnodor.aoc2.data.collectionpoint

import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.google.android.libraries.places.api.net.PlacesClient
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.data.user.User

interface CollectionPointViewModel {
    val observablePackStationPickupPoints: MutableLiveData<List<LocalCollectionPoint>>
    val observableSelectedCollectionPoint: MutableLiveData<LocalCollectionPoint>
    val reactivateValidateButton: MutableLiveData<Boolean>
    val observableOnUpdateShippingAddressSuccess: MutableLiveData<Boolean>
    val observableOnLoadCollectionPointsError: MutableLiveData<Boolean>
    val observableOnLoadCollectionPointsFinished: MutableLiveData<Boolean>

    /**
     * text may be null. Predictions come back through the callback type declared in
     * CollectionPointViewModelImpl, using the PlacesClient the caller supplies.
     */
    fun findAutocompletePredictions(autocompletePredictionsCallback: CollectionPointViewModelImpl.AutocompletePredictionsCallback, placesClient: PlacesClient, text: String?)

    fun onCollectionPointSelected(collectionPoint: LocalCollectionPoint, user: User, basketId: String)
    fun onCurrentPositionSelected(location: Location)
    fun onAutocompleteSearchSuggestionClicked(selectedAddress: String)
}
