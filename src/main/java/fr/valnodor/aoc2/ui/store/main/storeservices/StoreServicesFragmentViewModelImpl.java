/*
 * Loads the store's service folders once, when constructed, and turns the repository callbacks
 * into LiveData for the services fragment: the folder list, a background image list with one entry
 * per folder in the same order, dialogs and navigation requests. It also serves as the fragment's
 * swipe listener, turning each selected page into a swipe_service analytics event, and as the
 * pager adapter's listener for the details button.
 */
package fr.valnodor.aoc2.ui.store.main.storeservices;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.remote.CServiceDetail;
import fr.valnodor.aoc2.data.stores.remote.ServiceFolder;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.store.main.StoreServicesListener;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.FBAEventsConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class StoreServicesFragmentViewModelImpl extends BaseStoreFragmentViewModelImpl implements StoreServicesFragmentViewModel
        , StoresRepository.ServicesCallBack
        , StoreServicesListener
        , ServicesViewPagerAdapter.OnStoresServicesViewPagerAdapterListener {

    private static final String TAG = "StoreServicesFragmentViewModelImpl";

    public MutableLiveData<List<ServiceFolder>> storesServicesList = new MutableLiveData<>();
    /**
     * The fragment indexes this by pager position, so it must keep the same length and order as
     * storesServicesList.
     */
    public MutableLiveData<List<String>> backgroundList = new MutableLiveData<>();
    //ViewModel for Store Services Fragment View
    MutableLiveData<String> mTitle = new MutableLiveData<>();
    MutableLiveData<String> goToServiceDetailsId=new MutableLiveData<>();

    /**
     * Prefixes the title, so setIndex("abc") yields "section abc".
     */
    private final LiveData<String> mText = Transformations.map(mTitle, input -> "section " + input);
    private final String hubUrlService;

    private final SettingsConfigurationRepository settingsConfigurationRepository;


    public StoreServicesFragmentViewModelImpl(StoresRepository storesRepository
            , SettingsConfigurationRepository settingsConfigurationRepository
            , Aoc2SharedPreferences aoc2SharedPreferences) {
        this.storesRepository=storesRepository;
        // Read once here; getServiceImageUrl always uses this stored value.
        this.hubUrlService = aoc2SharedPreferences.getHubUrlService();
        this.settingsConfigurationRepository = settingsConfigurationRepository;
        // Loading starts as soon as the view model is created; results arrive through
        // onLoadStoresServicesResponse or onLoadAllStoresServicesError.
        loadAllStoresServices();

    }

    @Override
    public void setIndex(String index) {
        mTitle.setValue(index);
    }

    @Override
    public LiveData<String> getText() {
        return mText;
    }

    private void loadAllStoresServices() {
        storesRepository.loadStoresServices(this);
    }

    @Override
    public void onLoadStoresServicesResponse(List<ServiceFolder> storesServices) {
        Aoc2Log.d(TAG, "onLoadStoresServicesResponse success");
        storesServicesList.setValue(storesServices);
        List<String> backgroundList = new ArrayList<>();
        // A null or empty response yields an empty background list. For each folder the configured
        // slider image comes first, then the folder's own background image when it has service
        // details, then the placeholder asset name; a null folder id throws here.
        if (storesServices != null && !storesServices.isEmpty()) {
            for (ServiceFolder currentServiceFolderResponse : storesServices) {
                String requiredBackgroundUrl = getServiceImageUrl(Objects.requireNonNull(currentServiceFolderResponse.getId()));
                if (requiredBackgroundUrl != null) {
                    backgroundList.add(requiredBackgroundUrl);
                } else if (currentServiceFolderResponse.getCServiceDetail() != null) {
                    String defaultBackgroundImageUrl = currentServiceFolderResponse.getBackgroundImage();
                    backgroundList.add(defaultBackgroundImageUrl);
                } else {
                    backgroundList.add("src_assets_images_product_placeholder");
                }
            }
        }

        this.backgroundList.setValue(backgroundList);
    }

    @Override
    public void onServicesAny() {
        showWait(false);
    }

    private String getServiceImageUrl(String serviceId) {
        // Example: id "hair-care" becomes the key SERVICE_HAIR_CARE_SERVICE_SLIDER, and a
        // configured value "img/a.jpg" is returned as hubUrlService + "/img/a.jpg". A missing or
        // empty value returns null.
        String serviceIdNormalized = "SERVICE_"
                + serviceId.toUpperCase(Locale.ROOT).replace("-", "_")
                + "_SERVICE_SLIDER";
        Aoc2Log.d("services_keys", serviceIdNormalized);
        String requiredBackgroundUrl = settingsConfigurationRepository.getLocalConfigValue(serviceIdNormalized);
        if (requiredBackgroundUrl != null && requiredBackgroundUrl.length() > 0) {
            return hubUrlService + "/" + requiredBackgroundUrl;
        } else {
            return null;
        }
    }

    @Override
    public void onDiscoverServiceDetailsButtonClicked(String serviceId) {
        goToServiceDetailsId.setValue(serviceId);
    }

    @Override
    public void onSwipeOnServicePicture(int pageIndex) {
        processSwipeOnServiceFBAEvent(pageIndex);
    }

    /**
     * This method set values to FBA
     * @param pageIndex Page position index
     */
    private void processSwipeOnServiceFBAEvent(int pageIndex) {
        // Does nothing before the list has loaded or when the swiped folder has no service
        // details; otherwise the shared fbaEventsMap is cleared and refilled before the event is
        // posted.
        if (storesServicesList.getValue() != null){
            CServiceDetail cServiceDetail=storesServicesList.getValue().get(pageIndex).getCServiceDetail();
            if (cServiceDetail == null) {
                return;
            }
            fbaEventsMap.clear();
            // Page index 0 of 5 folders is reported as "1/5".
            fbaEventsMap.put("service_number", (pageIndex + 1) + "/" + storesServicesList.getValue().size());
            fbaEventsMap.put("service_name", storesServicesList.getValue().get(pageIndex).getCServiceDetail().getName());
            // Bookable services are tagged as booking, all others as discover.
            if (cServiceDetail.getBookable()){
                fbaEventsMap.put("service_action", FBAEventsConstants.ServiceType.BOOKING.getServiceTypeName());
            }else{
                fbaEventsMap.put("service_action", FBAEventsConstants.ServiceType.DISCOVER.getServiceTypeName());
            }
            fbaEvents.setValue(new FBAEvents("swipe_service",fbaEventsMap));
        }
    }

    @Override
    public void onLoadAllStoresServicesError(Throwable throwable) {
        // The services could not be loaded: the customer is told so.
        dialog.setValue(new Dialog.Builder().messageRes(R.string.technical_error).showButtons(1).build());
    }

}
