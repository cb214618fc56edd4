/*
 * Backs a map screen where the user picks an address: typed text becomes Places autocomplete
 * suggestions in predictionList, a chosen suggestion is resolved to coordinates through the stores
 * repository, and a map location is resolved back to an address serialized as JSON. The search bar
 * and the suggestion adapter call in through their listener methods, and the repository answers
 * through its callback methods on this same object. onViewReady must run before any text timeout,
 * because placesClient is only set there. isCurrentLocation records whether the user is on their
 * own position or on a searched place, and it decides whether focusing the search bar clears the
 * text.
 */
package fr.valnodor.aoc2.ui.addressmap

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.remote.LocationFromGoogleResponse
import fr.valnodor.aoc2.ui.base.Dialog
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.utils.StringData

class AddressMapActivityViewModelImpl(application: Application,
                                      coordinator: AppCoordinatorImpl,
                                      val storesRepository: StoresRepository)
    : BaseBottomButtonActivityViewModelImpl<AppCoordinatorImpl>(application, coordinator),
        AddressMapActivityViewModel, SearchBarView.SearchBarListener,
        StoresRepository.AddressCallBack,StoresRepository.GetAddressFromGoogleMapCallBack, PlacesSuggestionAdapter.PlacesSuggestionListener {


    companion object {
        private const val TAG = "AddressMapActivityViewModelImpl"
    }

    /**
     * Reading this before onViewReady has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var placesClient: PlacesClient
    /**
     * Index 0 holds the "my position" label and later indices hold prediction texts in response
     * order; onImeSearchButtonClicked and onSuggestionSelected rely on that layout.
     */
    var predictionList=MutableLiveData<List<String>>()
    var refreshCurrentLocation= SingleLiveEvent<Boolean>()
    var showSearchSuggestionsPanel: SingleLiveEvent<Boolean> =SingleLiveEvent()
    var searchText: MutableLiveData<String?> = MutableLiveData()
    var selectedLocation: MutableLiveData<LatLng?> = MutableLiveData()

    var currentMarker: SingleLiveEvent<Boolean> = SingleLiveEvent()
    var selectedAddress: MutableLiveData<String?> = MutableLiveData()
    /**
     * True while the map follows the device position, false once a searched suggestion has been
     * chosen.
     */
    private var isCurrentLocation:Boolean=true

    private var firstTime:Boolean=true
    override fun onViewReady(context: Context, placesClient: PlacesClient, params: String?) {
       this.placesClient=placesClient
        val list=arrayListOf<String>()
        list.add(StringData(R.string.cart_cc_my_position).toString(context))
        // Seeds the list with only the "my position" entry, so the panel has something to show
        // before any search.
        predictionList.value= list
    }


    override fun onPermissionChecked() {
        // Only the first call resets isCurrentLocation; later permission checks leave whatever the
        // user chose.
        if(firstTime){
            isCurrentLocation=true
            firstTime=false
        }
    }

    override fun onClickOnStartButton(view: SearchBarView) {
        Aoc2Log.d(TAG, "Click on start button")
    }

    override fun onClickOnEndButton(view: SearchBarView) {
        Aoc2Log.d(TAG, "Click on end button")
        // The view observes this event to re-centre on the device position.
        refreshCurrentLocation.value=true
        isCurrentLocation=true
    }

    override fun onTextChanged(view: SearchBarView, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "Text: $text, valid=$valid")
    }

    override fun onTextTimeout(view: SearchBarView, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "Text on timeout: $text, valid=$valid")
        // Invalid text sends no request, and the previous suggestions stay in place.
        if (valid) {
            // Create a new token for the autocomplete session.
            val token = AutocompleteSessionToken.newInstance()

            // Use the builder to create a FindAutocompletePredictionsRequest.
            val request =
                    FindAutocompletePredictionsRequest.builder()
                            .setQuery(text)
                            .setCountries(LocaleUtils.getAppConfigCountry())
                            .setSessionToken(token)
                            .build()

            // Each success replaces the whole list, so suggestions from an older query never mix
            // with the new ones.
            placesClient.findAutocompletePredictions(request).addOnSuccessListener { response: FindAutocompletePredictionsResponse ->

                // "My position" entry first, then the predicted place names
                val list=arrayListOf<String>()
               if(view.context!=null) list.add(StringData(R.string.cart_cc_my_position).toString(view.context))
                for (prediction in response.autocompletePredictions) {
                    // Passing null asks for plain text without highlight spans.
                    list.add(prediction.getFullText(null).toString())
                }

                predictionList.value=list


            }.addOnFailureListener { exception: Exception ->
                // The previous query's predictions are dropped, so the search key does not use them.
                val list = arrayListOf<String>()
                if (view.context != null) list.add(StringData(R.string.cart_cc_my_position).toString(view.context))
                predictionList.value = list
                // Only ApiException status codes are logged; other failures just leave the list
                // reduced to the "my position" entry.
                if (exception is ApiException) {
                    val apiException = exception
                    val statusCode = apiException.statusCode

                    Aoc2Log.e(TAG, "Place not found: $statusCode")
                }
            }
        }
    }

    override fun onTextCleared(view: SearchBarView) {
        Aoc2Log.d(TAG, "Text is cleared")
    }

    override fun onImeSearchButtonClicked(view: SearchBarView, text: String, valid: Boolean) {
        Aoc2Log.d(TAG, "onSearch: $text, valid=$valid")
        // The search key resolves the first real prediction (index 1), not the raw typed text; for
        // example ["My position", "Paris, France"] searches "Paris, France", while a list holding
        // only "my position" does nothing.
        predictionList.value?.getOrNull(1)?.let { searchSuggestion ->
            showKeyBoard(false)
            searchText.value=searchSuggestion
            isCurrentLocation=false
            showSearchSuggestionsPanel.value=false
            // The wait overlay shown here is hidden again in onAddressAny when the repository call
            // finishes.
            showWaitBlack(true)
            storesRepository.loadAddressLocationFromGoogleMap(this,searchSuggestion)


        }



    }

    override fun onSearching(view: SearchBarView, focused: Boolean) {
        // Panel visibility follows focus, and focusing while on the current position clears the
        // text so the user starts a fresh search; a searched address stays for editing.
        showSearchSuggestionsPanel.value=focused
        if(focused && isCurrentLocation) searchText.value=null
    }

    override fun onGetAddressLocationFromGoogleMap(response: LocationFromGoogleResponse) {
        // A null status or "ZERO_RESULTS" shows the error dialog; any other status goes on to read
        // the coordinates.
        if(response.status==null||response.status=="ZERO_RESULTS"){
            showGetAddressLocationError()
            return
        }
        val location = response.location
        // A location is published only when both latitude and longitude are present; postValue is
        // used because the callback may run off the main thread.
        location?.latitude?.let {lat->
            location.longitude?.let {lng->
                val latLng= LatLng(lat, lng)
                selectedLocation.postValue(latLng)

            }
        }
    }

    override fun onGetAddressLocationError(e: Throwable) {
        this.showGetAddressLocationError()
    }

    override fun onAddressAny() {
        showWaitBlack(false)
    }

    private fun showGetAddressLocationError() {
        // The payload string lets the dialog's result handler tell this error apart from other
        // dialogs, and only one button is shown.
        this.dialog.value = Dialog.Builder()
            .payload("getAddressLocationError")
            .messageRes(R.string.gmap_explicit_search_message)
            .titleRes(R.string.form_recovery_error)
            .showButtons(1)
            .build()
    }

    override fun onSuggestionSelected(position: Int, context: Context) {
        Aoc2Log.d(TAG, "Selected place position:$position")
        // Position 0 is always the "my position" entry, so choosing it returns to the device
        // location instead of searching.
        if(position==0){
            isCurrentLocation=true
            refreshCurrentLocation.value=true
        }else{
            predictionList.value?.getOrNull(position)?.let { searchSuggestion ->
                searchText.value=searchSuggestion
                isCurrentLocation=false

                // Unlike the IME search path, this lookup shows no wait overlay.
                onAutocompleteSearchSuggestionClicked(searchSuggestion)

            }


        }
        showSearchSuggestionsPanel.value=false
    }

    private fun onAutocompleteSearchSuggestionClicked(item: String?) {
        item?.let {
            showKeyBoard(false)
            storesRepository.loadAddressLocationFromGoogleMap(this,item)
        }

    }
    override fun onBottomButtonClicked() {
        // The view observes this event to act on the marker currently shown on the map.
        currentMarker.value = true
    }

    fun loadAddress(location: String?) {
        // This is the reverse lookup; its result comes back through
        // onGetAddressFromGoogleMapSuccess or onGetAddressFromGoogleMapError.
        storesRepository.loadAddressFromGoogleMapLocation(this,location)
    }

    override fun onGetAddressFromGoogleMapSuccess(response: LocationFromGoogleResponse) {
        if(response.status==null||response.status=="ZERO_RESULTS"){
            showGetAddressLocationError()
            return
        }
        // The address object is serialized to a JSON string so observers of selectedAddress get a
        // single value they can pass on.
        response.fullAddress?.let {
            val gson = Gson()

                selectedAddress.value= gson.toJson(it)
            }
    }

    override fun onGetAddressFromGoogleMapError(e: Throwable) {
        this.showGetAddressLocationError()
    }

    override fun onGetAddressFromGoogleMapAny() {
        // Runs after either outcome of the reverse lookup and hides the wait overlay.
        showWaitBlack(false)
    }


}
