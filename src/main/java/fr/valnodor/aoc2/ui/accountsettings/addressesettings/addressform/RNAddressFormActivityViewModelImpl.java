/*
 * Drives the address form's React Native screen. onViewReady parses the launch params into
 * formData, which getRNData hands to the screen. push keeps the JS callback under its route before
 * it opens the map or a city / area list, and onAddressPicked, called from the activity's
 * onActivityResult, fetches that callback back with the value picked. A save calls the repository.
 * On success, it may also set the basket's shipping or billing address, and every outcome of that
 * step ends in onAddressSaved. The cities field links a city-list push to the later area-list
 * push, and savedAddress links a save to the end of its basket step.
 */
package fr.valnodor.aoc2.ui.accountsettings.addressesettings.addressform;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.local.CityParams;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.local.LocationParams;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.AddressAreasResponse;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.AddressCitiesResponse;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNEditUserAddress;
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesRepositoryImpl;
import fr.valnodor.aoc2.ui.store.main.FromScreen;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * What the address form's JS asks: save a new address (ADD) or an edited one (UPDATE_INFOS, with
 * the id that it had), the market's city / district / area suggestions (CITY_SUGGESTION), and the
 * map and the city / area lists, whose pick goes to the callback of the JS's push.
 */
public class RNAddressFormActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNAccountSettingsCoordinatorImpl>
        implements RNAccountSettingsRepository.SaveUserAddressCallBack, RNAccountSettingsRepository.AddressSuggestionsCallBack,
        RNShippingAddressesRepositoryImpl.ShippingAddressesCallback, RNAccountSettingsRepository.SetUserInvoiceAddressesCallBack {
    /**
     * Log tag for the failures logged by the suggestion and basket-step callbacks.
     */
    private static final String TAG = RNAddressFormActivityViewModelImpl.class.getSimpleName();

    /**
     * One Gson instance, used for every parse of JS params and every JSON answer.
     */
    private final Gson gson = new Gson();
    private final RNAccountSettingsRepository rnAccountSettingsRepository;
    private final RNShippingAddressesRepositoryImpl rnShippingAddressesRepository;
    /** The JS's data: the params of the screen that opened the form and that screen (its FromScreen value). */
    private Map<String, Object> formData = new HashMap<>();
    /** The cities of the last city list, whose values the area list is asked with. */
    private AddressCitiesResponse cities;
    /**
     * JSON of the last address saved, set before any basket step so onAddressSaved can still send
     * it once that asynchronous step answers.
     */
    private String savedAddress;

    public RNAddressFormActivityViewModelImpl(Application application,
                                              RNAccountSettingsRepository rnAccountSettingsRepository,
                                              RNAccountSettingsCoordinatorImpl coordinator,
                                              RNShippingAddressesRepositoryImpl rnShippingAddressesRepository,
                                              SettingsConfigurationRepository settingsConfigurationRepository,
                                              MarketConfig marketConfig,
                                              SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.rnAccountSettingsRepository = rnAccountSettingsRepository;
        this.rnShippingAddressesRepository = rnShippingAddressesRepository;
    }

    @Override
    protected String getRNScreenName() {
        return RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_FORM;
    }

    /**
     * With null params, formData stays an empty map, so "fromScreen" is null and a save takes the
     * plain path with no basket step.
     */
    @Override
    public void onViewReady(String params) {
        if (params != null) {
            // Gson parses into Map<String, Object>, so nested JSON values become Gson's generic
            // types rather than typed objects.
            formData = gson.fromJson(params, new TypeToken<Map<String, Object>>() {}.getType());
        }
        setRNViewBundle();
    }

    @Override
    protected Object getRNData() {
        // Returns the map itself, so what the screen gets is exactly what onViewReady parsed.
        return formData;
    }

    @Override
    public void push(String routeName, String params, Callback callback) {
        // The callback is stored before the map opens, because the activity's onActivityResult
        // (request 582) calls onAddressPicked with this route to find it.
        if (routeName.equals(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESS_MAP)) {
            storeCallback(routeName, callback);
            coordinator.onAddressMapClicked();
        } else if (routeName.equals(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_CITY)) {
            // The JS gives the cities ({"cities": [{"label", "value"}]}); the list shows their labels.
            cities = gson.fromJson(params, AddressCitiesResponse.class);
            // Stored before the list opens, so the pick returned through request 587 finds its
            // callback. The cities field stays set for the area push that follows.
            storeCallback(routeName, callback);
            pushLocations(LocationParams.LocationType.CITY, cities.toStringListOfCities());
        } else if (routeName.equals(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_AREA)) {
            // The JS gives the city chosen (its label); its areas are asked for with its value.
            String label = gson.fromJson(params, CityParams.class).getSelectedCity();
            storeCallback(routeName, callback);
            // A null callback marks this as the area-list request: onAddressSuggestionsSuccessful
            // then opens the area list instead of answering the JS. If no city list was pushed
            // before, cities is null and the label itself is sent.
            rnAccountSettingsRepository.getAddressSuggestions(this, cities != null ? cities.getCityValueByLabel(label) : label, null);
        } else {
            // Any other route goes to the base class's push.
            super.push(routeName, params, callback);
        }
    }

    private void pushLocations(LocationParams.LocationType type, List<String> locations) {
        // Only CITY maps to the city route; any other type, such as AREA, opens the area list.
        String routeName = type == LocationParams.LocationType.CITY ? RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_CITY
                : RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_AREA;
        // The list activity gets {"locations": LocationParams} as its params.
        coordinator.pushNewActivity(routeName, gson.toJson(Collections.singletonMap("locations", new LocationParams(type, locations))));
    }

    /** What the screen pushed as routeName handed back (null: nothing picked), for the JS that pushed it. */
    public void onAddressPicked(String routeName, String picked) {
        // The lookup runs even when nothing was picked. With picked null (a list left with back,
        // so no Intent data), the callback is not invoked.
        Callback callback = getNextCallback(routeName);
        if (callback != null && picked != null) {
            invoke(callback, picked);
        }
    }

    @Override
    public void performAction(String action, String params, Callback handlerCallback) {
        // Every action replaces bridgeHandler, including any action this method ignores.
        this.bridgeHandler = handlerCallback;
        String customerId = aoc2SharedPreferences.getCustomerId();
        boolean added = RNActionNames.ADD.getActionName().equals(action);
        if (added || RNActionNames.UPDATE_INFOS.getActionName().equals(action)) {
            // ADD sends a bare RNUserAddress, wrapped here with a null old id. UPDATE_INFOS sends
            // the address together with the id it had.
            RNEditUserAddress edit = added ? new RNEditUserAddress(gson.fromJson(params, RNUserAddress.class), null)
                    : gson.fromJson(params, RNEditUserAddress.class);
            // Without a customer id or a parsed address, the repository is not called and the
            // overlay is not shown: the JS gets a 500 NATIVE error straight away.
            if (customerId != null && edit.getAddress() != null) {
                showWaitBlack(true);
                rnAccountSettingsRepository.saveUserAddress(this, customerId, edit.getOldAddressId(), edit.getAddress(), handlerCallback);
            } else {
                onSavingUserAddressFailed(new RnError(500, "Null Customer ID or address", RnError.Type.NATIVE), handlerCallback);
            }
        } else if (RNActionNames.CITY_SUGGESTION.getActionName().equals(action)) {
            Map<String, String> place = gson.fromJson(params, new TypeToken<Map<String, String>>() {}.getType());
            // Romanian markets key the place by "county", others by "city". For example, {"city":
            // "A"} on another market asks for the suggestions of "A". A missing key sends null.
            // The callback is passed on, so the result goes back to the JS.
            rnAccountSettingsRepository.getAddressSuggestions(this, place.get(MarketConfig.isROMarket() ? "county" : "city"), handlerCallback);
        }
    }

    @Override
    public void pop() {
        // Back from the form ends it through the same coordinator call as a finished save.
        coordinator.onAddressFormEnded(this);
    }

    @Override
    public void onSavingUserAddressAny() {
        // Hides the overlay shown before saveUserAddress.
        showWaitBlack(false);
    }

    @Override
    public void onSavingUserAddressSuccessful(RNUserAddress address, Callback handlerCallback) {
        savedAddress = gson.toJson(address);
        // Without a basket view model, or with no remote basket, the address is only saved.
        RemoteBasket basket = basketViewModel != null ? basketViewModel.getRemoteBasket() : null;
        Object fromScreen = formData.get("fromScreen");
        // A checkout step uses the address saved as it uses one chosen: the basket's shipping or
        // billing address.
        if (basket != null && FromScreen.FROM_SHIPPING.getValue().equals(fromScreen)) {
            // Both the success and the failure of this step, and of the billing one below, end in
            // onAddressSaved.
            rnShippingAddressesRepository.setShippingAddresses(this, basket.getBasketId(), address.getAddressId(), handlerCallback);
        } else if (basket != null && FromScreen.FROM_BILLING.getValue().equals(fromScreen)) {
            rnAccountSettingsRepository.setUserInvoiceAddress(this, basket.getBasketId(), address.getAddressId(), handlerCallback);
        } else {
            onAddressSaved(handlerCallback);
        }
    }

    /** The JS gets the address saved, and the form closes: the screen under it shows its list again. */
    private void onAddressSaved(Callback handlerCallback) {
        // The JS gets the address before the form closes.
        invoke(handlerCallback, savedAddress);
        coordinator.onAddressFormEnded(this);
    }

    @Override
    public void onSavingUserAddressFailed(RnError rnError, Callback handlerCallback) {
        // Only the JS is told: the form stays open.
        invoke(handlerCallback, rnError.toJson());
    }

    @Override
    public void onAddressSuggestionsSuccessful(Object suggestions, Callback handlerCallback) {
        // No callback: the areas asked for by the area list, which shows them.
        if (handlerCallback != null) {
            // CITY_SUGGESTION results go back to the JS as JSON, whatever their type.
            invoke(handlerCallback, gson.toJson(suggestions));
        } else if (suggestions instanceof AddressAreasResponse && ((AddressAreasResponse) suggestions).getAreas() != null) {
            // Only an AddressAreasResponse with a non-null areas list opens the area list. Any
            // other answer to the area request opens nothing, and the stored callback is not
            // invoked here.
            pushLocations(LocationParams.LocationType.AREA, ((AddressAreasResponse) suggestions).getAreas());
        }
    }

    @Override
    public void onAddressSuggestionsFailed(Throwable e, Callback handlerCallback) {
        Aoc2Log.e(TAG, e.getMessage());
        // For example, an HTTP 404 gives code 404, while a network error without an HTTP status
        // gives 500.
        int code = e instanceof HttpException ? ((HttpException) e).code() : 500;
        // A null callback means the failed request was the area-list one, so the error goes to the
        // callback stored for the area route.
        invoke(handlerCallback != null ? handlerCallback : getNextCallback(RNAccountSettingsCoordinatorImpl.ACCOUNT_ADDRESS_SELECT_AREA),
                new RnError(code, e.getMessage(), RnError.Type.NATIVE).toJson());
    }

    // A basket step that fails leaves the address saved: the step's list shows it, to be chosen there.

    @Override
    public void onSettingShipmentAddressSuccessful(Callback handlerCallback) {
        onAddressSaved(handlerCallback);
    }

    @Override
    public void onSettingShipmentAddressFailed(Throwable e, Callback handlerCallback) {
        // The failure is only logged, and the flow then goes on as on success.
        Aoc2Log.e(TAG, String.valueOf(e));
        onAddressSaved(handlerCallback);
    }

    /**
     * Nothing to do here: the success and failure methods handle the outcome.
     */
    @Override
    public void onSettingShipmentAddressAny() {
    }

    @Override
    public void onSettingUserInvoiceAddressSuccessful(String jsonToReturn, Callback handlerCallback) {
        onAddressSaved(handlerCallback);
    }

    @Override
    public void onSettingUserInvoiceAddressFailed(Throwable t, Callback handlerCallback) {
        // Logged only, then the same path as success.
        Aoc2Log.e(TAG, t.getMessage());
        onAddressSaved(handlerCallback);
    }

    /**
     * Nothing to do here, as for the shipping step.
     */
    @Override
    public void onSettingUserInvoiceAddressAny() {
    }
}
