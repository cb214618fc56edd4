/*
 * Drives the collection point picking screen by relaying search bar input, Places autocomplete
 * results, device location and list or map selections to an injected CollectionPointViewModelImpl,
 * and publishing the results to the view as LiveData. Startup waits for a countdown: each call to
 * onPermissionChecked or onMapOrListViewReady lowers requiredToStart, and only when it reaches
 * zero is the first location request fired and the shared observers registered. The suggestion
 * list always keeps the localized "my position" text at index 0, followed by any predictions.
 * Validation sends the selected point with the user and basket id to the shared view model.
 */
package fr.valnodor.aoc2.ui.collectionpoint.main

import android.app.Application
import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.CollectionPointViewModelImpl
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.utils.StringData

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import org.koin.core.component.newScope
import org.koin.core.scope.Scope

class CollectionPointActivityViewModelImpl(
    application: Application,
    coordinator: AppCoordinatorImpl
) :
    BaseBottomButtonActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator),
    CollectionPointActivityViewModel,
    SearchBarView.SearchBarListener,
    CollectionPointViewModelImpl.AutocompletePredictionsCallback,
    PlacesSuggestionAdapter.PlacesSuggestionListener, KoinScopeComponent {

    /**
     * Page shown by the view; gotoDefaultPage resets it to 0 and mirrors it into currentPage.
     */
    private var pageIndex: Int = 0
    /**
     * Koin scope created for this instance; finishActivity closes it.
     */
    override val scope: Scope by newScope()
    /**
     * Resolved lazily from the Koin scope on first access.
     */
    private val collectionPointViewModel by inject<CollectionPointViewModelImpl>()

    private var selectedCollectionPoint: LocalCollectionPoint? = null

    private var placesClient: PlacesClient? = null

    /**
     * Makes sure the automatic location request on startup happens at most once.
     */
    private var firstTime = true
    private var requiredToStart: Int = REQUIRED_TO_START_ACTIONS_NB

    var getLocation: MutableLiveData<Boolean> = MutableLiveData()
    var predictionList: MutableLiveData<List<String>> = MutableLiveData()
    var showSearchSuggestionsPanel: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var selectedAddress = MutableLiveData<String>()
    var enableValidateButton = MutableLiveData<Boolean>()
    var notifySelectedCollectionPointChanged: MutableLiveData<String> = MutableLiveData()
    var currentPage: MutableLiveData<Int> = MutableLiveData()
    var showWait = MutableLiveData<Boolean>()

    var hideEndButton = MutableLiveData<Boolean>()
    /**
     * Must be set before onFindAutocompletePredictionsSuccess runs, because that method reads it
     * for the first entry of every rebuilt list.
     */
    lateinit var myPositionItemText: String


    override fun onViewReady(context: Context, placesClient: PlacesClient?, params: String?) {
        super.onViewReady()
        this.placesClient = placesClient
        initAddressesPredictionList(context)
    }

    /**
     * Seeds predictionList with only the "my position" entry, which is why onSuggestionSelected
     * treats position 0 as current location.
     */
    private fun initAddressesPredictionList(context: Context) {
        val tempPredictionList = mutableListOf<String>()
        val myPositionText = StringData(R.string.cart_cc_my_position).toString(context)
        if (myPositionText != null) {
            myPositionItemText = myPositionText
            tempPredictionList.add(myPositionItemText)
            predictionList.value = tempPredictionList
        }
    }

    override fun onPermissionChecked() {
        checkAllViewsReady()
    }

    override fun onMapOrListViewReady() {
        checkAllViewsReady()
    }

    /**
     * Uses an equality test against zero, so only the call that reaches zero acts. Starting from
     * 3, the third call runs the startup block and a fourth call leaves -1 and does nothing, so
     * observers are registered once.
     */
    private fun checkAllViewsReady() {
        requiredToStart--
        if (requiredToStart == 0) {
            if (firstTime) {
                this.showWait.value = true
                this.getLocation.value = true
                firstTime = false
            }
            hideEndButton.postValue(this.aoc2SharedPreferences.isGeolocDisabled())
            setObservers()
        }
    }

    private fun setObservers() {
        // Null emissions are ignored, so only onMarkerClosed clears the selection.
        collectionPointViewModel.observableSelectedCollectionPoint.observe(lifeCycleOwner) {
            if (it != null) {
                selectedCollectionPoint = it
                notifySelectedCollectionPointChanged.value = selectedCollectionPoint?.id
                enableValidateButton.value = true
            }
        }
        // The shared view model can re-enable or disable validation directly, for example after a
        // selection request.
        collectionPointViewModel.reactivateValidateButton.observe(lifeCycleOwner) {
            this.enableValidateButton.value=it
        }
    }

    override fun onClickOnStartButton(view: SearchBarView?) {
        Aoc2Log.d(TAG, "onClickOnStartButton")
    }

    override fun onClickOnEndButton(view: SearchBarView?) {
        showWait.value = true
        getLocation.value = true
    }

    override fun onTextChanged(view: SearchBarView?, text: String?, valid: Boolean) {
        Aoc2Log.d(TAG, "onTextChanged")
    }

    /**
     * Queries only when the text is valid and a PlacesClient was supplied; results come back
     * through the two onFindAutocompletePredictions callbacks because this is passed as the
     * callback.
     */
    override fun onTextTimeout(view: SearchBarView?, text: String?, valid: Boolean) {
        placesClient?.let {
            if (valid)
                collectionPointViewModel.findAutocompletePredictions(this, it, text)
        }
    }

    override fun onTextCleared(view: SearchBarView?) {
        hideEndButton.postValue(aoc2SharedPreferences.isGeolocDisabled())
        Aoc2Log.d(TAG, "onTextCleared")
    }

    override fun onImeSearchButtonClicked(view: SearchBarView?, text: String?, valid: Boolean) {
        Aoc2Log.d(TAG, "onImeSearchButtonClicked")
    }

    override fun onSearching(view: SearchBarView?, focused: Boolean) {
        showSearchSuggestionsPanel.value = focused

    }

    /**
     * Rebuilds the list so the "my position" entry stays at index 0 and predictions shift by one.
     * With 2 predictions the list has 3 entries, and suggestion position 2 maps to the second
     * prediction.
     */
    override fun onFindAutocompletePredictionsSuccess(response: FindAutocompletePredictionsResponse) {
        val newPredictionList = mutableListOf<String>()
        newPredictionList.add(myPositionItemText)

        newPredictionList.addAll(response.autocompletePredictions.map { it.getFullText(null).toString() })
        predictionList.postValue(newPredictionList)
        // Successful query
    }

    /**
     * Errors that are not ApiException are dropped without logging.
     */
    override fun onFindAutocompletePredictionsError(exception: Exception?) {
        if (exception is ApiException) {
            Aoc2Log.e(TAG, "Place not found: " + exception.statusCode)
        }
    }

    /**
     * A null location is ignored and changes no state here.
     */
    override fun onCurrentLocationReceived(location: Location?) {
        location?.let {
            Aoc2Log.d(TAG, "${it.latitude} ,  ${it.longitude}")
            collectionPointViewModel.currentLocationSelected = true
            collectionPointViewModel.onCurrentPositionSelected(it)
        }
    }

    /**
     * Unlike the shared observer, this does not update notifySelectedCollectionPointChanged.
     */
    override fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint) {
        selectedCollectionPoint = collectionPoint
        enableValidateButton.value = true
    }

    /**
     * Posts a null id so the view clears its highlighted point.
     */
    override fun onMarkerClosed() {
        selectedCollectionPoint = null
        enableValidateButton.value = false
        notifySelectedCollectionPointChanged.value = selectedCollectionPoint?.id

    }

    override fun getObservableOnUpdateShippingAddressSuccess(): MutableLiveData<Boolean> {
        return collectionPointViewModel.observableOnUpdateShippingAddressSuccess
    }

    /**
     * Position 0 requests the current location. Any other position is looked up in the current
     * predictionList, and getOrNull turns an out-of-range position into a no-op for the address,
     * although the wait indicator stays set and the panel still closes.
     */
    override fun onSuggestionSelected(position: Int, context: Context) {
        Aoc2Log.d(TAG, "Selected place position:" + position)
        showKeyBoard(false)
        showWait.value = true
        // 0 position , my current location clicked
        if (position == 0) {
            getLocation.value = true
            collectionPointViewModel.currentLocationSelected = true
        } else {
            predictionList.value?.getOrNull(position)?.let {
                selectedAddress.value = it
                collectionPointViewModel.currentLocationSelected = false
                collectionPointViewModel.onAutocompleteSearchSuggestionClicked(it)
            }
        }
        showSearchSuggestionsPanel.value = false
        if (pageIndex != 0) gotoDefaultPage()
    }

    /**
     * Back handling order: first close an open suggestion panel, then return to page 0, and only
     * then fall back to the default behaviour.
     */
    override fun onBackPressed() {
        if(showSearchSuggestionsPanel.value==true){
            showSearchSuggestionsPanel.value = false
        }else if (pageIndex != 0) gotoDefaultPage()
        else super.onBackPressed()
    }


    /**
     * The wait indicator and the disabled button are applied as soon as a point is selected, even
     * if the user or the basket id then turns out to be missing and no request is sent.
     */
    override fun onBottomButtonClicked() {
        super.onBottomButtonClicked()
        selectedCollectionPoint?.let {
            showWait.value = true
            enableValidateButton.value = false
            userViewModel?.getUser()?.let { user ->
                basketViewModel?.getBasketId()?.let { basketId ->
                    collectionPointViewModel.onCollectionPointSelected(it,user,basketId)
                }

            }
        }
    }

    private fun gotoDefaultPage() {
        pageIndex = 0
        currentPage.value = pageIndex

    }

    /**
     * Closes the Koin scope after the base class finishes, releasing the objects injected from it.
     */
    override fun finishActivity() {
        super.finishActivity()
        scope.close()
    }

    companion object {
        private const val TAG = "CollectionPointActivityViewModelImpl"
        /**
         * Number of countdown calls to checkAllViewsReady needed before startup runs.
         */
        private const val REQUIRED_TO_START_ACTIONS_NB = 3
    }
}
