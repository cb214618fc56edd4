/*
 * Drives the filter-groups screen of the reviews flow. The launch params string is used directly
 * as the product master id and given to the React view. When the view pushes a group, the bridge's
 * group id and name are combined with that id into ReviewsRefinementsData for the next screen.
 * Bridge actions load reviews through ProductReviewsRepository, toggle the Clear text through
 * reviewsClear, or fall through to the base class. A Clear tap emits a resetFilters event to
 * React, and closing is handed to the coordinator.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData;
import fr.valnodor.aoc2.data.productsdetails.ProductReviewsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.data.productsdetails.local.ReviewsRefinementsData;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.react.data.pdpreviews.RNPdpReviewsParams;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RNProductReviewsGroupsActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNProductReviewsCoordinatorImpl>
        implements RNProductReviewsGroupsActivityViewModel,
        ProductReviewsRepository.ReviewsCallBack {
    private static final String TAG = RNProductReviewsGroupsActivityViewModelImpl.class.getSimpleName();
    /**
     * Observed by the groups activity: true shows the Clear text and false hides it. postValue
     * allows the value to be set from a background thread.
     */
    public MutableLiveData<Boolean> reviewsClear = new MutableLiveData<>();
    private final ProductReviewsRepository productReviewsRepository;
    /**
     * Taken from the raw params string with no JSON parsing, unlike the main reviews screen.
     */
    private String productMasterId;
    private final String bazarVoicePasskey;

    public RNProductReviewsGroupsActivityViewModelImpl(Application application,
                                                       RNProductReviewsCoordinatorImpl coordinator, SettingsConfigurationRepository settingsConfigurationRepository,
                                                       MarketConfig marketConfig, SiteConfigurationRepository siteConfigurationRepository,
                                                       ProductReviewsRepository productReviewsRepository,
                                                       Aoc2SharedPreferences aoc2SharedPreferences) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        Aoc2Log.d(TAG, "in " + TAG);
        this.productReviewsRepository = productReviewsRepository;
        this.bazarVoicePasskey = aoc2SharedPreferences.getBazarVoiceDynamicPasskey();
    }

    @Override
    public void onViewReady(String params) {
        // Unlike the main screen, no wait overlay is shown and the base onViewReady is not called.
        this.productMasterId = params;
        setRNViewBundle();
    }

    @Override
    public void push(String screenName, String initialData, Callback bridgeCallback) {
        // The bridge payload is read as a flat string map. A missing key gives null, and a null or
        // empty payload leaves json null, so the get call throws.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> json = new Gson().fromJson(initialData, type);
        String groupId = json.get("groupId");
        String groupName = json.get("groupName");

        // Example: the payload {groupId: g1, groupName: Size} with product id P1 becomes
        // ReviewsRefinementsData(g1, P1, Size), sent as JSON. The refinements view model parses
        // its launch params into the same class.
        ReviewsRefinementsData data = new ReviewsRefinementsData(groupId, productMasterId, groupName);
        super.push(screenName, new Gson().toJson(data), bridgeCallback);
    }

    @Override
    public void performAction(String functionName, String actionParameters, Callback bridgeCallback) {
        if (functionName.equals(RNActionNames.REVIEWS_LOAD_DATA.getActionName())) {
            // Only the load action stores the callback that onErrorProductReviews answers through.
            bridgeHandler = bridgeCallback;
            RNPdpReviewsParams rnPdpReviewsParams = new Gson().fromJson(actionParameters, RNPdpReviewsParams.class);
            // Here the product id comes from the action parameters, not from productMasterId.
            productReviewsRepository.loadProductReviews(RNProductReviewsGroupsActivityViewModelImpl.this,
                    rnPdpReviewsParams.getProductId(),
                    rnPdpReviewsParams.getOffset(),
                    rnPdpReviewsParams.getOrderBy(),
                    rnPdpReviewsParams.getFiltersArray(),
                    bazarVoicePasskey,
                    bridgeHandler
            );
        } else if (functionName.equals(RNActionNames.REVIEWS_PUT_CLEAR.getActionName())) {
            // These two actions only toggle the Clear text; any other name goes to the base
            // handler.
            reviewsClear.postValue(true);
        } else if (functionName.equals(RNActionNames.REVIEWS_REMOVE_CLEAR.getActionName())) {
            reviewsClear.postValue(false);
        } else {
            super.performAction(functionName, actionParameters, bridgeCallback);
        }
    }

    @Override
    public void pop() {
        // Closing goes through the coordinator instead of the base pop.
        coordinator.onGroupsEnded(this);
    }

    @Override
    protected Object getRNData() {
        Map map = new HashMap();
        map.put("productId", productMasterId);

        return map;
    }

    @Override
    public void onEndTextClicked() {
        // A Clear tap asks the React view, through an event with no payload, to reset its filters.
        final RNEventEmitterData data = new RNEventEmitterData("resetFilters", null);
        emitReactEventName.postValue(data);
    }

    /**
     * Left empty because this screen shows no wait overlay to hide.
     */
    @Override
    public void onAnyProductReviews() {

    }

    @Override
    public void onReceivedProductReviews(String responseJson, Callback bridgeCallback) {
        bridgeCallback.invoke(responseJson);
    }

    @Override
    public void onErrorProductReviews(Throwable e) {
        Aoc2Log.e(TAG, "Did Not Receive Reviews");
        // The failure is converted to the repository's RN error JSON and sent through the callback
        // stored by the last load.
        bridgeHandler.invoke(ProductReviewsRepository.toRnError(e).toJson());
    }

    @Override
    protected String getRNScreenName() {
        // Route name of the React Native screen this view model mounts.
        return "shop.reviews.filter.groups";
    }
}
