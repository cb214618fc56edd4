/*
 * Fetches store data from a remote service and keeps it in LiveData and fields for three flows:
 * paged store lists around a location, click-and-collect store lists that also pull in the saved
 * favorite store, and single-store, service and geocoding lookups. Most entry points that take a
 * callback store it in a field, then start an RxJava chain that does network work and mapping on
 * the io scheduler and delivers on the Android main thread, where LiveData is set and the callback
 * hears of success or error, usually followed by an "Any" call. Paging state (index,
 * indexForClickAndCollect, hasMore, the previous coordinates and the cached click-and-collect
 * data) links a first-page call to its load-more calls, so a first-page load must come before
 * load-more. Services and the last store details are cached and served without a network call when
 * possible.
 */
package fr.valnodor.aoc2.data.stores;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.LatLng;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;
import fr.valnodor.aoc2.data.network.store.StoreServiceCall;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData;
import fr.valnodor.aoc2.data.productsdetails.remote.secondarydetails.PdpProductSecondaryDetails;
import fr.valnodor.aoc2.data.stores.local.ClickAndCollectStoresData;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.data.stores.local.LocalStoreWithServicesDetails;
import fr.valnodor.aoc2.data.stores.local.StoreClickAndCollectShipmentData;
import fr.valnodor.aoc2.data.stores.remote.Location;
import fr.valnodor.aoc2.data.stores.remote.LocationFromGoogleResponse;
import fr.valnodor.aoc2.data.stores.remote.ServiceFolder;
import fr.valnodor.aoc2.data.stores.remote.ServicesResponse;
import fr.valnodor.aoc2.data.stores.remote.Store;
import fr.valnodor.aoc2.data.stores.remote.StoresResponse;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.DistanceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class StoresRepository extends BaseSimpleRepository<StoreServiceCall, fr.valnodor.aoc2.data.stores.remote.Store> {

    /**
     * Callbacks live in fields, one per flow, and a new request of that flow replaces them; a
     * result goes to whatever the field holds when it arrives, except in chains whose observers
     * use the method parameter instead.
     */
    private AddressCallBack addressCallBack;
    private GetAddressFromGoogleMapCallBack getAddressFromGoogleMapCallBack;
    private StoresCallBack storesCallBack;
    private StoresCAndCCallback storesCAndCCallback;
    /**
     * Details of the last store fetched by id; paired with previousStore so getStoreDetailsById
     * can answer a repeat request for the same id without a network call.
     */
    private final MutableLiveData<LocalStoreWithServicesDetails> storeByIdResponse = new MutableLiveData<>();
    private ServicesCallBack servicesCallBack;
    private StoreDetailsCallBack storeDetailsCallBack;
    /**
     * Receives store-by-id results only while storeDetailsCallBack is null;
     * getClickAndCollectLocalStoreDetails clears that field to route them here.
     */
    private ClickAndCollectLocalStoreDetailsCallBack ClickAndCollectLocalStoreDetailsCallBack;
    /**
     * Cached service folders, filled by loadAllStoresServices and read by loadStoresServicesList
     * and getServiceDetailsById.
     */
    private final MutableLiveData<List<ServiceFolder>> servicesList = new MutableLiveData<>();
    /**
     * Current click-and-collect result with its search coordinates; load-more reads the
     * coordinates and list from it, and findInCache and
     * updateCurrentClickAndCollectStoresUnavailableProducts search it.
     */
    private final MutableLiveData<ClickAndCollectStoresData> clickAndCollectStoresData = new MutableLiveData<>();
    /**
     * Last store marked as favorite, set by getLocalStoresFromRemote when a fetched store matches
     * the saved favorite id or by addFavoriteStoreIfNotExists when it appends the favorite. It is
     * passed to every click-and-collect success callback and is never reset here, so it keeps its
     * value across searches.
     */
    private LocalStore  clickAndCollectFavoriteStore;

    private final Application application;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    /**
     * True after the last first-page store search failed, false after one completed; load-more
     * failures leave it unchanged.
     */
    public MutableLiveData<Boolean> errorFetchingStores = new MutableLiveData<>(false);
    /**
     * Last geocoding response, overwritten by both the forward and the reverse address lookup.
     */
    LocationFromGoogleResponse locationFromGoogleResponse;
    /**
     * Address text for the current store search; set by address searches and location updates, and
     * emitted again by refreshStores.
     */
    MutableLiveData<String> previousAddress = new MutableLiveData<>();
    /**
     * Id whose details are in storeByIdResponse; set only after a successful fetch, so it is null
     * until then.
     */
    private String previousStore;
    /**
     * Double.MAX_VALUE marks a coordinate not yet known, which isLastPositionStoresListValid tests
     * for. The previous pair is the centre that getMoreStoresByLocation pages around; the
     * myPosition pair is the last device position passed to updateCurrentLocation.
     */
    double previousLongitude = Double.MAX_VALUE;
    double previousLatitude = Double.MAX_VALUE;
    double myPositionLongitude = Double.MAX_VALUE;
    double myPositionLatitude = Double.MAX_VALUE;
    /**
     * Accumulated pages of the current store search; myPositionStoresList holds a separate list
     * with the pages loaded while the search was for the device position.
     */
    MutableLiveData<List<LocalStore>>  currentStoresList = new MutableLiveData<>();
    MutableLiveData<List<LocalStore>>  myPositionStoresList = new MutableLiveData<>();
    /**
     * True while the last store page was non-empty; loadMoreStores fetches only while it is true.
     */
    MutableLiveData<Boolean>  hasMore = new MutableLiveData<>(true);
    MutableLiveData<Boolean>  hasMoreForClickAndCollect = new MutableLiveData<>();
    /**
     * Page size for every paged request; index and indexForClickAndCollect advance by this amount.
     * For example, after the first page index is 20, so the next load-more asks for stores from
     * offset 20 and leaves index at 40.
     */
    private static final int PAGE_SIZE = 20;
    int index = 0;
    int indexForClickAndCollect = 0;
    /**
     * loadMoreForClickAndCollect tells the shared click-and-collect loader to append to the cached
     * data instead of replacing it, and is passed on to the success callback;
     * loadForCurrentPosition decides whether pages also go to myPositionStoresList.
     */
    boolean loadMoreForClickAndCollect;
    boolean loadForCurrentPosition;
    /**
     * Threshold for isCurrentPositionStoresListValid, in whatever unit
     * DistanceUtils.calculateDistance returns.
     */
    private static final float DISTANCE_MAX = 100;
    private static final String TAG = StoresRepository.class.getSimpleName();

    public StoresRepository(final Application app, Aoc2SharedPreferences aocSharedPreferences, final StoreServiceCall serviceCall) {
        // The service call goes to the base class, which provides the serviceCall field that every
        // request here uses.
        super(serviceCall);
        application = app;
        aoc2SharedPreferences = aocSharedPreferences;
    }

    /**
     * These getters return the raw coordinates, including Double.MAX_VALUE while no position is
     * known.
     */
    public double getPreviousLongitude() {
        return previousLongitude;
    }

    public double getMyPositionLongitude() {
        return myPositionLongitude;
    }

    public double getMyPositionLatitude() {
        return myPositionLatitude;
    }

    public double getPreviousLatitude() {
        return previousLatitude;
    }

    public MutableLiveData<ClickAndCollectStoresData> getObservableClickAndCollectStoresData() {
        return clickAndCollectStoresData;
    }

    /**
     * Starts a first-page search around the device position. A null latLng keeps the stored
     * position, which may still be the Double.MAX_VALUE placeholder. With displayNewStores false
     * only the device position moves, so later load-more calls still page around the old previous
     * coordinates while this first page comes from the new position.
     */
    public void updateCurrentLocation(StoresCallBack storesCallBack, LatLng latLng,  boolean displayNewStores, String addressToDisplay) {
        this.storesCallBack = storesCallBack;
        loadForCurrentPosition = true;
        if (latLng != null) {
            myPositionLongitude = latLng.longitude;
            myPositionLatitude = latLng.latitude;
            if (displayNewStores){
                previousLongitude = latLng.longitude;
                previousLatitude = latLng.latitude;
            }
        }

        // The address is set before the request starts, so observers see it at once; setValue
        // needs the main thread, so this method must be called there.
        previousAddress.setValue(addressToDisplay);
        getStoresByLocation(myPositionLatitude, myPositionLongitude);
    }

    /**
     * Starts a first-page search around any point, which also becomes the load-more centre; latLng
     * must not be null. Pages are not copied to myPositionStoresList because
     * loadForCurrentPosition is cleared.
     */
    public void loadStores(StoresCallBack storesCallBack, LatLng latLng) {
        this.storesCallBack = storesCallBack;
        loadForCurrentPosition = false;
        previousLatitude = latLng.latitude;
        previousLongitude = latLng.longitude;
        getStoresByLocation(latLng.latitude, latLng.longitude);
    }

    /**
     * Delivers the cached search again without a network call. Setting each LiveData to its own
     * value makes observers receive it again, and the callback gets the list with the last hasMore
     * flag before onStoresAny.
     */
    public void refreshStores(StoresCallBack storesCallBack){
        this.storesCallBack = storesCallBack;
        currentStoresList.setValue(currentStoresList.getValue());
        previousAddress.setValue(previousAddress.getValue());
        if(hasMore.getValue() != null) {
            storesCallBack.onStoresResponse(currentStoresList.getValue(), hasMore.getValue());
        }

        storesCallBack.onStoresAny();
    }

    /**
     * Fetches the next page only while the previous page was non-empty; otherwise it hands back
     * the accumulated list with hasMore false and onStoresAny, with no request. A prior first-page
     * search must have set storesCallBack and the centre coordinates.
     */
    public void loadMoreStores() {
        if (hasMore.getValue()) {
            getMoreStoresByLocation();
        }
        else {
            storesCallBack.onStoresResponse(currentStoresList.getValue(), false);
            storesCallBack.onStoresAny();
        }
    }

    /**
     * Geocodes an address and records it as the displayed address; the request is asynchronous, so
     * previousAddress changes before the result arrives.
     */
    public void loadAddressLocationFromGoogleMap(AddressCallBack addressCallBack, String address) {
        this.addressCallBack = addressCallBack;
        getAddressLocationFromGoogleMap(address);
        previousAddress.setValue(address);
    }

    /**
     * Reverse-geocodes a coordinate string in whatever format getAddressFromGoogleMapApi accepts.
     */
    public void loadAddressFromGoogleMapLocation(GetAddressFromGoogleMapCallBack getAddressFromGoogleMapCallBack, String latlng) {
        this.getAddressFromGoogleMapCallBack = getAddressFromGoogleMapCallBack;
        getAddressFromGoogleMapLocation(latlng);
    }

    /**
     * Served from storeByIdResponse when storeId equals the last fetched id, otherwise fetched.
     */
    public void getStoreDetails(StoreDetailsCallBack storeDetailsCallBack, String storeId) {
        this.storeDetailsCallBack = storeDetailsCallBack;
        getStoreDetailsById(storeId);
    }

    /**
     * storeDetailsCallBack is cleared so that a fetch in loadStoreDetailsById reports to the
     * click-and-collect callback; a later getStoreDetails sets it again.
     */
    public void getClickAndCollectLocalStoreDetails(ClickAndCollectLocalStoreDetailsCallBack clickAndCollectLocalStoreDetailsCallBack, String storeId) {
        this.ClickAndCollectLocalStoreDetailsCallBack = clickAndCollectLocalStoreDetailsCallBack;
        this.storeDetailsCallBack = null;
        getCLickAndCollectLocalStoreDetailsById(storeId);
    }

    /**
     * Answers from the cached services list when it is non-empty, otherwise requests it.
     */
    public void loadStoresServices(ServicesCallBack servicesCallBack) {
        this.servicesCallBack = servicesCallBack;
        loadStoresServicesList();
    }

    /**
     * Tells the service which store is chosen for a product variant and reports the delivery
     * availability it returns. The anonymous observer calls the parameter, not the field, so a
     * later request that replaces the field does not redirect this result.
     */
    public void onStoreForClickAndCollectSelected(StoresCAndCCallback storesCAndCCallback, String productVariantID, String selectedStoreId) {
        this.storesCAndCCallback = storesCAndCCallback;

        // The map step runs on the io scheduler and onComplete on the main thread, so the value is
        // carried between them in an AtomicReference; it stays null when the response has no
        // delivery data, and success then receives null.
        AtomicReference<CDeliveryAvailabilityData> deliveryAvailabilityData = new AtomicReference<>();

        serviceCall
                .setStoreForProductDeliveryClickAndCollect(productVariantID, selectedStoreId)
                .subscribeOn(Schedulers.io())
                .map(pdpProductSecondaryDetails -> {
                    if (pdpProductSecondaryDetails.getDeliveryAvailabilityData() != null) {
                        // validPrice is true only for a non-null, non-zero price: 12.5 gives true,
                        // while 0.0 or a missing price gives false.
                        pdpProductSecondaryDetails.getDeliveryAvailabilityData().setValidPrice(pdpProductSecondaryDetails.getCPrice() != null && pdpProductSecondaryDetails.getCPrice() != 0.0);
                        deliveryAvailabilityData.set(pdpProductSecondaryDetails.getDeliveryAvailabilityData());
                    }
                    return pdpProductSecondaryDetails;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PdpProductSecondaryDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "onStoreForClickAndCollectSelected onSubscribe");
                    }

                    @Override
                    public void onNext(PdpProductSecondaryDetails value) {
                        Aoc2Log.d(TAG, "onStoreForClickAndCollectSelected onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "onStoreForClickAndCollectSelected onError");
                        storesCAndCCallback.onStoreForClickAndCollectSelectedError(e);
                        storesCAndCCallback.onGetStoresForCAndCAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "onStoreForClickAndCollectSelected onComplete");
                        storesCAndCCallback.onStoreForClickAndCollectSelectedSuccess(deliveryAvailabilityData.get());
                        storesCAndCCallback.onGetStoresForCAndCAny();
                    }
                });
    }

    /**
     * Starts a fresh click-and-collect search: the offset returns to 0 and append mode is off, so
     * the shared loader replaces the cached data instead of adding to it.
     */
    public void loadStoresForClickAndCollect(StoresCAndCCallback storesCAndCCallback, double latitude, double longitude,
                                             String BasketVariantIds, boolean isLaunchedFromCheckout) {
        indexForClickAndCollect = 0;
        loadMoreForClickAndCollect = false;
        this.storesCAndCCallback = storesCAndCCallback;
        loadStoresForClickAndCollect(latitude, longitude, BasketVariantIds, indexForClickAndCollect, isLaunchedFromCheckout);
    }

    /**
     * The offset moves before the request, e.g. from 0 to 20 for the second page, and the centre
     * comes from the cached data. With no cached data or coordinates, no request is made and no
     * callback fires, though the offset has already moved.
     */
    public void loadMoreStoresForClickAndCollect(StoresCAndCCallback storesCAndCCallback, String BasketVariantIds,
                                                 boolean isLaunchedFromCheckout) {
        this.storesCAndCCallback = storesCAndCCallback;
        indexForClickAndCollect = indexForClickAndCollect + PAGE_SIZE;
        loadMoreForClickAndCollect = true;

        ClickAndCollectStoresData clickAndCollectStoresListData = clickAndCollectStoresData.getValue();
        if(clickAndCollectStoresListData != null && clickAndCollectStoresListData.getLatLng() != null) {
            loadStoresForClickAndCollect(clickAndCollectStoresListData.getLatLng().latitude,
                    clickAndCollectStoresListData.getLatLng().longitude, BasketVariantIds, indexForClickAndCollect, isLaunchedFromCheckout);
        }
    }

    /**
     * Geocodes an address, runs a first-page click-and-collect search at the resulting point, then
     * adds the saved favorite store when the page lacks it. Stages share results through
     * AtomicReferences because lambdas need effectively final holders, and because a stage
     * returning Observable.empty() ends the chain early while onComplete must still find the data
     * built so far.
     */
    public void loadStoresForClickAndCollectForAddress(StoresCAndCCallback storesCAndCCallback, String selectedAddress,
                                                       String basketVariantID, boolean isLaunchedFromCheckout)  {
        this.storesCAndCCallback = storesCAndCCallback;
        AtomicReference<LocalStore> favoriteStoreHolder = new AtomicReference<>();
        // The favorite id is read once, before the chain starts, so a change during the request is
        // not seen.
        String favoriteStoreId = aoc2SharedPreferences.getMyFavoriteStoreId();
        AtomicReference<ClickAndCollectStoresData> clickAndCollectStoresListTemp = new AtomicReference<>();
        AtomicReference<LatLng> latLngAtomic = new AtomicReference<>();
        indexForClickAndCollect = 0;
        loadMoreForClickAndCollect = false;
        serviceCall.getLocationFromGoogleMapApi(selectedAddress)
                .subscribeOn(Schedulers.io())
                .flatMap(locationResponse -> {
                    Location location = locationResponse.getLocation();
                    // A response without both coordinates ends the chain with no search;
                    // onComplete then stores null in clickAndCollectStoresData and passes null to
                    // the success callback.
                    if(location != null && location.getLatitude() != null && location.getLongitude() != null){
                        latLngAtomic.set(new LatLng(location.getLatitude(), location.getLongitude()));
                        return serviceCall.getStoresForClickAndCollectByCoordinates(location.getLatitude(), location.getLongitude(),
                                basketVariantID, PAGE_SIZE, indexForClickAndCollect, isLaunchedFromCheckout);
                    }
                    else {
                        return Observable.empty();
                    }
                })
                .map(storesResponse -> {
                    // A missing or empty store list becomes an empty list, so nbStoresReceived is
                    // 0 and hasMoreForClickAndCollect turns false. postValue is used because this
                    // step runs on the io scheduler, where setValue is not allowed.
                    List<fr.valnodor.aoc2.data.stores.remote.Store> storesList = storesResponse.getStores();
                    List<LocalStore> localStoresList = new ArrayList<>();
                    if(!CollectionUtils.isEmpty(storesList)) {
                        localStoresList = getLocalStoresFromRemote(storesList);
                    }

                    ClickAndCollectStoresData clickAndCollectStoresData = new ClickAndCollectStoresData();
                    clickAndCollectStoresData.setLatLng(latLngAtomic.get());
                    clickAndCollectStoresData.setStoresList(localStoresList);
                    clickAndCollectStoresData.setClearAction(false);
                    clickAndCollectStoresListTemp.set(clickAndCollectStoresData);

                    int nbStoresReceived = localStoresList.size();
                    hasMoreForClickAndCollect.postValue(nbStoresReceived > 0);
                    return clickAndCollectStoresData;
                })
                .flatMap(clickAndCollectStoresData -> {
                    // The favorite is fetched only when a favorite id is saved and the page lacks
                    // it; otherwise the chain ends here and onComplete publishes the page as it
                    // is.
                    if (favoriteStoreId != null && !clickAndCollectStoresData.containStoreWithId(favoriteStoreId)) {
                        return serviceCall.getClickAndCollectStoreById(favoriteStoreId, basketVariantID);
                    }
                    return Observable.empty();
                })
                .flatMap(store -> {
                    // The favorite is then checked with a one-store, offset-zero click-and-collect
                    // search at its own coordinates; a favorite without coordinates ends the chain
                    // without being added.
                    favoriteStoreHolder.set(new LocalStore(application, store));
                    Double latitude = store.getLatitude();
                    Double longitude = store.getLongitude();
                    if (longitude != null && latitude != null) {
                        return serviceCall.getStoresForClickAndCollectByCoordinates(latitude, longitude, basketVariantID, 1, 0, isLaunchedFromCheckout);
                    }
                    return Observable.empty();
                })
                .map(storesResponse -> {
                    // The favorite is skipped only when launched from checkout and that check
                    // returns no store; outside checkout it always goes to
                    // addFavoriteStoreIfNotExists. The private loader states the same test in
                    // another form.
                    if(CollectionUtils.isNotEmpty(storesResponse.getStores()) || ( !isLaunchedFromCheckout && CollectionUtils.isEmpty(storesResponse.getStores()))) {
                        clickAndCollectStoresListTemp.set(addFavoriteStoreIfNotExists(clickAndCollectStoresListTemp.get(), favoriteStoreHolder.get()));
                    }

                    // onNext ignores this list; the data is published from
                    // clickAndCollectStoresListTemp in onComplete.
                    return clickAndCollectStoresListTemp.get().getStoresList();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalStore>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getStoresForCAndC onSubscribe");
                    }

                    @Override
                    public void onNext(List<LocalStore> value) {
                        Aoc2Log.d(TAG, "getStoresForCAndC onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getStoresForCAndC onError");
                        storesCAndCCallback.onGetStoresForCAndCError(e);
                        storesCAndCCallback.onGetStoresForCAndCAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getStoresForCAndC onComplete");
                        // Publishing waits for onComplete because any earlier stage may end the
                        // chain without emitting.
                        clickAndCollectStoresData.setValue(clickAndCollectStoresListTemp.get());
                        storesCAndCCallback.onGetStoresForCAndCSuccess(clickAndCollectStoresListTemp.get(), clickAndCollectFavoriteStore, loadMoreForClickAndCollect);
                        storesCAndCCallback.onGetStoresForCAndCAny();
                    }
                });
    }

    /**
     * Fetches one click-and-collect store for the basket variants without caching it or storing
     * the callback; the Any callback follows both completion and error.
     */
    public void getClickAndCollectStoreById(StoreClickAndCollectDetailsCallBack storeClickAndCollectDetailsCallBack,
                                            String storeId, String basketVariantID) {
        serviceCall.getClickAndCollectStoreById(storeId, basketVariantID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Store>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getClickAndCollectStoreById onSubscribe");
                    }

                    @Override
                    public void onNext(Store value) {
                        Aoc2Log.d(TAG, "getClickAndCollectStoreById onNext");
                        storeClickAndCollectDetailsCallBack.onStoreClickAndCollectDetailsSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getClickAndCollectStoreById onError");
                        storeClickAndCollectDetailsCallBack.onStoreClickAndCollectDetailsFail(e.getMessage());
                        storeClickAndCollectDetailsCallBack.onStoreClickAndCollectDetailsAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getClickAndCollectStoreById onComplete");
                        storeClickAndCollectDetailsCallBack.onStoreClickAndCollectDetailsAny();
                    }
                });
    }

    /**
     * Linear search of the cached services by id. When no services are cached, neither callback is
     * called; otherwise exactly one of found or not found is reported.
     */
    public void getServiceDetailsById(ServiceDetailCallback serviceDetailCallback, String serviceId) {
        boolean found = false;
        if (!CollectionUtils.isEmpty(servicesList.getValue())){
            for (ServiceFolder serviceFolder : servicesList.getValue()) {
                if (serviceFolder.getId() != null && serviceFolder.getId().equals(serviceId)){
                    found = true;
                    serviceDetailCallback.onGetServiceDetailsByIdSuccess(serviceFolder);
                    break;
                }
            }
            if (!found){
                serviceDetailCallback.onGetServiceDetailsByIdNotFound();
            }
        }
    }

    private void loadStoresServicesList() {
        // An empty cached list counts as not loaded, so a filtered result with no services leads
        // to a new request on every call.
        if ((servicesList.getValue() == null) || servicesList.getValue().isEmpty()) {
            loadAllStoresServices();
        }
        else {
            servicesCallBack.onLoadStoresServicesResponse(servicesList.getValue());
        }
    }

    private void getStoreDetailsById(String storeId) {
        // storeId must not be null because equals is called on it; previousStore is null before
        // any successful fetch, so the first call always goes to the network.
        if (storeId.equals(previousStore)) {
            storeDetailsCallBack.onGetStoreDetailsByIdResponse(storeByIdResponse.getValue());
            storeDetailsCallBack.onStoreDetailsAny();
        } else {
            loadStoreDetailsById(storeId);
        }
    }

    /**
     * Looks in the cached click-and-collect list first, then falls back to a store-by-id fetch,
     * whose result reaches the click-and-collect callback because storeDetailsCallBack was
     * cleared. A fetched result also replaces storeByIdResponse and previousStore.
     */
    private void getCLickAndCollectLocalStoreDetailsById(String storeId) {
        LocalStore localStore = findInCache(storeId);
        if (localStore != null){
            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsByIdResponse(localStore);
            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsAny();
        } else {
            loadStoreDetailsById(storeId);
        }
    }

    /**
     * Returns the first cached click-and-collect store with the given id, or null when the cache
     * is null, empty or has no match.
     */
    private LocalStore findInCache (String storeId) {
        if (clickAndCollectStoresData.getValue() != null && CollectionUtils.isNotEmpty(clickAndCollectStoresData.getValue().getStoresList())){
            List<LocalStore> localStores = clickAndCollectStoresData.getValue().getStoresList();
            for (LocalStore localStore:localStores){
                if(localStore.getId().equals(storeId)) {
                    return localStore;
                }
            }
        }
        return null;
    }

    /**
     * Copies per-store unavailable-product lists from the map onto matching cached
     * click-and-collect stores. The stores are changed in place and the LiveData is not set again,
     * so observers are not notified; stores absent from the map keep their earlier lists.
     */
    public void updateCurrentClickAndCollectStoresUnavailableProducts(Map<String, List<StoreClickAndCollectUnavailableProducts>> clickAndCollectStoresUnavailableProductsMap){
        if(CollectionUtils.isNotEmpty(clickAndCollectStoresUnavailableProductsMap)){
            //Find in cache
            ClickAndCollectStoresData clickAndCollectStoresData = this.clickAndCollectStoresData.getValue();
            if (clickAndCollectStoresData != null && CollectionUtils.isNotEmpty(clickAndCollectStoresData.getStoresList())){
                List<LocalStore> localStores = clickAndCollectStoresData.getStoresList();
                for (LocalStore localStore:localStores){
                    if(clickAndCollectStoresUnavailableProductsMap.containsKey(localStore.getId())) {
                        localStore.setStoreUnavailableProductsDataList(clickAndCollectStoresUnavailableProductsMap.get(localStore.getId()));
                    }
                }
            }
        }
    }

    /**
     * Result and failure both end with onAddressAny, while completion only logs. The response is
     * kept in locationFromGoogleResponse before the callback runs.
     */
    private void getAddressLocationFromGoogleMap(String searchText) {
            serviceCall.getLocationFromGoogleMapApi(searchText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LocationFromGoogleResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onSubscribe");
                        }

                        @Override
                        public void onNext(LocationFromGoogleResponse value) {
                            Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onNext ");
                            locationFromGoogleResponse= value;
                            addressCallBack.onGetAddressLocationFromGoogleMap(value);
                            addressCallBack.onAddressAny();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Aoc2Log.e(TAG, "getAddressLocationFromGoogleMap onError");
                            addressCallBack.onGetAddressLocationError(e);
                            addressCallBack.onAddressAny();
                        }

                        @Override
                        public void onComplete() {
                            Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onComplete");

                        }
                    });
    }

    /**
     * Unlike the forward lookup, onGetAddressFromGoogleMapAny fires on completion and on error,
     * not on the value.
     */
    private void getAddressFromGoogleMapLocation(String latlng) {
        serviceCall.getAddressFromGoogleMapApi(latlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocationFromGoogleResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onSubscribe");
                    }

                    @Override
                    public void onNext(LocationFromGoogleResponse value) {
                        Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onNext ");
                        locationFromGoogleResponse = value;
                        getAddressFromGoogleMapCallBack.onGetAddressFromGoogleMapSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getAddressLocationFromGoogleMap onError");
                        getAddressFromGoogleMapCallBack.onGetAddressFromGoogleMapError(e);
                        getAddressFromGoogleMapCallBack.onGetAddressFromGoogleMapAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getAddressLocationFromGoogleMap onComplete");
                        getAddressFromGoogleMapCallBack.onGetAddressFromGoogleMapAny();

                    }
                });
    }

    /**
     * First page of a store search: the offset is reset to 0 and the three-argument request
     * carries no offset. Each remote store becomes a LocalStore with its favorite flag set on the
     * io scheduler.
     */
    private void getStoresByLocation(double latitude, double longitude) {
        index = 0;
        serviceCall.getStoresByLocation(latitude, longitude, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .map(StoresResponse::getStores)
                .map(this::getLocalStoresFromRemote)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<LocalStore>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.e(TAG, "getStoresByLocation onSubscribe");
                    }

                    @Override
                    public void onNext(List<LocalStore> value) {
                        Aoc2Log.d(TAG, "getStoresByLocation onNext ");
                        // Separate copies go to myPositionStoresList and currentStoresList, so
                        // appending a later page to one does not change the other, and the list
                        // handed to the callback is not one that load-more later appends to.
                        if(loadForCurrentPosition) {
                            myPositionStoresList.setValue(new ArrayList<>(value));
                        }
                        int nbStoresReceived = value.size();
                        currentStoresList.setValue(new ArrayList<>(value));
                        // hasMore depends only on emptiness: a page of 7 stores still gives true,
                        // a page of 0 gives false. index then becomes 20 for the next load-more.
                        hasMore.setValue(nbStoresReceived > 0);
                        storesCallBack.onStoresResponse(value, nbStoresReceived > 0);
                        storesCallBack.onStoresAny();
                        index = index + PAGE_SIZE;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getStoresByLocation onError");
                        storesCallBack.onStoresError(e);
                        storesCallBack.onStoresAny();
                        errorFetchingStores.setValue(true);
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "getStoresByLocation onComplete");
                        errorFetchingStores.setValue(false);
                    }
                });
    }

    /**
     * Next page around the previous coordinates at the current offset. The callback receives the
     * whole accumulated list, not only the new page, and an error turns hasMore off so
     * loadMoreStores stops requesting.
     */
    private void getMoreStoresByLocation() {
        double latitude = previousLatitude;
        double longitude = previousLongitude;
        serviceCall.getStoresByLocation(latitude, longitude, PAGE_SIZE, index)
                .map(StoresResponse::getStores)
                .map(this::getLocalStoresFromRemote)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<LocalStore>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG,"getStoresByLocation onSubscribe", false);
                    }

                    @Override
                    public void onNext(List<LocalStore> value) {
                        Aoc2Log.d(TAG,"getStoresByLocation onNext", false);
                        if(loadForCurrentPosition) {
                            List<LocalStore> temp = myPositionStoresList.getValue();
                            // The existing list is extended in place, or a new one is started
                            // when no first page was stored.
                            if (temp == null) {
                                temp = new ArrayList<>();
                            }
                            temp.addAll(value);
                            myPositionStoresList.setValue(temp);
                        }
                        int nbStoresReceived = value.size();
                        // currentStoresList is appended in place and set again to notify
                        // observers; e.g. 20 stored plus 15 received gives a 35-store list, and
                        // index moves from 20 to 40.
                        List<LocalStore> temp = currentStoresList.getValue();
                        if (temp == null) {
                            temp = new ArrayList<>();
                        }
                        temp.addAll(value);
                        currentStoresList.setValue(temp);
                        hasMore.setValue(nbStoresReceived > 0);
                        storesCallBack.onStoresResponse(temp, nbStoresReceived > 0);
                        storesCallBack.onStoresAny();
                        index = index + PAGE_SIZE;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getStoresByLocation onError");
                        storesCallBack.onStoresError(e);
                        storesCallBack.onStoresAny();
                        hasMore.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG,"getStoresByLocation onComplete", false);
                    }
                });
    }

    /**
     * Shared click-and-collect loader for a fresh search and for load-more: fetches a page at the
     * given offset, merges it with or replaces the cached data, then adds the saved favorite store
     * when missing, as the address search does. Its observer reads the storesCAndCCallback field
     * when the result arrives, so the callback registered last receives it.
     */
    private void loadStoresForClickAndCollect(double latitude, double longitude, String basketVariantIDs, int index, boolean isLaunchedFromCheckout) {
        AtomicReference<ClickAndCollectStoresData> clickAndCollectStoresListTemp = new AtomicReference<>();
        AtomicReference<LocalStore> favoriteStoreHolder = new AtomicReference<>();
        String favoriteStoreId = aoc2SharedPreferences.getMyFavoriteStoreId();

            serviceCall.getStoresForClickAndCollectByCoordinates(latitude, longitude, basketVariantIDs, PAGE_SIZE, index, isLaunchedFromCheckout)
                .subscribeOn(Schedulers.io())
                .map(storesResponse -> {
                    List<fr.valnodor.aoc2.data.stores.remote.Store> storesList = storesResponse.getStores();
                    List<LocalStore> localStoresList = new ArrayList<>();

                    if (!CollectionUtils.isEmpty(storesList)) {
                        localStoresList = getLocalStoresFromRemote(storesList);
                    }

                    // Paging continues while the page just received has at least one store.
                    hasMoreForClickAndCollect.postValue(!localStoresList.isEmpty());
                    ClickAndCollectStoresData clickAndCollectStoresData = this.clickAndCollectStoresData.getValue();
                    // Results are appended only for a load-more, to a copy of the current data. A
                    // fresh search replaces the data with a new object.
                    if (clickAndCollectStoresData != null && loadMoreForClickAndCollect) {
                        List<LocalStore> previousStoresList = clickAndCollectStoresData.getStoresList();
                        // The copy leaves the LiveData's current object unchanged while this runs
                        // on the io scheduler; with 20 cached stores, the new object starts from a
                        // copy of those 20 before the new page is added.
                        clickAndCollectStoresData = new ClickAndCollectStoresData();
                        clickAndCollectStoresData.setStoresList(previousStoresList != null ? new ArrayList<>(previousStoresList) : null);
                        clickAndCollectStoresData.addMoreStores(localStoresList);
                    } else {
                        clickAndCollectStoresData = new ClickAndCollectStoresData();
                        clickAndCollectStoresData.setStoresList(localStoresList);
                    }
                    clickAndCollectStoresData.setClearAction(false);
                    // The search point is saved so loadMoreStoresForClickAndCollect can request
                    // the next page around the same coordinates.
                    clickAndCollectStoresData.setLatLng(new LatLng(latitude, longitude));
                    clickAndCollectStoresListTemp.set(clickAndCollectStoresData);
                    return clickAndCollectStoresData;
                })
                .flatMap(clickAndCollectStoresData -> {
                    if (favoriteStoreId != null && !clickAndCollectStoresData.containStoreWithId(favoriteStoreId)) {
                        return serviceCall.getClickAndCollectStoreById(favoriteStoreId, basketVariantIDs);
                    }
                    return Observable.empty();
                })
                .flatMap(store -> {
                    favoriteStoreHolder.set(new LocalStore(application, store));
                    Double latFavStore = store.getLatitude();
                    Double lngFavStore = store.getLongitude();
                    if (lngFavStore != null && latFavStore != null) {
                        return serviceCall.getStoresForClickAndCollectByCoordinates(latFavStore, lngFavStore, basketVariantIDs, 1, 0, isLaunchedFromCheckout);
                    }
                    return Observable.empty();
                })
                .map(storesResponse -> {
                    // Same rule as the address search: the favorite is skipped only when launched
                    // from checkout and the one-store check at its coordinates finds nothing.
                    if(CollectionUtils.isNotEmpty(storesResponse.getStores()) || !( isLaunchedFromCheckout && CollectionUtils.isEmpty(storesResponse.getStores()))) {
                        clickAndCollectStoresListTemp.set(addFavoriteStoreIfNotExists(clickAndCollectStoresListTemp.get(), favoriteStoreHolder.get()));
                    }

                    return clickAndCollectStoresListTemp.get();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClickAndCollectStoresData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getStoresForCAndC onSubscribe");
                    }

                    @Override
                    public void onNext(ClickAndCollectStoresData clickAndCollectStoresData) {
                        Aoc2Log.d(TAG, "getStoresForCAndC onNext");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "getStoresForCAndC onError");
                        storesCAndCCallback.onGetStoresForCAndCError(e);
                        storesCAndCCallback.onGetStoresForCAndCAny();
                    }

                    @Override
                    public void onComplete() {

                        Aoc2Log.d(TAG, "getStoresForCAndC onComplete");
                        // The cached data is replaced only on completion; after an error the
                        // previous data stays.
                        clickAndCollectStoresData.setValue(clickAndCollectStoresListTemp.get());
                        storesCAndCCallback.onGetStoresForCAndCSuccess(clickAndCollectStoresListTemp.get(),
                                clickAndCollectFavoriteStore, loadMoreForClickAndCollect);
                        storesCAndCCallback.onGetStoresForCAndCAny();

                    }
                });
    }

    /**
     * Marks the favorite and appends it when the list does not already contain it by equals; a
     * null or empty list is replaced by a new list holding just the favorite.
     * clickAndCollectFavoriteStore changes only when the store is appended. Null data is returned
     * unchanged, and favoriteSTore must not be null.
     */
    private ClickAndCollectStoresData addFavoriteStoreIfNotExists(ClickAndCollectStoresData clickAndCollectStoresListData, LocalStore favoriteSTore) {
        if (clickAndCollectStoresListData != null) {
            List<LocalStore> storesList = clickAndCollectStoresListData.getStoresList();
            favoriteSTore.setFavorite(true);
            if (CollectionUtils.isEmpty(storesList)) {
                storesList = new ArrayList<>();
            }
            if (!storesList.contains(favoriteSTore)) {
                storesList.add(favoriteSTore);
                clickAndCollectFavoriteStore = favoriteSTore;
            }
            clickAndCollectStoresListData.setStoresList(storesList);
        }
        return clickAndCollectStoresListData;
    }

    /**
     * Fetches one store with its service details and routes the result to one of the two detail
     * callbacks; storeByIdResponse and previousStore are updated on every success, whichever
     * caller asked.
     */
    private void loadStoreDetailsById(String storeId) {
        serviceCall.getStoreById(storeId)
                .subscribeOn(Schedulers.io())
                .map(storesResponse -> new LocalStoreWithServicesDetails(application, storesResponse))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalStoreWithServicesDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG,"loadStoreDetailsById onSubscribe", false);
                    }

                    @Override
                    public void onNext(LocalStoreWithServicesDetails localStoreWithServicesDetails) {
                        Aoc2Log.d(TAG, "loadStoreDetailsById onNext", false);
                        // Results go to storeDetailsCallBack whenever one is registered. The
                        // click-and-collect callback receives them only if storeDetailsCallBack
                        // is not set.
                        storeByIdResponse.setValue(localStoreWithServicesDetails);
                        if(storeDetailsCallBack != null) {
                            storeDetailsCallBack.onGetStoreDetailsByIdResponse(localStoreWithServicesDetails);
                            storeDetailsCallBack.onStoreDetailsAny();
                        }else if (ClickAndCollectLocalStoreDetailsCallBack != null) {
                            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsByIdResponse(localStoreWithServicesDetails);
                            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsAny();
                        }

                        previousStore = storeId;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadStoreDetailsById onError");
                        if(storeDetailsCallBack != null) {
                            storeDetailsCallBack.onGetStoreDetailsByIdError(e);
                            storeDetailsCallBack.onStoreDetailsAny();
                        }else if(ClickAndCollectLocalStoreDetailsCallBack != null) {
                            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsByIdError(e.getMessage());
                            ClickAndCollectLocalStoreDetailsCallBack.onLocalStoreDetailsAny();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG,"loadStoreDetailsById onComplete", false);
                    }
                });
    }

    /**
     * Two requests in order: the shipment address is set for the basket first, then the basket is
     * patched with the store, and the first response only triggers the second. A failure in the
     * first request skips the patch and goes to onError; success delivers the patched basket, and
     * the Any callback follows completion or error.
     */
    public void setStoreClickAndCollectShipmentAddressAndUpdateBasket(StoreClickAndCollectShipmentAddressCallback storeClickAndCollectShipmentAddressCallback,
                                                                      String basketId,
                                                                      String storeId,
                                                                      StoreClickAndCollectShipmentData storeClickAndCollectShipmentData) {
        serviceCall.setStoreClickAndCollectShipmentAddress( basketId, storeClickAndCollectShipmentData)
                .subscribeOn(Schedulers.io())
                .flatMap(orderDraft -> serviceCall.patchBasketWithStoreClickAndCollectShipmentAddress(basketId, storeId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG,"setStoreClickAndCollectShipmentAddressAndUpdateBasket onSubscribe", false);
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "setStoreClickAndCollectShipmentAddressAndUpdateBasket onNext", false);
                        storeClickAndCollectShipmentAddressCallback.onSettingStoreClickAndCollectShipmentAddressSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "setStoreClickAndCollectShipmentAddressAndUpdateBasket onError");
                        storeClickAndCollectShipmentAddressCallback.onStoreClickAndCollectShipmentAddressFailed(e);
                        storeClickAndCollectShipmentAddressCallback.onSettingStoreClickAndCollectShipmentAddressAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG,"setStoreClickAndCollectShipmentAddressAndUpdateBasket onComplete", false);
                        storeClickAndCollectShipmentAddressCallback.onSettingStoreClickAndCollectShipmentAddressAny();
                    }
                });
    }

    /**
     * Flattens the service folders, keeps only those with a service detail and gathers them into
     * one list; toList emits a single list even when nothing passes the filter, and that list
     * replaces the cache.
     */
    private void loadAllStoresServices() {
        serviceCall.getStoresServices()
                .subscribeOn(Schedulers.io())
                .map(ServicesResponse::getServiceFolders)
                .flatMap(Observable::fromIterable)
                .filter(serviceFolder -> serviceFolder.getCServiceDetail() != null)
                .toList()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ServiceFolder>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG,"loadAllStoresServices onSubscribe", false);
                    }

                    @Override
                    public void onNext(List<ServiceFolder> servicesResponse) {
                        Aoc2Log.d(TAG, "loadAllStoresServices onNext", false);
                        servicesList.setValue(servicesResponse);
                        servicesCallBack.onLoadStoresServicesResponse(servicesResponse);
                        servicesCallBack.onServicesAny();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "loadAllStoresServices onError");
                        servicesCallBack.onLoadAllStoresServicesError(e);
                        servicesCallBack.onServicesAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG,"loadAllStoresServices onComplete", false);
                    }
                });
    }

    /**
     * These getters return the mutable LiveData itself, so callers can both observe and set it.
     */
    public MutableLiveData<List<LocalStore>> getObservableStores() {
        return currentStoresList;
    }

    public MutableLiveData<Boolean> hasMore() {
        return hasMore;
    }

    public MutableLiveData<Boolean> hasMoreForClickAndCollect() {
        return hasMoreForClickAndCollect;
    }

    public MutableLiveData<String> getObservableAddress() {
        return previousAddress;
    }


    /**
     * onGetStoresForCAndCAny follows success and error of both click-and-collect searches and
     * store selection; the selection success and error pair is used only by
     * onStoreForClickAndCollectSelected.
     */
    public interface StoresCAndCCallback {
        void onGetStoresForCAndCSuccess(ClickAndCollectStoresData clickAndCollectStoresListData, LocalStore favoriteStore, boolean loadMore);
        void onGetStoresForCAndCAny();
        void onGetStoresForCAndCError(Throwable throwable);
        void onStoreForClickAndCollectSelectedSuccess(CDeliveryAvailabilityData deliveryAvailabilityData);
        void onStoreForClickAndCollectSelectedError(Throwable throwable);

    }

    /**
     * onStoresAny follows every store response or error here; refreshStoreData is called only by
     * setFavoriteStoreIdInStores.
     */
    public interface StoresCallBack {
        void onStoresResponse(List<LocalStore> responseStoresList, boolean hasMore);

        void onStoresAny();

        void refreshStoreData(List<LocalStore> localStores);

        void onStoresError(Throwable throwable);
    }

    public interface AddressCallBack {

        void onGetAddressLocationFromGoogleMap(LocationFromGoogleResponse locationFromGoogleResponse);

        void onGetAddressLocationError(Throwable throwable);

        void onAddressAny();
    }

    public interface GetAddressFromGoogleMapCallBack {

        void onGetAddressFromGoogleMapSuccess(LocationFromGoogleResponse locationFromGoogleMapResponse);

        void onGetAddressFromGoogleMapError(Throwable throwable);

        void onGetAddressFromGoogleMapAny();
    }

    public interface StoreDetailsCallBack {

        void onGetStoreDetailsByIdResponse(LocalStoreWithServicesDetails details);

        void onStoreDetailsAny();

        void onGetStoreDetailsByIdError(Throwable throwable);
    }
    /**
     * Errors arrive as the exception message, not the throwable.
     */
    public interface ClickAndCollectLocalStoreDetailsCallBack {

        void onLocalStoreDetailsByIdResponse(LocalStore store);

        void onLocalStoreDetailsAny();

        void onLocalStoreDetailsByIdError(String message);
    }

    public interface StoreClickAndCollectDetailsCallBack {

        void onStoreClickAndCollectDetailsSuccess(Store store);

        void onStoreClickAndCollectDetailsAny();

        void onStoreClickAndCollectDetailsFail(String message);
    }

    public interface StoreClickAndCollectShipmentAddressCallback {

        void onSettingStoreClickAndCollectShipmentAddressSuccessful(RemoteBasket remoteBasket);

        void onSettingStoreClickAndCollectShipmentAddressAny();

        void onStoreClickAndCollectShipmentAddressFailed(Throwable throwable);
    }

    public interface ServicesCallBack {

        void onLoadStoresServicesResponse(List<ServiceFolder> serviceFolders);

        void onLoadAllStoresServicesError(Throwable throwable);
        void onServicesAny();
    }

    public interface ServiceDetailCallback {

        void onGetServiceDetailsByIdSuccess(ServiceFolder serviceFolder);

        void onGetServiceDetailsByIdNotFound();
    }

    /**
     * Flags exactly the store whose id matches and clears the flag on all others, so a null id
     * clears every flag; stores must have non-null ids. The list is set again so observers see the
     * change, and the stored search callback, if any, gets refreshStoreData. The click-and-collect
     * list is not touched.
     */
    public void setFavoriteStoreIdInStores(String favoriteStoreId) {
        List<LocalStore> currentStores = currentStoresList.getValue();
        if (currentStores != null && !currentStores.isEmpty()) {
            for (LocalStore store : currentStores) {
                if (store.getId().equals(favoriteStoreId)) {
                    store.setFavorite(true);
                } else {
                    store.setFavorite(false);
                }
            }
        }
        currentStoresList.setValue(currentStoresList.getValue());
        if(storesCallBack != null) {
            storesCallBack.refreshStoreData(currentStoresList.getValue());
        }

    }

    /**
     * True once some search has set the previous coordinates, meaning neither is still
     * Double.MAX_VALUE.
     */
    public boolean isLastPositionStoresListValid(){
        return getPreviousLatitude() != Double.MAX_VALUE && getPreviousLongitude() != Double.MAX_VALUE;
    }

    /**
     * True when the new point is not the Double.MAX_VALUE placeholder and lies closer than
     * DISTANCE_MAX to the last stored device position.
     */
    public boolean isCurrentPositionStoresListValid (LatLng newLatLang) {
        return newLatLang.latitude != Double.MAX_VALUE
                && newLatLang.longitude != Double.MAX_VALUE
                && DistanceUtils.calculateDistance(getMyPositionLatitude(), getMyPositionLongitude(), newLatLang.latitude, newLatLang.longitude) < DISTANCE_MAX;
    }

    /**
     * Converts remote stores to LocalStore and sets each favorite flag against the saved favorite
     * id, read once per call; with no saved id every store is marked not favorite. A match also
     * becomes clickAndCollectFavoriteStore, even during plain store searches.
     */
    private List<LocalStore> getLocalStoresFromRemote(List<fr.valnodor.aoc2.data.stores.remote.Store> stores){
        List<LocalStore> localStoreList = new ArrayList<>();
        String storeId = aoc2SharedPreferences.getMyFavoriteStoreId();
        for (fr.valnodor.aoc2.data.stores.remote.Store store : stores) {
            LocalStore item = new LocalStore(application, store);
            if (storeId != null && storeId.equals(store.getId())) {
                item.setFavorite(true);
                clickAndCollectFavoriteStore = item;
            }
            else {
                item.setFavorite(false);
            }
            localStoreList.add(item);
        }
        return localStoreList;
    }

    /**
     * With null data, findInCache finds nothing and load-more skips its request.
     */
    public void resetClickAndCollectStoresList(){
        clickAndCollectStoresData.setValue(null);

    }

    /**
     * Unlike reset, this publishes a non-null object built with the boolean constructor, so
     * observers receive data rather than null.
     */
    public void clearClickAndCollectStoresList(){
        ClickAndCollectStoresData clickAndCollectStoresListData = new ClickAndCollectStoresData(true);
        clickAndCollectStoresData.setValue(clickAndCollectStoresListData);
    }
}
