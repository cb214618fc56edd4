/*
 * View model for a store detail screen. onViewReady reads the JSON intent arguments and chooses
 * the store id: from the saved favorite when opened from the profile screen, otherwise from the
 * arguments. It then asks the stores repository for details, and the StoreDetailsCallBack methods
 * fill the LiveData fields the view observes. Toggling the favorite writes shared preferences and
 * the repository; for a logged-in user with a loaded User it also calls the customer repository,
 * whose UpdateCallback methods finish that flow. onViewReady must run before any service click,
 * because it creates the Gson instance that the booking code reuses.
 */
package fr.valnodor.aoc2.ui.store.details;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.customers.CustomerRepositoryImpl;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.data.stores.StoresRepository;
import fr.valnodor.aoc2.data.stores.local.BooxieClientData;
import fr.valnodor.aoc2.data.stores.local.ClientData;
import fr.valnodor.aoc2.data.stores.local.LocalStoreWithServicesDetails;
import fr.valnodor.aoc2.data.stores.remote.CServiceDetail;
import fr.valnodor.aoc2.data.stores.remote.StoreOpeningHoursDays;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.data.user.UserViewModel;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.ui.custom.services.thumbnailservice.ServiceThumbnailView;
import fr.valnodor.aoc2.ui.store.StoreCoordinatorImpl;
import fr.valnodor.aoc2.ui.store.main.FromScreen;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.FBAEventsConstants;
import fr.valnodor.aoc2.utils.StoreUtils;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.StringUtils;
import fr.valnodor.aoc2.utils.tracking.treestructure.AccountScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StoreDetailsActivityViewModelImpl extends BaseBottomButtonActivityViewModelImpl<StoreCoordinatorImpl>
        implements StoreDetailsActivityViewModel,
        StoresRepository.StoreDetailsCallBack,
        ServiceThumbnailView.ServiceThumbnailListener,
        CustomerRepositoryImpl.UpdateCallback {
    private static final String TAG = "StoreDetailsActivityViewModelImpl";
    /**
     * Stays null until onViewReady runs; onServiceDetailButtonClicked and getBookingServiceUrl
     * both serialize with it.
     */
    private Gson gson;
    /**
     * Null when neither the saved favorite nor the arguments provide an id. It is also cleared
     * after the favorite is removed from the profile screen, which leaves the screen in its oops
     * state.
     */
    private String storeId;
    private String storeName;
    public MutableLiveData<LocalStoreWithServicesDetails> storeWithServicesDetails = new MutableLiveData<>();
    MutableLiveData<String> storeAddress = new MutableLiveData<>();
    MutableLiveData<String> attentionMessage = new MutableLiveData<>();
    MutableLiveData<String> city = new MutableLiveData<>();
    MutableLiveData<StringData> currentDayState = new MutableLiveData<>();
    MutableLiveData<Boolean> isStoreOpen = new MutableLiveData<>();
    MutableLiveData<StoreUtils.OverviewData> exceptionalOpeningAndClosingDays = new MutableLiveData<>();
    MutableLiveData<List<StoreOpeningHoursDays>> openingHoursDays = new MutableLiveData<>();
    MutableLiveData<Boolean> hasExceptionalOpeningAndClosingDays = new MutableLiveData<>(false);
    MutableLiveData<Boolean> isFavorite = new MutableLiveData<>();
    MutableLiveData<Boolean> showOopsScreen = new MutableLiveData<>(false);
    /**
     * Whether the exceptional-days panel is expanded; only onExpandExceptionalDaysBtnClick flips
     * it.
     */
    boolean expandExceptionalDaysState = false;
    /**
     * Cached so that collapsing the opening-hours list can post the current day's open/closed text
     * again.
     */
    StringData currentDayString = null;
    /**
     * The whole overview object is kept so that expanding the exceptional-days panel can post it
     * again without a new request.
     */
    StoreUtils.OverviewData exceptionalOpeningAndClosingDaysString = null;

    private String fromScreen;

    private final StoresRepository storeRepository;
    private final CustomerRepositoryImpl customerRepositoryImpl;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    private final UserViewModel userViewModel;

    public StoreDetailsActivityViewModelImpl(Application application, StoreCoordinatorImpl coordinator,
                                             StoresRepository storeRepository,
                                             Aoc2SharedPreferences aoc2SharedPreferences, CustomerRepositoryImpl customerRepositoryImpl,
                                             UserViewModelImpl userViewModel) {
        super(application, coordinator);
        this.storeRepository = storeRepository;
        this.customerRepositoryImpl = customerRepositoryImpl;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.userViewModel = userViewModel;
    }

    @Override
    public void onViewReady(String intentArgsAsJson) {
        gson = new Gson();
        // The arguments are a flat string map; only the "storeName", "fromScreen" and "storeId"
        // keys are read.
        Map<String, String> receivedIntentArgs = gson.fromJson(intentArgsAsJson, new TypeToken<Map<String, String>>() {
        }.getType());
        this.storeName = receivedIntentArgs.get("storeName");
        this.fromScreen = receivedIntentArgs.get("fromScreen");
        // The profile screen passes no store id, so the id saved as favorite in preferences is
        // shown instead.
        if (FromScreen.FROM_RN_PROFILE.getValue().equals(fromScreen)) {
            this.storeId = aoc2SharedPreferences.getMyFavoriteStoreId();
        } else {
            this.storeId = receivedIntentArgs.get("storeId");
        }

        if (storeId != null) {
            // Compared with the saved favorite so the star state and the title are right before
            // the details arrive.
            isFavorite.setValue(storeId.equals(aoc2SharedPreferences.getMyFavoriteStoreId()));
            bottomButtonText.setValue(R.string.store_services_cta);
            // The wait overlay stays up until the repository calls onStoreDetailsAny.
            showWaitBlack(true);
            storeRepository.getStoreDetails(this, storeId);

            // The favorite-store title is used when this store is the favorite or when no name was
            // passed; otherwise the store name is the title.
            if (storeName != null) {
                if (Boolean.TRUE.equals(isFavorite.getValue())) {
                    toolbarTitleRes.setValue(R.string.my_account_favorite_shop);
                } else {
                    toolbarTitle.setValue(storeName);
                }
            } else toolbarTitleRes.setValue(R.string.my_account_favorite_shop);

        } else {
            // With no id there is nothing to load, so the screen shows the oops state with an "add
            // store" bottom button.
            showOopsMessage();
        }

        // Runs whether or not an id was found; it only records tracking when the screen was opened
        // from the profile.
        trackFbaTreeStructureFavoriteStore();
    }

    private void trackFbaTreeStructureFavoriteStore() {
        if (FromScreen.FROM_RN_PROFILE.getValue().equals(fromScreen)) {
            AccountScreenData fbaTreeStructureInfo = new AccountScreenData(
                    TreeStructure.MyAccount, null,
                    "my parameters",
                    "my favorite stores");

            trackFbaTreeStructureInfo(fbaTreeStructureInfo);
        }
    }

    @Override
    public void onClickOnAddToFavorites(View view) {
        String storeIdToSave = null; // case to delete favorite store

        // Branches on the state before the click; the flag itself is inverted only at the end of
        // the method.
        if (isFavorite != null && isFavorite.getValue() != null && isFavorite.getValue()) {
            //delete favorite store
            aoc2SharedPreferences.setMyFavoriteStore(null);
            aoc2SharedPreferences.setMyFavoriteStoreName(null);
            storeRepository.setFavoriteStoreIdInStores(null);

            //set toolbar title
            toolbarTitle.setValue(storeName);

            //compare from current screen or not && if user is logged in or not
            if (!aoc2SharedPreferences.isUserLoggedIn() && FromScreen.FROM_RN_PROFILE.getValue().equals(fromScreen))
                showOopsMessage();
        } else {
            // Only this branch sets an id, so the remote update below sends null when the favorite
            // was removed.
            storeIdToSave = storeId;
            aoc2SharedPreferences.setMyFavoriteStore(storeId);
            if (storeName != null) {
                aoc2SharedPreferences.setMyFavoriteStoreName(storeName);
            }
            storeRepository.setFavoriteStoreIdInStores(storeId);
            //set toolbar title
            toolbarTitleRes.setValue(R.string.my_account_favorite_shop);
        }

        // The remote update needs both a login and a loaded User; otherwise the change stays in
        // preferences and the stores repository only.
        if (aoc2SharedPreferences.isUserLoggedIn()) {
            User user = userViewModel.getObservableUser().getValue();
            if (user != null) {
                // The overlay shown here is hidden by onAny once the customer repository answers.
                showWaitBlack(true);
                customerRepositoryImpl.updateUserFavoriteStore(this, user.getCustomerId(), storeIdToSave);
            }
        }

        // Inverted last so that everything above reads the state as it was when the user clicked.
        isFavorite.setValue(!isFavorite.getValue());
    }

    @Override
    public void onClickOnCall(View view) {
        // requireNonNull throws if the details have not arrived yet. The call and its tracking
        // event happen only for a filled phone number.
        String phoneNumber = Objects.requireNonNull(storeWithServicesDetails.getValue()).getPhone();
        if (StringUtils.isFilled(phoneNumber)) {
            processStoreActionFBAEvent(FBAEventsConstants.StoreActionType.CALL.getStoreActionTypeName());
            coordinator.callPhoneNumber(view.getContext(), phoneNumber);
        }
    }

    @Override
    public void onClickOnMapDirection(View view) {
        // Navigation runs first, and the itinerary event is logged after it.
        coordinator.mapDirection(view.getContext(), Objects.requireNonNull(storeWithServicesDetails.getValue()));
        processStoreActionFBAEvent(FBAEventsConstants.StoreActionType.ITINERARY.getStoreActionTypeName());
    }

    @Override
    public void onGetStoreDetailsByIdResponse(LocalStoreWithServicesDetails storeWithServicesAndDetails) {
        // On a null response the detail fields keep their earlier values, but
        // storeWithServicesDetails below is still set to null.
        if (storeWithServicesAndDetails != null) {

            this.storeAddress.setValue(storeWithServicesAndDetails.getAddress1AndAddress2());
            this.city.setValue(storeWithServicesAndDetails.getCity());

            StoreUtils.OverviewData overviewData = storeWithServicesAndDetails.getOverviewStoreData();
            this.isStoreOpen.setValue(overviewData.isOpen());
            this.currentDayString = overviewData.getOpenCloseDesc();
            this.currentDayState.setValue(currentDayString);
            this.exceptionalOpeningAndClosingDaysString = overviewData;
            // Exceptional days exist when either the exceptional-closed or the exceptional-open
            // data is non-null.
            this.hasExceptionalOpeningAndClosingDays.setValue(exceptionalOpeningAndClosingDaysString.exceptionalClosed != null || exceptionalOpeningAndClosingDaysString.exceptionalOpen != null);
            // The attention message is shown only for the "IT" market; in other markets it keeps
            // its previous value.
            if (storeWithServicesAndDetails.getAttentionMessage() != null && MarketConfig.getMarket().equals("IT")) {
                this.attentionMessage.setValue(storeWithServicesAndDetails.getAttentionMessage());
            }
        }
        Aoc2Log.d(TAG, "Store details received");
        this.storeWithServicesDetails.setValue(storeWithServicesAndDetails);
    }

    @Override
    public void onGetStoreDetailsByIdError(Throwable throwable) {
        // Only shows the error screen; the wait overlay is hidden separately in onStoreDetailsAny.
        showOopsScreen.setValue(true);
    }

    @Override
    public void onStoreDetailsAny() {
        // Hides the overlay that onViewReady showed before requesting details.
        showWaitBlack(false);
    }

    @Override
    public void onServiceDetailButtonClicked(CServiceDetail serviceDetail) {
        // A non-null URL means booking through the internal browser; null falls back to the native
        // service screen.
        String url = getBookingServiceUrl(serviceDetail);
        if (url != null) {
            InternalBrowserData internalBrowserData = new InternalBrowserData("booking", url, null);
            String jsonArgs = gson.toJson(internalBrowserData);
            // The coordinator gets the login state, the booking key and the browser arguments as
            // JSON, so it can ask for login before opening the page.
            coordinator.requestLoginAndRedirectToNextScreen(aoc2SharedPreferences.isUserLoggedIn(), AppCoordinatorImpl.BOOKING_KEY, jsonArgs);
        } else {
            coordinator.goToServiceDetailActivity(serviceDetail.getServiceId());
        }
    }

    /**
     * Toggles between the saved overview data and null. If details have not arrived yet, the first
     * click posts null but still marks the panel as expanded.
     */
    public void onExpandExceptionalDaysBtnClick() {
        if (!expandExceptionalDaysState) {
            this.exceptionalOpeningAndClosingDays.setValue(exceptionalOpeningAndClosingDaysString);
            expandExceptionalDaysState = true;
        } else {
            this.exceptionalOpeningAndClosingDays.setValue(null);
            expandExceptionalDaysState = false;
        }
    }

    public void onExpandOpeningHoursDaysBtnClick() {
        // A null list means the panel is collapsed. Expanding loads the list from the received
        // details; collapsing clears it and restores the current day's text.
        if (this.openingHoursDays.getValue() == null) {
            LocalStoreWithServicesDetails storeWithServiceAndDetails = storeWithServicesDetails.getValue();
            if (storeWithServiceAndDetails != null) {
                this.openingHoursDays.setValue(storeWithServiceAndDetails.getOpeningHoursDaysList());
            }
        } else {
            this.openingHoursDays.setValue(null);
            this.currentDayState.setValue(currentDayString);
        }
    }

    @Override
    public void onBottomButtonClicked() {
        // Passes this view model and the current id, which may be null in the oops state, to the
        // coordinator.
        coordinator.onStoreDetailsBottomBtnClicked(this, storeId);
    }


    @Override
    public void onUpdateUserFavoriteStoreSuccess(String favoriteStoreId) {
        // The shared user model is updated only when the favorite flag has a value.
        if (isFavorite.getValue() != null) {
            userViewModel.updateUserFavoriteStore(favoriteStoreId);
        }
        // Removing the favorite from the profile screen leaves nothing to display, so the id is
        // dropped and the oops state is shown.
        if (FromScreen.FROM_RN_PROFILE.getValue().equals(fromScreen) && favoriteStoreId == null) {
            this.storeId = null;
            showOopsMessage();
        }
    }

    @Override
    public void onUpdateUserFavoriteStoreError(Throwable throwable) {

    }

    @Override
    public void onAny() {
        // Hides the overlay shown in onClickOnAddToFavorites after the favorite update completes.
        showWaitBlack(false);
    }


    /**
     * Sets the oops flag and the favorite-store title, and relabels the bottom button as "add
     * store".
     */
    private void showOopsMessage() {
        showOopsScreen.setValue(true);
        toolbarTitleRes.setValue(R.string.my_account_favorite_shop);
        bottomButtonText.setValue(R.string.favourite_store_add_store);
    }

    private void processStoreActionFBAEvent(String type) {
        // The shared map is cleared first, so each store_action event carries only its own
        // action_type.
        fbaEventsMap.clear();
        fbaEventsMap.put("action_type", type);
        fbaEvents.setValue(new FBAEvents("store_action", fbaEventsMap));
    }

    private String getBookingServiceUrl(CServiceDetail serviceDetail) {
        // Booxie booking is used only when Booxie is activated, appointments are displayed and the
        // user is logged in; the user's contact details are then sent with the request.
        if (aoc2SharedPreferences.isBooxieActivated()
                && aoc2SharedPreferences.isAppointmentDisplayed()
                && aoc2SharedPreferences.isUserLoggedIn()) {
            // Booxie
            User user = userViewModel.getUser();
            ClientData clientData = new ClientData(user.getEmail(), user.getFirstName(), user.getLastName(), user.getPhoneMobile());
            BooxieClientData gsonBooxieClientData = new BooxieClientData(clientData);
            String clientDataAsJson = gson.toJson(gsonBooxieClientData);
            // The JSON is Base64-encoded without line breaks, then URL-escaped and appended as the
            // "user" query parameter.
            String clientDataEncoded = Base64.encodeToString(clientDataAsJson.getBytes(), Base64.NO_WRAP);
            // A popin URL such as ".../book?s=1" becomes ".../book?s=1&user=<encoded data>"; the
            // data is appended after "&".
            return serviceDetail.getBookingServicesPopinUrl() + "&user=" + Uri.encode(clientDataEncoded);
        } else {
            // Returns the plain booking URL; a null here sends the click to the service detail
            // screen.
            return serviceDetail.getBookingServicesUrl();
        }
    }
}
