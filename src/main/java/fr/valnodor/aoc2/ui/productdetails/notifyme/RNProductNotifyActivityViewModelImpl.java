/*
 * View model for the React Native notify-me screen. `onViewReady` reads the email and variant id
 * from the launch JSON. `performAction` handles the notify action by asking the repository to
 * register an email for that variant, with this object as the callback. Repository results are
 * answered through the bridge callback saved by the latest `performAction`. So `onViewReady` must
 * run before `performAction` (to set `variantId`), and `performAction` before any result callback
 * (to set `bridgeHandler`). `getRNData` hands the logged-in customer to the React Native side.
 */
package fr.valnodor.aoc2.ui.productdetails.notifyme;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

public class RNProductNotifyActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNNotifyMeCoordinatorImpl> implements RNProductNotifyMeActivityViewModel, ProductDetailsRepository.NotifyMeCallBack {

    private final ProductDetailsRepository productDetailsRepository;
    private final Gson gson;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    /**
     * Set from the launch params in `onViewReady` and read on every notify action.
     */
    private String variantId;
    private String userEmail;
    private static final String TAG = RNProductNotifyActivityViewModelImpl.class.getSimpleName();

    public RNProductNotifyActivityViewModelImpl(Application application, ProductDetailsRepository productDetailsRepository, RNNotifyMeCoordinatorImpl coordinator, SettingsConfigurationRepository settingsConfigurationRepository, MarketConfig marketConfig, Aoc2SharedPreferences aoc2SharedPreferences, SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository,siteConfigurationRepository);
        this.productDetailsRepository = productDetailsRepository;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        gson = new Gson();
        Aoc2Log.d(TAG, "in RNProductNotifyMeActivityViewModelImpl");
    }

    @Override
    public void onViewReady(String params) {
        super.onViewReady();
        RNNotifyMeData rnNotifyMeData = gson.fromJson(params, RNNotifyMeData.class);
        userEmail = rnNotifyMeData.getEmail();
        variantId = rnNotifyMeData.getVariantId();
        super.setRNViewBundle();
    }

    @Override
    public void performAction(String actionName, String params, Callback bridgeHandler) {
        // Saved so that the asynchronous repository callbacks reply to this action. Each later
        // call replaces it.
        this.bridgeHandler = bridgeHandler;
        Map<String, String> userDetails = gson.fromJson(params, new TypeToken<Map<String, String>>() {
        }.getType());
        // The email submitted comes from this action's "mail" entry, not from the `userEmail`
        // field read at launch.
        String userEmail = userDetails.get("mail");
        // Any other action name is ignored, and no reply is sent through the bridge.
        if (actionName.equals(RNActionNames.NOTIFY.getActionName())) {
            productDetailsRepository.submitToBeNotifiedUserEmail(this, variantId, userEmail);
        }
    }

    @Override
    public void pop() {
        coordinator.onNotifyMeEnded(this);
    }

    @Override
    protected Object getRNData() {
        Map<String, Object> responseMap = new HashMap<>();
        // A logged-in user is sent as a map with a single "customer" entry. Otherwise the base
        // class supplies the data.
        if (aoc2SharedPreferences.isUserLoggedIn()) {
            responseMap.put("customer", aoc2SharedPreferences.getAuthenticatedUser());
            return responseMap;
        } else {
            return super.getRNData();
        }
    }

    @Override
    public void onAnyNotifyMe() {

    }

    @Override
    public void onNotifyMeSuccess() {
        // On success the React Native side receives the JSON `{"result":"success"}`.
        Map<String, String> responseMap = new HashMap<>();
        responseMap.put("result", "success");
        bridgeHandler.invoke(gson.toJson(responseMap));
    }

    @Override
    public void onNotifyMeGenericError(Throwable throwable) {
        // The error's HTTP status code is sent to the React Native side as an internal error with
        // an empty message.
        RnError rnError = new RnError(((HttpException) throwable).code(), "", RnError.Type.INTERNAL);
        bridgeHandler.invoke(gson.toJson(rnError));
    }

    @Override
    public void onNotifyMeAlreadyRegisteredError(Throwable throwable) {
        RnError rnError = new RnError(((HttpException) throwable).code(), "", RnError.Type.INTERNAL);
        bridgeHandler.invoke(gson.toJson(rnError));
        // Same reply as the generic error, plus a toast telling the user the email is already
        // registered.
        showToast("Client already registered for this product");
    }

    @Override
    protected String getRNScreenName() {
        return "shop.notifyme";
    }
}
