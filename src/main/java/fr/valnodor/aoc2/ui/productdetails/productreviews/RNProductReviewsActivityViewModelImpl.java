/*
 * Drives the main reviews screen. It parses the launch JSON for the product master id, exposes
 * that id to the React Native view and answers bridge requests. A load action sends paging,
 * ordering and filter values, plus the stored passkey, to ProductReviewsRepository. The repository
 * reports back through the ReviewsCallBack methods, and response JSON is passed straight to the
 * bridge callback. A push to "reviews.form" goes through a login request, and onUserChanged
 * resumes the pending screen once a user is logged in.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData;
import fr.valnodor.aoc2.data.profile.NextScreenData;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.react.data.pdpreviews.RNPdpReviewsParams;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.HashMap;
import java.util.Map;

public class RNProductReviewsActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl> implements RNProductReviewsActivityViewModel, ProductReviewsRepository.ReviewsCallBack {

    private static final String TAG = RNProductReviewsActivityViewModelImpl.class.getSimpleName();
    /**
     * Raw launch JSON, kept so that each route pushed from this screen gets the same initial data.
     */
    private String rnReviewsInitialDataJson;
    private final ProductReviewsRepository productReviewsRepository;
    /**
     * Stays null until onViewReady has run.
     */
    private String productMasterId;
    /**
     * Read once at construction, so a passkey stored later is not seen by this instance.
     */
    private final String bazarVoicePasskey;

    public RNProductReviewsActivityViewModelImpl(Application application,
                                                 ProductReviewsRepository productReviewsRepository,
                                                 RNProductReviewsCoordinatorImpl coordinator,
                                                 SettingsConfigurationRepository settingsConfigurationRepository,
                                                 MarketConfig marketConfig,
                                                 Aoc2SharedPreferences aoc2SharedPreferences,
                                                 SiteConfigurationRepository siteConfigurationRepository) {

        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.productReviewsRepository = productReviewsRepository;
        this.bazarVoicePasskey = aoc2SharedPreferences.getBazarVoiceDynamicPasskey();
        Aoc2Log.d(TAG, "in " + TAG);
    }

    @Override
    public void onViewReady(String rnReviewsInitialDataJson) {
        super.onViewReady();
        // The black wait overlay is hidden only in onAnyProductReviews.
        showWaitBlack(true);
        this.rnReviewsInitialDataJson = rnReviewsInitialDataJson;
        // Gson yields null for a null or empty string, and the getter call on the next line then
        // throws NullPointerException.
        RNReviewsInitialData rnReviewsInitialData = new Gson().fromJson(rnReviewsInitialDataJson, RNReviewsInitialData.class);
        this.productMasterId = rnReviewsInitialData.getProductMasterId();
        // The id is stored before this call so that getRNData already has it.
        setRNViewBundle();
    }

    @Override
    public void push(String screenName, String initialData, Callback bridgeCallback) {
        // Opening the review form needs a logged-in user, so the coordinator gets the current
        // login state, the target name and the launch JSON. Any other screen name is pushed
        // directly with the launch JSON. In both branches the initialData from the bridge is not
        // used.
        if ("reviews.form".equals(screenName)) {
            coordinator.requestLoginAndRedirectToNextScreen(aoc2SharedPreferences.isUserLoggedIn(), screenName, rnReviewsInitialDataJson);
        } else {
            coordinator.pushReactNativeRoute(screenName, rnReviewsInitialDataJson);
        }
    }

    @Override
    public void performAction(String functionName, String actionParameters, Callback bridgeCallback) {
        // Stored for every function name, including names that start no load.
        bridgeHandler = bridgeCallback;
        // Only the load action is handled; other names end here without reaching the base class.
        if (functionName.equals(RNActionNames.REVIEWS_LOAD_DATA.getActionName())) {
            RNPdpReviewsParams rnPdpReviewsParams = new Gson().fromJson(actionParameters, RNPdpReviewsParams.class);
            // The product id comes from the launch data, not from the action parameters. The
            // bridge callback travels with the request and comes back in onReceivedProductReviews.
            productReviewsRepository.loadProductReviews(RNProductReviewsActivityViewModelImpl.this,
                    productMasterId,
                    rnPdpReviewsParams.getOffset(),
                    rnPdpReviewsParams.getOrderBy(),
                    rnPdpReviewsParams.getFiltersArray(),
                    bazarVoicePasskey,
                    bridgeCallback
            );
        }
    }

    @Override
    protected Object getRNData() {
        // Raw map handed to the React view, holding the single key productId.
        Map map = new HashMap();
        map.put("productId", productMasterId);

        return map;
    }

    @Override
    public void onAnyProductReviews() {
        // Repository hook whose only job is to hide the overlay shown in onViewReady.
        showWaitBlack(false);
    }

    @Override
    public void onReceivedProductReviews(String responseJson, Callback bridgeCallback) {
        // The response JSON reaches the bridge unchanged.
        bridgeCallback.invoke(responseJson);
    }

    @Override
    public void onErrorProductReviews(Throwable e) {
        // Only logs the failure; nothing is sent to the bridge callback on this path.
        Aoc2Log.e(TAG, "Did Not Receive Reviews");
    }

    @Override
    protected void onUserChanged(User user) {
        super.onUserChanged(user);
        // The pending screen is fetched before the login check, so it is taken from the
        // coordinator even when no user is logged in.
        final NextScreenData nextScreenData = coordinator.consumeNextScreenData();
        final boolean isUserLoggedIn = aoc2SharedPreferences.isUserLoggedIn();
        // Resumes the route only when a user is logged in and a pending screen exists, for example
        // after the login started by the reviews.form push.
        if(isUserLoggedIn && nextScreenData != null) {
            coordinator.pushReactNativeRoute(nextScreenData.getName(), nextScreenData.getParams());
        }
    }

    @Override
    protected String getRNScreenName() {
        // Route name of the React Native screen this view model mounts.
        return "reviews.main";
    }
}
