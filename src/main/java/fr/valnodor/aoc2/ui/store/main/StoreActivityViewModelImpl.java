/*
 * Drives the store locator screen: it holds LiveData that the view observes (suggestions, search
 * text, selected tab, wait indicators, one-shot events) and forwards user actions to
 * StoresRepository and the coordinator. Text typed in the search bar ends in a Places autocomplete
 * query whose results fill predictionList behind a fixed current-position entry. Choosing a
 * suggestion or pressing search geocodes that text through the repository, and the address
 * callback then loads stores near the returned coordinates. The current-position path instead asks
 * the repository to refresh around the device. onViewReady must run before any text search,
 * because it supplies the PlacesClient that onTextTimeout uses.
 */
package fr.valnodor.aoc2.ui.store.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.data.stores.remote.LocationFromGoogleResponse;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.BaseAction;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;
import fr.valnodor.aoc2.ui.store.StoreCoordinatorImpl;
import fr.valnodor.aoc2.ui.store.StoreLocatorChangeTab;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.SingleLiveEvent;
import fr.valnodor.aoc2.utils.tracking.treestructure.StoreServicesScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.util.ArrayList;
import java.util.List;

public class StoreActivityViewModelImpl extends BaseBottomNavigationActivityViewModelImpl<StoreCoordinatorImpl>
        implements StoreActivityViewModel, SearchBarView.SearchBarListener, StoresRepository.StoresCallBack,
        StoresRepository.AddressCallBack, StoreListener, PlacesSuggestionAdapter.PlacesSuggestionListener {


    private final static String TAG = "StoreActivityViewModelImpl";

    /**
     * The tab indexes follow the pager order: map, list, then services at index 2, which
     * getTrackEventPage treats as its default case.
     */
    private static final int INDEX_MAP = 0;
    private static final int INDEX_LIST = 1;
    private static final int START_PAGE_INDEX = INDEX_MAP;

    /**
     * Element 0 is always the localized current-position label and real predictions start at index
     * 1; onSuggestionSelected and onImeSearchButtonClicked both rely on this.
     */
    public MutableLiveData<List<String>> predictionList = new MutableLiveData<>();

    public MutableLiveData<String> searchText = new MutableLiveData<>();

    public MutableLiveData<Integer> currentPage = new MutableLiveData<>();

    private PlacesClient placesClient;

    private final StoresRepository storesRepository;

    public SingleLiveEvent<Boolean> refreshCurrentLocation = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> showSearchSuggestionsPanel = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> showWaitInFragments = new MutableLiveData<>();

    /**
     * True when the permission check found no valid list for the last position, so the view waits
     * for a GPS fix.
     */
    MutableLiveData<Boolean> waitGps = new MutableLiveData<>(false);
    /**
     * Tells whether results follow the device position; onSearching clears searchText only in this
     * mode, leaving a searched address in place.
     */
    private boolean isCurrentLocation = true;
    private int pageIndex = START_PAGE_INDEX;
    /**
     * Ensures onPermissionsChecked triggers refreshStores at most once per view model instance.
     */
    private boolean isNotFirstTime = false;

    /**
     * Passed to each updateCurrentLocation call; it becomes true after permissions are checked or
     * after the first manual refresh.
     */
    boolean displayLoadedStoresList;

    public StoreActivityViewModelImpl(@NonNull Application application, @NonNull StoreCoordinatorImpl coordinator, StoresRepository storesRepository) {
        super(application, coordinator);
        Aoc2Log.d(TAG, "in " + TAG);
        this.storesRepository = storesRepository;

        refreshCurrentLocation.setValue(false);
    }

    @Override
    public void onViewReady(Context context, PlacesClient placesClient) {
        this.placesClient = placesClient;

        // The list starts with only the current-position entry, so the panel offers it before any
        // search is made.
        List<String> predictions = new ArrayList<>();
        predictions.add(context.getResources().getString(R.string.cart_cc_my_position));
        predictionList.setValue(predictions);
    }

    @Override
    public void refreshStoreData(List<LocalStore> localStores) {
    }

    @Override
    public void updateLocation(Context context, Location location) {

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Skips the repository call while it reports the list for these coordinates as still
        // valid, which avoids a reload on every location update.
        if (!storesRepository.isCurrentPositionStoresListValid(latLng)) {
            storesRepository.updateCurrentLocation(this, latLng, displayLoadedStoresList, context.getString(R.string.cart_cc_my_position));
        }
    }

    private void refreshCurrentLocation(Context context) {

        refreshCurrentLocation.setValue(true);
        // Passes no coordinates and hands over the flag as it stood before this call; the flag is
        // set to true only afterwards.
        storesRepository.updateCurrentLocation(this, null, displayLoadedStoresList, context.getResources().getString(R.string.cart_cc_my_position));
        displayLoadedStoresList = true;

    }

    @Override
    public void onPermissionsChecked() {

        displayLoadedStoresList = true;

        // With a valid list for the last known position, stores are refreshed once; otherwise the
        // GPS wait and the fragment loading state are switched on.
        if (storesRepository.isLastPositionStoresListValid()) {
            waitGps.setValue(false);
            if (!isNotFirstTime) {
                storesRepository.refreshStores(this);
                isNotFirstTime = true;
            }
        } else {
            waitGps.setValue(true);
            showWaitInFragments.setValue(true);
        }
    }

    @Override
    public void trackFbaTreeStructureScreen(int tabIndex) {
        trackFbaTreeStructureInfo( new StoreServicesScreenData(TreeStructure.StoreServices, tabIndex, null));
    }

    //ACTIVITY BACK PRESSED
    @Override
    public void onBackPressed(Activity activity) {
        // Back first closes the suggestion panel, then returns to the map tab, and only leaves
        // through the base class when on the map with the panel closed; a null value counts as
        // closed.
        if (showSearchSuggestionsPanel.getValue() == Boolean.TRUE) {
            //clear search panel
            showSearchSuggestionsPanel.setValue(false);

        } else if (pageIndex != START_PAGE_INDEX) {

            gotoDefaultPage();

        } else {
            super.onBackPressed(activity);
        }
    }

    /**
     * SEARCH BAR ACTION
     */

    @Override
    public void onClickOnStartButton(SearchBarView searchBarView) {

        Aoc2Log.d(TAG, "Click on start button");
    }

    @Override
    public void onClickOnEndButton(SearchBarView searchBarView) {
        Aoc2Log.d(TAG, "Click on end button");
        // The end button returns to current-position mode; the private refreshCurrentLocation then
        // posts the event again and starts the repository update.
        refreshCurrentLocation.setValue(true);
        isCurrentLocation = true;
        showWaitInFragments.setValue(true);
        refreshCurrentLocation(searchBarView.getContext());
    }

    @Override
    public void onTextChanged(SearchBarView searchBarView, String s, boolean isClearing) {
        Aoc2Log.d(TAG, "Text: " + s + ", valid=" + isClearing);
    }

    @Override
    public void onTextTimeout(SearchBarView searchBarView, String s, boolean valid) {
        Aoc2Log.d(TAG, "Text on timeout: " + s + ", valid=" + valid);

        // Only valid text is queried; each query gets a new session token and is limited to the
        // app's configured country.
        if (valid) {

            FindAutocompletePredictionsRequest.Builder request =
                    FindAutocompletePredictionsRequest.builder()
                            .setQuery(s)
                            .setCountries(LocaleUtils.getAppConfigCountry())
                            .setSessionToken(AutocompleteSessionToken.newInstance());

            placesClient.findAutocompletePredictions(request.build())
                    .addOnSuccessListener((response) -> {
                        // On success the list is rebuilt with the current-position label first and
                        // then each prediction's full text, so a prediction's list index is its
                        // response index plus one.
                        List<String> items = new ArrayList<>();
                        items.add(searchBarView.getContext().getResources().getString(R.string.cart_cc_my_position));
                        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {

                            items.add(prediction.getFullText(null).toString());
                        }
                        predictionList.setValue(items);
                    }).addOnFailureListener((exception) -> {
                // On failure the list falls back to the current-position entry alone, so stale
                // predictions disappear; status codes are logged only for an ApiException.
                List<String> items = new ArrayList<>();
                items.add(searchBarView.getContext().getResources().getString(R.string.cart_cc_my_position));
                predictionList.setValue(items);
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    Aoc2Log.e(TAG, "Place not found: " + apiException.getStatusCode());
                }
            });

        }
    }

    @Override
    public void onTextCleared(SearchBarView searchBarView) {
        Aoc2Log.d(TAG, "Text is cleared");
    }

    @Override
    public void onImeSearchButtonClicked(SearchBarView searchBarView, String s, boolean valid) {
        Aoc2Log.d(TAG, "onSearch: " + s + ", valid=" + valid);

        // Needs at least one real prediction, and submits the first one (index 1) rather than the
        // typed text s: e.g. typing "Lyo" searches whatever the top suggestion is.
        if ((predictionList.getValue() != null) && (predictionList.getValue().size() > 1)) {

            showWaitInFragments.setValue(true);
            showKeyBoard(false);
            searchText.setValue(predictionList.getValue().get(1));
            isCurrentLocation = false;
            showSearchSuggestionsPanel.setValue(false);
            showWaitInFragments.setValue(true);
            storesRepository.loadAddressLocationFromGoogleMap(this, predictionList.getValue().get(1));

            // Only the services tab (index 2) fails this test, and it is sent back to the map.
            if (pageIndex != INDEX_MAP && pageIndex != INDEX_LIST) {
                gotoDefaultPage();
            }
        }
    }

    @Override
    public void onSearching(SearchBarView searchBarView, boolean searching) {
        // The suggestion panel follows the search bar's searching state.
        showSearchSuggestionsPanel.setValue(searching);
        if (searching) {
            if (isCurrentLocation)
                searchText.setValue(null);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // API MANAGEMENT   //
    //////////////////////

    @Override
    public void onStoresResponse(List<LocalStore> localStores, boolean reachEnd) {
    }

    @Override
    public void onStoresError(Throwable throwable) {

    }

    @Override
    public void onStoresAny() {
        // Ends the wait state started by searches, location refreshes or onMoreClicked.
        showWaitInFragments.setValue(false);
    }

    @Override
    public void onGetAddressLocationFromGoogleMap(LocationFromGoogleResponse locationFromGoogleResponse) {
        // A null response, a null status or ZERO_RESULTS shows the error dialog; any other status
        // goes on to read the coordinates.
        if ((locationFromGoogleResponse != null)
                && (locationFromGoogleResponse.getStatus() != null)
                && !locationFromGoogleResponse.getStatus().equals("ZERO_RESULTS")) {
            fr.valnodor.aoc2.data.stores.remote.Location location = locationFromGoogleResponse.getLocation();
            // When a coordinate is missing, nothing follows here: no stores load and no dialog is
            // shown.
            if ((location != null) &&
                    (location.getLatitude() != null) &&
                    (location.getLongitude() != null)) {
                LatLng latLng = new LatLng((location.getLatitude()), (location.getLongitude()));

                storesRepository.loadStores(this, latLng);
            }

        } else {

            showGetAddressLocationError();
        }
    }

    @Override
    public void onGetAddressLocationError(Throwable throwable) {
        showGetAddressLocationError();
    }

    @Override
    public void onAddressAny() {
        // Ends the wait that was switched on before the address lookup.
        showWaitInFragments.setValue(false);
    }

    @Override
    public void onStoreClicked(LocalStore localStore) {
        Aoc2Log.d(TAG, "Store selected");
        // FROM_SHOP tells the details screen where the navigation came from; onInfoWindowClick
        // passes the same value.
        coordinator.gotoStoreDetails(localStore.getId(), localStore.getName(), FromScreen.FROM_SHOP);
    }

    @Override
    public void onMoreClicked() {
        Aoc2Log.d(TAG, "On more stores");
        showWaitInFragments.setValue(true);
        storesRepository.loadMoreStores();
    }

    @Override
    public void onInfoWindowClick(LocalStore localStore) {
        coordinator.gotoStoreDetails(localStore.getId(), localStore.getName(), FromScreen.FROM_SHOP);
    }

    @Override
    public void onInfoWindowGoThereBtnClicked(Context context, LocalStore localStore) {
        // A null store is ignored, so no direction request is made.
        if (localStore != null)
            coordinator.mapDirection(context, localStore);
    }

    @Override
    public void onSuggestionSelected(int position, Context context) {
        Aoc2Log.d(TAG, "Selected place position:" + position);
        // Position 0 is the current-position entry in every list this class publishes, so it
        // restarts the location refresh; any other position geocodes the chosen suggestion text.
        if (position == 0) {
            isCurrentLocation = true;
            refreshCurrentLocation(context);
        } else {

            String selection = predictionList.getValue().get(position);

            searchText.setValue(selection);
            isCurrentLocation = false;
            onAutocompleteSearchSuggestionClicked(selection);

        }

        // The panel closes in both cases, and the services tab is sent back to the map.
        showSearchSuggestionsPanel.setValue(false);
        if (pageIndex != INDEX_MAP && pageIndex != INDEX_LIST) {
            gotoDefaultPage();
        }
    }

    @Override
    public void setOnCurrentLocation(boolean isCurrentLocation) {
        this.isCurrentLocation = (isCurrentLocation);
    }

    @Override
    public void setCurrentPage(int position) {
        // Records the tab and sends both tracking events, but unlike gotoSpecificPage it does not
        // write currentPage.
        pageIndex = position;

        trackRealtimeNavigationEvent(new TrackingParams(getTrackEventPage(pageIndex), "store locator"));
        trackFbaTreeStructureInfo (new StoreServicesScreenData(TreeStructure.StoreServices, pageIndex, null));
    }

    @Override
    public void goToServiceDetailsId(String serviceId) {
        coordinator.goToServiceDetailActivity(serviceId);
    }

    @Override
    public void handleSpecificAction(BaseAction action) {
        super.handleSpecificAction(action);

        // A StoreLocatorChangeTab action switches tabs through gotoSpecificPage, which also posts
        // currentPage for the view.
        if (action instanceof StoreLocatorChangeTab) {
            gotoSpecificPage(((StoreLocatorChangeTab) action).getTabIndex());
        }
    }

    @Override
    protected void onUserChanged(User user) {
        super.onUserChanged(user);
        // Only a non-null user updates the favorite-store mark; a null user leaves the stores as
        // they are.
        if (user != null) {
            storesRepository.setFavoriteStoreIdInStores(user.getFavoriteStoreId());
        }
    }

    private void showGetAddressLocationError() {
        // Used both for an unusable geocoding response and for a lookup error, so both paths show
        // the same one-button dialog.
        dialog.setValue(new Dialog.Builder()
                .payload("getAddressLocationError")
                .messageRes(R.string.gmap_explicit_search_message)
                .titleRes(R.string.technical_error)
                .showButtons(1)
                .build());

    }

    private void onAutocompleteSearchSuggestionClicked(String locationName) {

        // A null name is skipped before the wait state is switched on, so no spinner is left
        // running.
        if (locationName != null) {
            showWaitInFragments.setValue(true);
            showKeyBoard(false);
            storesRepository.loadAddressLocationFromGoogleMap(this, locationName);
        }
    }

    private void gotoDefaultPage() {

        // Returns to the map tab (index 0), publishes it through currentPage and tracks it as
        // "map".
        pageIndex = 0;
        currentPage.setValue(0);
        trackRealtimeNavigationEvent(new TrackingParams(getTrackEventPage(pageIndex), "store locator"));

    }

    private void gotoSpecificPage(int index) {

        pageIndex = index;
        currentPage.setValue(index);
        trackRealtimeNavigationEvent(new TrackingParams(getTrackEventPage(pageIndex), "store locator"));
    }

    private String getTrackEventPage(int index) {

        String eventPage;
        // Every caller passes pageIndex, so the parameter and the field tested below hold the same
        // value; e.g. 1 gives "list" and 2 gives "services in store".
        if (index == INDEX_MAP) {
            eventPage = "map";
        } else if (pageIndex == INDEX_LIST) {
            eventPage = "list";
        } else {
            eventPage = "services in store";
        }

        return eventPage;
    }
}
