/*
 * Backs the empty-basket screen. viewReady publishes the reinsurance service list and asks the
 * recommendation view model for products. The fragment observes that view model's LiveData through
 * recommendations() and loadingRecommendations(). It also handles clicks from those views: a
 * service row dials the customer service number or opens the terms URL, and a recommendation tile
 * adds to the basket or opens a product page.
 */
package fr.valnodor.aoc2.ui.basket.main.empty;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.basket.BasketViewModel;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.model.basket.BasketService;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.recommendation.RecommendationRepository;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.data.user.UserViewModel;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.basket.BasketCoordinator;
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;
import fr.valnodor.aoc2.ui.recommendation.RecommendationViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.ReinsuranceUtils;
import fr.valnodor.aoc2.utils.T2sUtils;

import java.util.List;

public class BasketEmptyFragmentViewModelImpl extends BaseFragmentViewModelImpl implements BasketEmptyFragmentViewModel,
        RecommendationRepository.RecommendationCallBack,
        BasketThumbnailView.BasketThumbnailListener {

    private static final String TAG = BasketEmptyFragmentViewModelImpl.class.getSimpleName();
    private final UserViewModel userViewModel;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    private final RecommendationViewModelImpl recommendationViewModel;
    private final BasketViewModel basketViewModel;
    /**
     * Public and written by the fragment before viewReady; read only when the recommendation
     * request body is built.
     */
    public String deviceUniqueId;
    public MutableLiveData<List<BasketService>> reinsuranceIdsSuffixesMutable = new MutableLiveData<>();
    /**
     * Filled by onReceivedRecommendations, whereas recommendations() returns the recommendation
     * view model's LiveData instead of this field.
     */
    public MutableLiveData<List<List<LocalProductMainDetails>>> recommendations = new MutableLiveData<>();
    private final BasketCoordinator basketCoordinator;

    public BasketEmptyFragmentViewModelImpl(final BasketViewModelImpl basketViewModelImpl,
                                            final RecommendationViewModelImpl recommendationViewModel,
                                            final Aoc2SharedPreferences aoc2SharedPreferences,
                                            final UserViewModelImpl userViewModelImpl,
                                            final BasketCoordinatorImpl basketCoordinatorImpl) {
        this.userViewModel = userViewModelImpl;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.recommendationViewModel = recommendationViewModel;
        this.basketViewModel = basketViewModelImpl;
        this.basketCoordinator = basketCoordinatorImpl;
    }

    @Override
    public void viewReady() {
        // setValue delivers synchronously and requires the main thread, which holds here because
        // the fragment calls viewReady from onActivityCreated.
        reinsuranceIdsSuffixesMutable.setValue(ReinsuranceUtils.setReinsuranceInfo(aoc2SharedPreferences, userViewModel.isGoldAccount()));
        recommendationViewModel.getRecommendations(getRecommendationsBodyData(), null);
    }

    @Override
    public MutableLiveData<List<List<LocalProductMainDetails>>> recommendations() {
        return recommendationViewModel.recommendations;
    }

    @Override
    public MutableLiveData<Boolean> loadingRecommendations() {
        return recommendationViewModel.loadingRecommendations;
    }

    @Override
    public void onServiceClicked(Context context, String phoneNumber) {
        String customerServicePhoneNumber = aoc2SharedPreferences.getLocalConfig().getValue("REINSURANCE_PHONE_CUSTOMER_SERVICE");
        // A null tag skips both the phone call and the terms page.
        if (phoneNumber != null) {
            // Spaces are removed, then every character other than a digit or dot, so "(12) 34-5"
            // becomes "12345".
            String phoneNumberDigitsOnly = phoneNumber.replace(" ", "").replaceAll("[^\\d.]", "");
            // Dials the configured number when the space-free tag contains it, or when the
            // digit-only tag is at most one character shorter than the configured value; with a
            // 10-character configured number, any tag of 9 or more digits qualifies. Otherwise the
            // row opens the "cgvUrl" value, and nothing happens if that key is unset.
            if (phoneNumber.replace(" ","").contains(customerServicePhoneNumber) ||
                    phoneNumberDigitsOnly.length() >= customerServicePhoneNumber.length()-1) {
                basketCoordinator.callPhoneNumber(context,customerServicePhoneNumber);
            } else {
                String value = aoc2SharedPreferences.getLocalConfig().getValue("cgvUrl");
                if(value != null) {
                    basketCoordinator.onMyAccountCgvClicked( value);
                }
            }
        }
    }

    @Override
    public void onReceivedRecommendations(List<List<LocalProductMainDetails>> localProductMainDetailsListRecommendationsBlocs) {
        recommendations.setValue(localProductMainDetailsListRecommendationsBlocs);
    }

    @Override
    public void onAddToBasketClicked(LocalProductMainDetails localProductMainDetails) {
        // Adds the tile's variant id, not its product id, labelled with the "cart screen" origin.
        basketViewModel.addProductToBasket(localProductMainDetails.getVariantId(),null,null,"cart screen");
    }

    @Override
    public void onOpenProductDetailsPageClicked(LocalProductMainDetails localProductMainDetails) {
        String productId = localProductMainDetails.getProductId();
        Aoc2Log.d(TAG, "onProductClicked, productId=" + productId, false);
        // Navigates by product id, passing whether the product is a set and the "product screen"
        // origin label.
        basketCoordinator.onProductSelected(productId, localProductMainDetails.isProductSet(),"product screen");
    }

    private RecommendationsBody getRecommendationsBodyData() {
        RecommendationsBody recommendationsBody = new RecommendationsBody();
        // Null if the fragment has not yet assigned deviceUniqueId.
        recommendationsBody.setTID(deviceUniqueId);
        // Uses the page id for the empty cart page, so recommendations are requested for that
        // context.
        recommendationsBody.setPID(T2sUtils.Companion.getT2sPidValue(T2sUtils.T2SPidValues.T2S_PID_EMPTY_CART_PAGE));
        recommendationsBody.setCID(T2sUtils.Companion.getT2sCidValue());
        recommendationsBody.setUEM(userViewModel.getUserEncryptedEmail());
        return recommendationsBody;
    }

    @Override
    public void onAny() {

    }

    /**
     * A failed recommendation request changes no state in this class.
     */
    @Override
    public void onErrorReceivingRecommendations() {

    }
}
