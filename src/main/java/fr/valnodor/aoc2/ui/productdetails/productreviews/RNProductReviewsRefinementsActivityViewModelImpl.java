/*
 * Drives the refinements screen for one review group. The launch JSON is parsed into
 * ReviewsRefinementsData, whose product and group ids are handed to the React view. Loads always
 * use that product id, with paging, ordering and filters taken from the bridge. Bridge actions
 * toggle the Clear text through reviewsClear, a Clear tap sends resetFilters to React, and closing
 * is delegated to the coordinator.
 */
package fr.valnodor.aoc2.ui.productdetails.productreviews;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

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

import java.util.HashMap;
import java.util.Map;

public class RNProductReviewsRefinementsActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNProductReviewsCoordinatorImpl>
        implements RNProductReviewsRefinementsActivityViewModel,
        ProductReviewsRepository.ReviewsCallBack {

    private static final String TAG = RNProductReviewsRefinementsActivityViewModelImpl.class.getSimpleName();
    public MutableLiveData<Boolean> reviewsClear = new MutableLiveData<>();
    private final ProductReviewsRepository productReviewsRepository;
    /**
     * Set in onViewReady. getRNData and load requests both dereference it, so they rely on
     * onViewReady having run first.
     */
    private ReviewsRefinementsData reviewsRefinementsData;
    private final String bazarVoicePasskey;

    public RNProductReviewsRefinementsActivityViewModelImpl(Application application,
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
    public void onViewReady(String params) {
        // Parses the JSON that the groups screen builds from a group id, a product id and a group
        // name.
        reviewsRefinementsData = new Gson().fromJson(params, ReviewsRefinementsData.class);
        setRNViewBundle();
    }

    @Override
    public void performAction(String functionName, String actionParameters, Callback bridgeCallback) {
        if (functionName.equals(RNActionNames.REVIEWS_LOAD_DATA.getActionName())) {
            // Stored only for load requests; onErrorProductReviews answers through it.
            bridgeHandler = bridgeCallback;
            RNPdpReviewsParams rnPdpReviewsParams = new Gson().fromJson(actionParameters, RNPdpReviewsParams.class);
            // The product id is taken from the launch data even though the action parameters may
            // carry one.
            productReviewsRepository.loadProductReviews(this,
                    reviewsRefinementsData.getProductId(),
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
    protected Object getRNData() {
        // Example: launch data with product P1 and group g1 gives {productId: P1, groupId: g1}.
        Map map = new HashMap();
        map.put("productId", reviewsRefinementsData.getProductId());
        map.put("groupId", reviewsRefinementsData.getGroupId());

        return map;
    }

    @Override
    public void pop() {
        // Closing goes through the coordinator instead of the base pop.
        coordinator.onRefinementsEnded(this);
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
        return "shop.reviews.filter.refinements";
    }
}
