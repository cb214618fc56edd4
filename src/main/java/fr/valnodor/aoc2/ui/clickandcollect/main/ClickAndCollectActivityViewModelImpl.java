/*
 * Backs the click-and-collect store picker screen. It turns search-bar input, Places autocomplete,
 * GPS and map/list events into store searches on StoresRepository, and exposes the outcome through
 * LiveData fields that the view observes. Repository, basket and dialog callbacks all come back
 * into this same object, which holds the selected store, the validate-button state and the current
 * list/map page. On validation it either reports the chosen store and product variant to the
 * repository, or, when opened from checkout, deletes unavailable basket items one by one and then
 * sets the store as the basket's shipment address. Analytics events for searches, selections and
 * checkout progress are built in the shared fbaEventsMap along the way.
 */
package fr.valnodor.aoc2.ui.clickandcollect.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.basket.BasketRepository;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.checkout.localparams.LaunchParams;
import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.data.stores.local.StoreClickAndCollectShipmentData;
import fr.valnodor.aoc2.data.user.UserViewModel;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl;
import fr.valnodor.aoc2.ui.clickandcollect.ClickAndCollectCoordinatorImpl;
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog;
import fr.valnodor.aoc2.ui.custom.searchbar.SearchBarView;
import fr.valnodor.aoc2.ui.store.main.PlacesSuggestionAdapter;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.FBAEventsConstants;
import fr.valnodor.aoc2.utils.FbaUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.SingleLiveEvent;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsCheckOutInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

/**
 * Implements every callback interface it needs, so each repository and dialog request passes
 * `this` and its replies come back to the methods below.
 */
public class ClickAndCollectActivityViewModelImpl
        extends BaseBottomButtonActivityViewModelImpl<ClickAndCollectCoordinatorImpl>
        implements ClickAndCollectActivityViewModel,
        SearchBarView.SearchBarListener,
        StoresRepository.ClickAndCollectLocalStoreDetailsCallBack,
        PlacesSuggestionAdapter.PlacesSuggestionListener,
        BasketRepository.BasketDeleteItemCallBack, StoresRepository.StoreClickAndCollectShipmentAddressCallback,
        StoresRepository.StoresCAndCCallback, CustomDialog.OnCustomDialogListener,CustomerRepositoryImpl.UpdateCallback {

    private static final String TAG = ClickAndCollectActivityViewModelImpl.class.getSimpleName();

    /**
     * Page positions shared with the view: 0 is the store list and 1 is the map. setCurrentPage
     * stores whatever position the view reports, and the search handlers reset the page only when
     * that position is neither of these two.
     */
    private static final int INDEX_LIST = 0;
    private static final int INDEX_MAP = 1;
    private static final int START_PAGE_INDEX = INDEX_LIST;
    /**
     * The screen waits for this many readiness signals, the permission check plus map/list view
     * readiness calls, before it asks for the GPS position for the first time.
     */
    private static final int REQUIRED_TO_START_ACTIONS_NB = 3;

    /**
     * Index 0 always holds the localized "my position" entry. Real place predictions start at
     * index 1, which onImeSearchButtonClicked and onSuggestionSelected rely on.
     */
    public MutableLiveData<List<String>> predictionList = new MutableLiveData<>();
    public MutableLiveData<Location> locationByAddressFromGoogleMapAPI = new MutableLiveData<>();
    public MutableLiveData<String> searchText = new MutableLiveData<>();
    public MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    public MutableLiveData<Boolean> enableValidateButton = new MutableLiveData<>();
    public MutableLiveData<LocalStore> notifySelectedStoreChanged = new MutableLiveData<>();
    public MutableLiveData<LaunchParams> launchParamsReady = new MutableLiveData<>();
    public MutableLiveData<CDeliveryAvailabilityData> returnCurrentStoreStockInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> isClickAndCollectStoreShipmentSet = new MutableLiveData<>();
    /**
     * One-shot events, so a configuration change does not replay a location refresh or reopen the
     * suggestions panel.
     */
    public SingleLiveEvent<Boolean> refreshCurrentLocation = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> showSearchSuggestionsPanel = new SingleLiveEvent<>();
    public MutableLiveData<Boolean> showWait = new MutableLiveData<>();
    public MutableLiveData<Boolean> showSaveAsFavoriteStoreDialog = new MutableLiveData<>();

    /**
     * Set to true to make the view wait for a GPS fix. It starts false so nothing waits before
     * checkAllViewsReady has counted down.
     */
    MutableLiveData<Boolean> waitGps = new MutableLiveData<>(false);

    /**
     * Stays null until the user searches, by keyword or geolocation. processSelectedStoreFBAEvent
     * adds the method to its event only when it is non-null.
     */
    FBAEventsConstants.StoreSearchMethod searchMethod = null;
    private boolean isCurrentLocation = true;
    private int pageIndex = START_PAGE_INDEX;
    private boolean firstTime = true;
    private boolean isLaunchedFromCheckout;
    private String currentSelectedClickAndCollectStoreId;
    private boolean isSearchAction = false;
    private boolean locationStatus = false;
    private String productVariantId;
    private ClickAndCollectStoresData storesSearchResult = null;
    /**
     * Three-state value from getStoresAvailability: true, false, or null when no store carried an
     * inventory map. processSearchStoreFBAEvent sends an empty string for null.
     */
    private Boolean storeAvailability = null;
    /**
     * Keyed by the position passed to setStoresOpeningHoursConsultationStatus. It is replaced with
     * an empty map after each selected_store event, so the counts cover one selection only.
     */
    private Map<Integer, Boolean> storesOpenningHoursConsulted = new HashMap<>();
    private PlacesClient placesClient;
    private LocalStore selectedStore;

    private final StoresRepository storesRepository;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    BasketViewModelImpl basketViewModelImpl;
    WishListViewModelImpl wishListViewModelImpl;
    private final CustomerRepositoryImpl customerRepositoryImpl;

    /**
     * Counted down by checkAllViewsReady. It is never reset, so the GPS start can only fire once
     * per view model.
     */
    private int requiredToStart = REQUIRED_TO_START_ACTIONS_NB;

    public ClickAndCollectActivityViewModelImpl(Application application,
                                                ClickAndCollectCoordinatorImpl coordinator,
                                                StoresRepository storesRepository,
                                                Aoc2SharedPreferences aoc2SharedPreferences,
                                                CustomerRepositoryImpl customerRepositoryImpl) {
        super(application, coordinator);
        this.storesRepository = storesRepository;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.customerRepositoryImpl = customerRepositoryImpl;
    }


    @Override
    public void onViewReady(Context context, PlacesClient placesClient,String launchParamsValues ) {

        if( launchParamsValues != null){

            // Gson reads JSON booleans as Boolean and strings as String, which is what the casts
            // below expect. The unboxing cast on isLaunchedFromCheckout throws if that key is
            // missing or null.
            Map<String, Object> paramMap = new Gson().fromJson(launchParamsValues,
                    new TypeToken<Map<String, Object>>() {
                    }.getType());

            this.productVariantId = (String) paramMap.get("variantId");
            this.isLaunchedFromCheckout = (boolean)paramMap.get("isLaunchedFromCheckout") ;
            this.currentSelectedClickAndCollectStoreId = (String)paramMap.get("currentSelectedClickAndCollectStoreId");

            LaunchParams localLaunchParams = new LaunchParams(isLaunchedFromCheckout,currentSelectedClickAndCollectStoreId);
            // Published so the view knows, before any search, whether it serves checkout and which
            // store is already chosen there.
            launchParamsReady.setValue(localLaunchParams);

        }

        this.placesClient = placesClient;
        // Seeds the suggestion list with only the "my position" entry, so the index-0 invariant
        // holds before the first autocomplete reply.
        List<String> list = new ArrayList<String>();
        list.add(new StringData(R.string.cart_cc_my_position).toString(context));
        predictionList.setValue(list);

    }

    @Override
    public void onNoUserLocation() {
        // With no location there is nothing to search around, so any previous results are cleared
        // and the wait indicator stops.
        storesRepository.clearClickAndCollectStoresList();
        showWait.setValue(false);
    }

    @Override
    public void onClickAndCollectLocationChanged(Location location) {
        showWait.setValue(true);
        // Results come back through onGetStoresForCAndCSuccess. onGetStoresForCAndCAny hides the
        // wait indicator.
        storesRepository.loadStoresForClickAndCollect(this,
                location.getLatitude(), location.getLongitude(), productVariantId, isLaunchedFromCheckout);
    }

    public void onPermissionChecked() {
        checkAllViewsReady();
    }

    public void onMapOrListViewReady() {
        checkAllViewsReady();
    }

    private void checkAllViewsReady() {
        // Pre-decrement, so the third call among onPermissionChecked and onMapOrListViewReady
        // reaches 0: 3 goes to 2, then 1, then 0. Later calls push the counter below zero, and
        // firstTime also blocks a second start.
        if (--requiredToStart == 0 && firstTime) {
            // First time we start with current location
            isCurrentLocation = true;
            waitGps.setValue(true);
            firstTime = false;
        }
    }

    @Override
    public void onMarkerClicked(LocalStore selectedStore) {
        // Both the field and the LiveData are set. onBottomButtonClicked later reads the LiveData,
        // so each must change together with the other.
        this.selectedStore = selectedStore;
        enableValidateButton.setValue(true);
        notifySelectedStoreChanged.setValue(this.selectedStore);

    }

    @Override
    public void onMarkerClosed() {
        // Clearing the selection also disables validation, so the bottom button cannot act on a
        // closed marker.
        selectedStore = null;
        enableValidateButton.setValue(false);
        notifySelectedStoreChanged.setValue(this.selectedStore);
    }

    @Override
    public void onMoreClicked() {
        Aoc2Log.d(TAG, "On more stores");
        showWaitBlack(true);
        // Pages past the current results. The reply arrives with isMoreStores true, which skips
        // the checkout store-details lookup in onGetStoresForCAndCSuccess.
        storesRepository.loadMoreStoresForClickAndCollect(this, productVariantId, isLaunchedFromCheckout);
    }

    public void onClickOnStartButton(SearchBarView searchBarView) {
        Aoc2Log.d(TAG, "Click on start button");
    }

    public void onClickOnEndButton(SearchBarView searchBarView) {
        Aoc2Log.d(TAG, "Click on end button");
        // Marks the search as a geolocation one. isSearchAction makes the next results send a
        // search_store event, and refreshCurrentLocation asks the view for a fresh fix, which
        // leads back to onClickAndCollectLocationChanged.
        searchMethod = FBAEventsConstants.StoreSearchMethod.GEOLOC;
        waitGps.setValue(true);
        refreshCurrentLocation.setValue(true);
        isCurrentLocation = true;
        isSearchAction = true;
    }

    public void onTextChanged(SearchBarView searchBarView, String text, boolean valid) {
        Aoc2Log.d(TAG, "Text: " + text + ", valid=" + valid);
    }

    public void onTextTimeout(SearchBarView searchBarView, String text, boolean valid) {
        Aoc2Log.d(TAG, "Text on timeout: " + text + ", valid=" + valid);
        // Autocomplete runs only for text the search bar reports as valid. Invalid text leaves the
        // previous suggestion list untouched.
        if (valid) {

            // Predictions are limited to the app's configured country. Each query gets a new
            // session token rather than sharing one across keystrokes.
            FindAutocompletePredictionsRequest.Builder predictionsBuilder = FindAutocompletePredictionsRequest.builder()
                    .setQuery(text).setCountries(LocaleUtils.getAppConfigCountry()).setSessionToken(AutocompleteSessionToken.newInstance());

            placesClient.findAutocompletePredictions(predictionsBuilder.build()).addOnSuccessListener((response) -> {

                List<String> list = new ArrayList<String>();
                // The view may be detached by the time the Places reply arrives. Without a context
                // the "my position" entry is left out, which shifts real predictions down to index
                // 0.
                if (searchBarView.getContext() != null) {
                    list.add(new StringData(R.string.cart_cc_my_position).toString(searchBarView.getContext()));
                }
                for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                    // Passing null means no span is applied to matched text. Only the plain full
                    // text is kept for display and for address search.
                    list.add(prediction.getFullText(null).toString());


                }
                predictionList.setValue(list);

            }).addOnFailureListener((exception) -> {
                // The previous query's predictions are dropped, so the search key does not use them.
                List<String> list = new ArrayList<String>();
                if (searchBarView.getContext() != null) {
                    list.add(new StringData(R.string.cart_cc_my_position).toString(searchBarView.getContext()));
                }
                predictionList.setValue(list);
                if (exception instanceof ApiException) {
                    ApiException apiException = (ApiException) exception;
                    Aoc2Log.e(TAG, "Place not found: " + apiException.getStatusCode());
                }
            });
        }
    }

    public void onTextCleared(SearchBarView searchBarView) {
        Aoc2Log.d(TAG, "Text is cleared");
    }

    public void onImeSearchButtonClicked(SearchBarView searchBarView, String text, boolean valid) {
        Aoc2Log.d(TAG, "onSearch: " + text + ", valid=" + valid);

        // Set before the size check, so it stays true even when no prediction exists yet. The next
        // store results of any kind then send a search event.
        isSearchAction = true;

        searchMethod = FBAEventsConstants.StoreSearchMethod.KEYWORD;
        // Search with the first suggestion after "my position"
        if (predictionList.getValue() != null && predictionList.getValue().size() > 1) {
            showKeyBoard(false);
            searchText.setValue(predictionList.getValue().get(1));
            isCurrentLocation = false;
            showSearchSuggestionsPanel.setValue(false);
            showWaitBlack(true);
            storesRepository.loadStoresForClickAndCollectForAddress(this,
                    predictionList.getValue().get(1), productVariantId,
                    isLaunchedFromCheckout);

            // Only resets the page when the view reported a position other than list or map.
            // Staying on the list or map keeps the user where they are.
            if (pageIndex != INDEX_MAP && pageIndex != INDEX_LIST) {
                gotoDefaultPage();
            }
        }
    }

    public void onSearching(SearchBarView searchBarView, boolean visible) {
        showSearchSuggestionsPanel.setValue(visible);
        if (visible) {
            // If my current location is set, clear the search and keep hint
            if (isCurrentLocation) {
                // Only while tracking the current location. An address the user searched stays in
                // the box when the panel reopens.
                searchText.setValue(null);
            }
        }
    }

    public void onSuggestionSelected(int position, Context context) {
        Aoc2Log.d(TAG, "Selected place position:" + position);

        searchMethod = FBAEventsConstants.StoreSearchMethod.KEYWORD;

        // Position 0 is the "my position" entry from onViewReady or onTextTimeout. Its search
        // event is sent at once, with the previous results' count and availability, because the
        // fresh results come later through the location callback.
        if (position == 0) {
            // My current location
            isCurrentLocation = true;
            waitGps.setValue(true);
            refreshCurrentLocation.setValue(true);
            processSearchStoreFBAEvent();
        } else {
            isSearchAction = true;
            // Looks up the same list the view displayed, so position must be an index into
            // predictionList's current value.
            String locationPlace = predictionList.getValue().get(position);
            searchText.setValue(locationPlace);
            isCurrentLocation = false;
            onAutocompleteSearchSuggestionClicked(locationPlace);
        }

        showSearchSuggestionsPanel.setValue(false);
        if (pageIndex != INDEX_MAP && pageIndex != INDEX_LIST) {
            gotoDefaultPage();
        }
    }

    /**
     * Only feeds the store_search_geoloc_activated analytics field. It does not change how
     * searches run.
     */
    public void setLocationStatus(boolean locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setStoresOpeningHoursConsultationStatus(int position) {
        storesOpenningHoursConsulted.put(position, true);
    }

    private void onAutocompleteSearchSuggestionClicked(String locationPlace) {
        // Unlike the IME path, this shows the plain wait indicator, not the black one.
        if (locationPlace != null) {

            // Hide keyboard
            showKeyBoard(false);

            // Show wait
            showWait.setValue(true);

            storesRepository.loadStoresForClickAndCollectForAddress(this,
                    locationPlace, productVariantId, isLaunchedFromCheckout);
        }
    }

    private void gotoDefaultPage() {
        // Updates the local index and the LiveData together, so onBackPressed and the analytics
        // see the same page the view is told to show.
        pageIndex = START_PAGE_INDEX;
        currentPage.setValue(START_PAGE_INDEX);
    }

    public void setCurrentPage(int position) {
        // Records the view's page without notifying currentPage, because the view already shows
        // that page.
        pageIndex = position;
    }

    @Override
    public void onGetStoresForCAndCSuccess(ClickAndCollectStoresData clickAndCollectStoresData,
                                           LocalStore favoriteStore, boolean isMoreStores) {

        // From checkout, the store already on the basket is fetched in full.
        // onLocalStoreDetailsByIdResponse then makes it the selection, replacing whatever is
        // chosen below.
        if (isLaunchedFromCheckout && !isMoreStores &&
                currentSelectedClickAndCollectStoreId != null) {

            storesRepository.getClickAndCollectLocalStoreDetails(this, currentSelectedClickAndCollectStoreId);
        }

        // Selection precedence: a store the user already picked, then the favorite store returned
        // with the results, then the store id last saved in preferences, if that id is among the
        // results. postValue applies the value on the main thread later.
        if (selectedStore != null) {
            // Set selected as the current one
            notifySelectedStoreChanged.postValue(selectedStore);
        } else {
            if (favoriteStore != null) {
                selectedStore = favoriteStore;
                notifySelectedStoreChanged.postValue(favoriteStore);
            } else {
                if (clickAndCollectStoresData != null && aoc2SharedPreferences.getLastStoreSelectedIdForClickAndCollect() != null) {
                    LocalStore store = clickAndCollectStoresData.getStoreWithId(aoc2SharedPreferences.getLastStoreSelectedIdForClickAndCollect());
                    if (store != null) {
                        selectedStore = store;
                        notifySelectedStoreChanged.postValue(store);
                    }
                }
            }
        }

       // Defaults to false, so validation is disabled when the results are null, empty, or do not
       // contain the current selection.
       boolean isSelectedStoreInAListOfReturnedStores = false;

        // Get current search results and for base data
        if (clickAndCollectStoresData != null) {
            storesSearchResult = clickAndCollectStoresData;
            storeAvailability = getStoresAvailability(storesSearchResult.getStoresList());
            // Cleared after sending, so a later "more stores" page does not log the same search
            // again.
            if (isSearchAction) {
                // Send event
                processSearchStoreFBAEvent();
                isSearchAction = false;
            }

            // Validation is only enabled when the selected store is among the returned stores
            if(CollectionUtils.isNotEmpty(clickAndCollectStoresData.getStoresList()) && clickAndCollectStoresData.getStoresList().contains(selectedStore)) {
                isSelectedStoreInAListOfReturnedStores = true;
            }
        }

        enableValidateButton.postValue(isSelectedStoreInAListOfReturnedStores);
    }

    @Override
    public void onGetStoresForCAndCError(Throwable t) {
    }

    @Override
    public void onGetStoresForCAndCAny() {
        showWait.setValue(false);
    }

    @Override
    public void onStoreForClickAndCollectSelectedSuccess(CDeliveryAvailabilityData returnedData) {

        // The black wait stays on here. The view reacting to returnCurrentStoreStockInfo is left
        // to handle what follows.
        showWaitBlack(true);

        // Persists the store the server confirmed. onGetStoresForCAndCSuccess reads that id back
        // as its last fallback selection on a later search.
        if (returnedData.getCurrentStoreStock() != null) {
            aoc2SharedPreferences.setLastSelectedStoreIdForClickAndCollect(returnedData.getCurrentStoreStock().getSelectedStoreId());
            aoc2SharedPreferences.setLastSelectedStoreNameForClickAndCollect(returnedData.getCurrentStoreStock().getSelectedStoreName());
        }

        returnCurrentStoreStockInfo.setValue(returnedData);


    }


    @Override
    public void onStoreForClickAndCollectSelectedError(Throwable t) {

    }

    @Override
    public void onBottomButtonClicked() {
        // The LiveData is the source of truth for the selection here, since marker and results
        // callbacks update it, sometimes through postValue.
        selectedStore = notifySelectedStoreChanged.getValue();
        if (selectedStore != null) {
            if (isLaunchedFromCheckout) {
                if (CollectionUtils.isNotEmpty(selectedStore.getStoreUnavailableProductsDataList())) {
                    // Passing this as payload lets onDialogPositive tell this confirmation apart
                    // from dialogs the base class handles. The negative choice falls to the base
                    // class.
                    Dialog dialog = new Dialog.Builder().payload(this).messageRes(R.string.checkout_cart_shipping_address_no_stock).titleRes(R.string.checkout_cart_remove_product_confirm).positiveButtonRes(R.string.checkout_cart_remove_product_confirm).neutralButtonRes(R.string.checkout_cart_remove_product_cancel).showButtons(3).build();
                    this.dialog.setValue(dialog);
                } else {
                    // Validation is disabled until the shipment request finishes.
                    // onSettingStoreClickAndCollectShipmentAddressAny then enables it again.
                    enableValidateButton.setValue(false);
                    showWaitBlack(true);
                    setStoreClickAndCollectForShipment();
                }
            } else {

                String favoriteStoreId = aoc2SharedPreferences.getMyFavoriteStoreId();
                // A logged-in user without a favorite store is first asked to save one. Each
                // outcome of that dialog (save success, save error, cancel) ends in the same
                // onStoreForClickAndCollectSelected call as the else branch.
                if( favoriteStoreId ==null &&  aoc2SharedPreferences.isUserLoggedIn()) {
                    showSaveAsFavoriteStoreDialog.setValue(true);
                } else {
                    storesRepository.onStoreForClickAndCollectSelected(this, productVariantId, selectedStore.getId());
                }
            }
        }

        // Logs the selection even when a dialog is still pending, then starts a fresh
        // hours-consulted record for the next selection.
        if (storesSearchResult != null && selectedStore != null) {

            processSelectedStoreFBAEvent(selectedStore);

            storesOpenningHoursConsulted = new HashMap<>();
        }
    }

    @Override
    public void onDialogPositive(Object payload) {
        if (payload == this) {
            // Remove unavailable product from basket before adding selected store to basket
            enableValidateButton.setValue(false);
            showWaitBlack(true);
            // Starts the removal chain. Each successful deletion re-enters through
            // onBasketDeletedItemSuccess until no unavailable product remains.
            handleUnavailableProductsOnSelectedStore();
        } else {
            super.onDialogPositive(payload);
        }
    }

    @Override
    public void addAllMediators() {
        super.addAllMediators();
        // Shared instances are taken from Koin here, so basketViewModelImpl and userViewModel are
        // null until this runs. The basket, shipment and favorite-store paths all depend on them.
        basketViewModelImpl = (BasketViewModelImpl) KoinJavaComponent.inject(BasketViewModelImpl.class).getValue();
        wishListViewModelImpl = (WishListViewModelImpl) KoinJavaComponent.inject(WishListViewModelImpl.class).getValue();
        userViewModel = (UserViewModel) KoinJavaComponent.inject(UserViewModelImpl.class).getValue();
    }

    @Override
    public void finishing(int reason) {
        super.finishing(reason);

        // Clears the repository's cached click-and-collect list when the screen finishes, so the
        // next opening starts without stale stores.
        storesRepository.resetClickAndCollectStoresList();
    }

    @Override
    public void onSettingStoreClickAndCollectShipmentAddressAny() {
        // Runs after either shipment outcome, so the button disabled in onBottomButtonClicked or
        // onDialogPositive always comes back.
        enableValidateButton.setValue(true);
        showWaitBlack(false);
    }

    @Override
    public void onSettingStoreClickAndCollectShipmentAddressSuccessful(RemoteBasket remoteBasket) {
        // Keeps the shared basket in step with the server before the view reacts to
        // isClickAndCollectStoreShipmentSet.
        basketViewModelImpl.updateRemoteBasket(remoteBasket);
        isClickAndCollectStoreShipmentSet.setValue(true);
        processCheckOutProgressFBSEvent();
    }

    @Override
    public void onStoreClickAndCollectShipmentAddressFailed(Throwable t) {
        Aoc2Log.e(TAG, t.getMessage());
        showToast(t.getMessage());

    }

    @Override
    public void onLocalStoreDetailsByIdResponse(LocalStore localStore) {

        // The store details from the server become the selection. Validation is enabled only if
        // that store is among the current search results.
        selectedStore = localStore;

        if (storesSearchResult !=null && CollectionUtils.isNotEmpty(storesSearchResult.getStoresList())) {
            enableValidateButton.postValue(storesSearchResult.getStoresList().contains(selectedStore));
        } else {
            enableValidateButton.postValue(false);
        }

        notifySelectedStoreChanged.setValue(selectedStore);
    }

    @Override
    public void onLocalStoreDetailsByIdError(String errorCode) {
        Aoc2Log.e(TAG, errorCode);
    }

    @Override
    public void onLocalStoreDetailsAny() {
        showWait.setValue(false);
    }

    private void handleUnavailableProductsOnSelectedStore() {

        // Each pass handles the first unavailable item. Example with two items: delete item 0, on
        // success remove it from the list and re-enter, delete the new item 0, re-enter with an
        // empty list, then set the shipment. A failed deletion stops the chain.
        if (CollectionUtils.isNotEmpty(selectedStore.getStoreUnavailableProductsDataList())) {
            if (selectedStore != null && selectedStore.getStoreUnavailableProductsDataList() != null) {
                basketViewModelImpl.deleteProductFromBasket(this, getFirstUnavailableVariant().getBasketItemId(),
                        getFirstUnavailableVariant().getBasketItem(), "store_unavailable");
            }

        } else {
            setStoreClickAndCollectForShipment();
        }
    }

    private void setStoreClickAndCollectForShipment() {

        // The shipment id sent to the server is the selected store's id. The recipient name on the
        // shipment is the logged-in user's name.
        String basketId = basketViewModelImpl.getRemoteBasket().getBasketId();
        String shipmentId = selectedStore.getId();
        String firstName = userViewModel.getUserFirstName();
        String lastName = userViewModel.getUserLastName();
        StoreClickAndCollectShipmentData storeClickAndCollectShipmentData = new StoreClickAndCollectShipmentData(selectedStore, firstName, lastName);

        storesRepository.setStoreClickAndCollectShipmentAddressAndUpdateBasket(this, basketId, shipmentId, storeClickAndCollectShipmentData);
    }

    private StoreClickAndCollectUnavailableProducts getFirstUnavailableVariant() {
        // Always the head of the list. onBasketDeletedItemSuccess removes that head after each
        // deletion, so successive calls walk the list.
        return selectedStore.getStoreUnavailableProductsDataList().get(0);
    }

    @Override
    public void onBasketDeletedItemSuccess() {
        if (selectedStore != null && CollectionUtils.isNotEmpty(selectedStore.getStoreUnavailableProductsDataList())) {
            // Removes the entry locally only after the server confirmed the deletion, so a failure
            // leaves the item in the list.
            selectedStore.getStoreUnavailableProductsDataList().remove(0);
            handleUnavailableProductsOnSelectedStore();
        }
    }

    @Override
    public void onBasketDeletedItemAny() {
    }

    @Override
    public void onBasketDeletedItemFailed() {
        // Ends the removal chain without setting the shipment, and validation stays disabled from
        // the dialog step.
        showWaitBlack(false);
        Aoc2Log.e(TAG, "Something went wrong removing unavailable product from basket, please debug in concerned repositories");
    }

    @Override
    public void onBackPressed(Activity activity) {

        // Reference comparison with Boolean.TRUE works because autoboxing true yields that
        // instance. A null or false value takes the else branch.
        if (Boolean.TRUE == showSearchSuggestionsPanel.getValue()) {
            showSearchSuggestionsPanel.setValue(false);
        } else {
            // Back first closes the suggestions panel, then returns to the list page, and only
            // then leaves the screen.
            if (pageIndex != START_PAGE_INDEX) {
                gotoDefaultPage();
            } else {
                super.onBackPressed(activity);
            }
        }
    }

    private void processCheckOutProgressFBSEvent() {
        fbaEventsMap.clear();
        // The map is replaced by the one the helper builds. The 2 is passed through as the
        // checkout step for this event.
        fbaEventsMap = AnalyticsCheckOutInfoUtils.getCheckoutProgressFBSEventInfoMap(basketViewModel.getRemoteBasket(), 2);
        fbaEvents.setValue(new FBAEvents("checkout_progress", fbaEventsMap));
    }

    /**
     * Returns true as soon as one store has an inventory map with no null or zero quantity.
     * Otherwise it returns false if any map was inspected, or null if no store had a map. Example:
     * maps {a:0} then {a:3} give true at the second store, and {a:0} alone gives false.
     */
    private Boolean getStoresAvailability(List<LocalStore> storeList) {

        Boolean result = null;

        if (storeList != null) {
            Iterator<LocalStore> storeListIterator = storeList.iterator();
            while (storeListIterator.hasNext()) {
                Map<String, Integer> storeInventoryMap = storeListIterator.next().getStoreAvailableInventory();
                if (storeInventoryMap != null) {

                    boolean found = false;

                    Iterator<Map.Entry<String, Integer>> it = storeInventoryMap.entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry<String, Integer> entry = it.next();
                        // Every entry is checked, even after a zero is found. found only records
                        // whether this store had any missing stock.
                        if ((entry.getValue() == null) || (entry.getValue() == 0)) {
                            result = false;
                            found = true;
                        }
                    }

                    if (!found) {
                        return true;
                    }
                }
            }
        }

        return result;
    }


    private void processSearchStoreFBAEvent() {

        fbaEventsMap.clear();

        // Every page other than the list, including ones reported through setCurrentPage, is
        // logged as a map search.
        if (pageIndex == INDEX_LIST) {
            fbaEventsMap.put("store_search_type", FBAEventsConstants.StoreSearchType.LIST.getStoreSearchTypeName());
        } else { // INDEX_MAP
            fbaEventsMap.put("store_search_type", FBAEventsConstants.StoreSearchType.MAP.getStoreSearchTypeName());
        }

        fbaEventsMap.put("store_search_geoloc_activated", FbaUtils.fbaBooleanTo0or1(locationStatus));

        fbaEventsMap.put("store_search_method", searchMethod.getStoreSearchMethodName());

        if (storesSearchResult != null) {
            // Counts the stores in the latest results. That may be the previous search's results
            // when this runs from the "my position" suggestion.
            fbaEventsMap.put("store_search_numbers", storesSearchResult.getStoresList().size());
        } else {
            fbaEventsMap.put("store_search_numbers", 0);
        }

        if (storeAvailability == null) {
            fbaEventsMap.put("store_availability", "");
        } else {
            fbaEventsMap.put("store_availability", FbaUtils.fbaBooleanTo0or1(storeAvailability));
        }

        fbaEvents.setValue(new FBAEvents("search_store", fbaEventsMap));
    }

    private void processSelectedStoreFBAEvent(LocalStore selectedStore) {

        fbaEventsMap.clear();

        fbaEventsMap.put("store_search_geoloc_activated", FbaUtils.fbaBooleanTo0or1(locationStatus));

        if (searchMethod != null) {
            fbaEventsMap.put("store_search_method", searchMethod.getStoreSearchMethodName());
        }

        fbaEventsMap.put("store_distance", selectedStore.getDistance());
        fbaEventsMap.put("store_name", selectedStore.getName());
        fbaEventsMap.put("store_favorite", FbaUtils.fbaBooleanTo0or1(selectedStore.isFavorite()));

        if (selectedStore.getStoreUnavailableProductsDataList() != null && selectedStore.getStoreUnavailableProductsDataList().size() > 0) {
            fbaEventsMap.put("store_product_deleted", 1);
            fbaEventsMap.put("store_product_deleted_nr", selectedStore.getStoreUnavailableProductsDataList().size());
        } else {
            fbaEventsMap.put("store_product_deleted", 0);
        }

        if (pageIndex == INDEX_LIST) {
            fbaEventsMap.put("store_search_type", FBAEventsConstants.StoreSearchType.LIST.getStoreSearchTypeName());
            // indexOf plus one gives a 1-based rank, with 0 when the store is not in the results.
            // The hours lookup below uses this 1-based number, so it matches only positions
            // recorded in the same numbering.
            int listNumber = storesSearchResult.getStoresList().indexOf(selectedStore) + 1;
            fbaEventsMap.put("store_list_number", listNumber);

            if (storesOpenningHoursConsulted.get(listNumber) == null) {
                fbaEventsMap.put("store_hours", 0);
            } else {
                fbaEventsMap.put("store_hours", 1);
            }
        } else { // INDEX_MAP
            fbaEventsMap.put("store_search_type", FBAEventsConstants.StoreSearchType.MAP.getStoreSearchTypeName());
        }

        fbaEvents.setValue(new FBAEvents("selected_store", fbaEventsMap));
    }

    @Override
    public void onCustomDialogActionButtonClicked() {
        // Call webservice to save it as user favorite store
        customerRepositoryImpl.updateUserFavoriteStore(ClickAndCollectActivityViewModelImpl.this,
                aoc2SharedPreferences.getCustomerId(),selectedStore.getId());
    }

    @Override
    public void onCustomDialogCanceled() {
        storesRepository.onStoreForClickAndCollectSelected(this, productVariantId, selectedStore.getId());
    }

    @Override
    public void onUpdateUserFavoriteStoreSuccess(String favoriteStoreId) {
        // Save latest favorite store id
        aoc2SharedPreferences.setMyFavoriteStore(favoriteStoreId);

        // The new favorite is pushed into the stores the repository holds and into the user model,
        // so other screens see it without a reload.
        storesRepository.setFavoriteStoreIdInStores(favoriteStoreId);

        //Update Favorite Store in UserViewModel
        userViewModel.updateUserFavoriteStore(favoriteStoreId);

        storesRepository.onStoreForClickAndCollectSelected(this, productVariantId, selectedStore.getId());
    }

    @Override
    public void onUpdateUserFavoriteStoreError(Throwable t) {
        storesRepository.onStoreForClickAndCollectSelected(this, productVariantId, selectedStore.getId());
    }

    @Override
    public void onAny() {
        // Ends the black wait started by onBottomButtonClicked after any favorite-store update
        // result.
        showWaitBlack(false);
    }
}
