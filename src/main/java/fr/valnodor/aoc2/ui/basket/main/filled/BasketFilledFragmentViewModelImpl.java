/*
 * Backs the filled-basket screen. It turns taps, text edits and login results into calls on the
 * shared basket, wishlist, recommendation and user view models, and publishes the results as
 * LiveData that the fragment observes. viewReady must run first: it reads the enrolment
 * configuration, sets up observers and decides whether the loyalty enrolment coupon is applied by
 * default. Some flows span two calls through shared fields. A quantity tap stores itemId and item
 * for the later quantity choice or removal dialog, and a login request sets a flag that
 * onUserChanged resolves once the observed user is logged in. Coupon handling either replaces the
 * basket's coupon or adds another one, depending on whether several coupons per order are allowed.
 */
package fr.valnodor.aoc2.ui.basket.main.filled;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.capgemini.deletableedittext.DeletableEditText;
import com.google.gson.Gson;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl;
import fr.valnodor.aoc2.data.basket.local.EnrolmentInBasket;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem;
import fr.valnodor.aoc2.data.basket.remote.CouponItem;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.model.basket.BasketService;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productsdetails.local.SingleEngrave;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.data.user.UserViewModel;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.fragment.BaseFragmentViewModelImpl;
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl;
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel;
import fr.valnodor.aoc2.ui.custom.basket.SlidingBasketEngravingView;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketInfoBubble;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketLoyaltyOfferTileView;
import fr.valnodor.aoc2.ui.custom.basket.basketoffer.BasketPromotionTileView;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl;
import fr.valnodor.aoc2.ui.recommendation.RecommendationViewModelImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.DateUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.NumberUtils;
import fr.valnodor.aoc2.utils.ReinsuranceUtils;
import fr.valnodor.aoc2.utils.StringUtils;
import fr.valnodor.aoc2.utils.T2sUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BasketFilledFragmentViewModelImpl extends BaseFragmentViewModelImpl
        implements BasketFilledFragmentViewModel, BasketItemListener,
        OnQuantityItemClickListener, OnCouponItemClickListener, BasketThumbnailView.BasketThumbnailListener,
        BasketPromotionTileView.OnBasketPromotionListener,
        TextView.OnEditorActionListener, TextWatcher, BasketInfoBubble.OnBasketInfoBubbleListener,
        DeletableEditText.ClearTextListener,
        BasketLoyaltyOfferTileView.BasketLoyaltyOfferListener, WishlistIconClickedListener {
    private static final String TAG = BasketFilledFragmentViewModelImpl.class.getSimpleName();
    /**
     * Upper bound of the quantity list when the item has no SKU limit, that is when
     * getcLimitSkuNumber gives 0. A smaller known stock level can lower it further.
     */
    private static final int DEFAULT_MAX_QUANTITY = 9;
    /**
     * Option flags are summed into one int in onMenuClicked: delete is always included, plus
     * either add or remove depending on the item's wishlist state.
     */
    static final int SHOW_ADD_TO_WISH_LIST = 2;
    static final int SHOW_REMOVE_FROM_WISH_LIST = 4;
    private static final int SHOW_DELETE = 1;
    /**
     * Count published when the coupon list is null or empty.
     */
    private static final int NO_PROMO_CODE_APPLIED = 0;

    private final Aoc2SharedPreferences sharedPreferences;
    private final BasketViewModelImpl basketViewModel;
    private final BasketCoordinatorImpl basketCoordinator;
    private final RecommendationViewModelImpl recommendationViewModel;
    private final WishListViewModelImpl wishListViewModel;
    private final UserViewModel userViewModel;
    private final RNProfileCoordinatorImpl rnProfileCoordinator;
    private final SettingsConfigurationRepository settingsConfigurationRepository;
    /**
     * Parsed from the site configuration in viewReady. While it is null, no enrolment message is
     * set and the enrolment coupon code is null.
     */
    private EnrolmentInBasket enrolmentInBasket;
    public MutableLiveData<BasketService> reinsuranceIdSuffixMutable = new MutableLiveData<>();
    public MutableLiveData<BasketItemQuantities> quantityListMutable = new MutableLiveData<>();
    public MutableLiveData<BasketOptionButtons> basketOptionButtons = new MutableLiveData<>();
    public MutableLiveData<Boolean> showCancelView = new MutableLiveData<>();
    public MutableLiveData<Boolean> showQuantitySelector = new MutableLiveData<>();
    public MutableLiveData<String> basketEnrolmentMessage = new MutableLiveData<>();
    public MutableLiveData<String> basketPromoConditions = new MutableLiveData<>();
    public MutableLiveData<Boolean> showBasketPromotionMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> showBasketPromoConditions = new MutableLiveData<>();
    public MutableLiveData<String> couponToApply = new MutableLiveData<>();
    public MutableLiveData<Boolean> goToLoyaltyGdprScreen = new MutableLiveData<>();
    public MutableLiveData<List<String>> paymentIconsUrlList = new MutableLiveData<>();
    public MutableLiveData<Boolean> closeInfoBubble = new MutableLiveData<>();
    public MutableLiveData<String> applyGoldStyle = new MutableLiveData<>();
    public MutableLiveData<Boolean> activateBasketEnrolment = new MutableLiveData<>();
    public MutableLiveData<Integer> basketShippingModeTextColor = new MutableLiveData<>();
    public MutableLiveData<Boolean> basketRealtimeTracking = new MutableLiveData<>();

    /**
     * resetPromoBasket only ever receives true from this class: when the coupon field empties,
     * when it is cleared, and after login.
     */
    public MediatorLiveData<Boolean> resetPromoBasket = new MediatorLiveData<>();
    public MediatorLiveData<Boolean> resetPromoBasketEndIcon = new MediatorLiveData<>();
    public MediatorLiveData<String> displayBubbleInfoMessage = new MediatorLiveData<>();
    /**
     * Holds the last enrolment toggle state passed to onBasketDefaultPromoStatusChanged.
     * onOrderButtonClicked reads it to decide whether to show the loyalty consent screen.
     */
    private boolean fidProgramActivated = false;
    public MutableLiveData<Integer> applicablePromoCodeCount = new MutableLiveData<>();

    /**
     * Set true when the enrolment coupon is applied by default in viewReady. Set back to false on
     * each enrolment path that ends without applying a coupon, together with posting
     * basketRealtimeTracking.
     */
    private boolean isBasketWithCouponTracking = false;
    /**
     * itemId and item are set by a quantity tap and read later by onQuantityItemClickListener and
     * onDialogPositive, so those calls rely on an earlier onBasketTileQuantityClicked.
     * onMenuClicked updates item only.
     */
    String itemId;
    /**
     * Pending-login flags: each is set before the coordinator is asked for login, and
     * onUserChanged consumes it once the user is logged in.
     */
    private boolean isWishlistLoginRequested = false;
    private WishListItemToUpdate productToAddToWishlist;
    /**
     * Sent as the TID of the recommendation request. This class never assigns it, so it has to be
     * set from outside before recommendations are fetched.
     */
    public String deviceUniqueId;
    private boolean requestLogin = false;
    LocalBasketItem item;
    /**
     * Latest text of the coupon field, captured in onTextChanged and submitted on the Done key.
     */
    private String enteredCoupon;

    public static final String IS_BASKET_OFFERS = "isBasketoffers";

    /**
     * Mediator used only to react to basket updates. Its source is removed in onCleared and in
     * clearViewModel.
     */
    MediatorLiveData<LocalBasket> localBasketMediatorLiveData = new MediatorLiveData<>();

    public BasketFilledFragmentViewModelImpl(BasketViewModelImpl basketViewModel,
                                             RecommendationViewModelImpl recommendationViewModel,
                                             Aoc2SharedPreferences sharedPreferences,
                                             BasketCoordinatorImpl basketCoordinator,
                                             WishListViewModelImpl wishListViewModel,
                                             UserViewModelImpl userViewModelImpl,
                                             RNProfileCoordinatorImpl rnProfileCoordinator,
                                             SettingsConfigurationRepository settingsConfigurationRepository) {
        this.sharedPreferences = sharedPreferences;
        this.basketViewModel = basketViewModel;
        this.basketCoordinator = basketCoordinator;
        // Both visibility flags start false, so the cancel view and the quantity selector stay
        // hidden until they are explicitly requested.
        showCancelView.setValue(false);
        showQuantitySelector.setValue(false);
        this.recommendationViewModel = recommendationViewModel;
        this.wishListViewModel = wishListViewModel;
        this.userViewModel = userViewModelImpl;
        this.rnProfileCoordinator = rnProfileCoordinator;
        this.settingsConfigurationRepository = settingsConfigurationRepository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaching the basket source stops the shared basket LiveData from triggering
        // recommendation reloads for a view model that has been cleared.
        removeMediatorsSources();
    }

    @Override
    public void clearViewModel() {
        super.clearViewModel();
        removeMediatorsSources();
    }

    @Override
    public void viewReady(LifecycleOwner lifecycleOwner) {
        // Gold status feeds both the reinsurance info here and the shipping-mode text colour
        // below.
        reinsuranceIdSuffixMutable.setValue(ReinsuranceUtils.getReinsuranceInfo(sharedPreferences, userViewModel.isGoldAccount()));
        // getRecommendationsBodyData dereferences the remote basket, so the first recommendation
        // request is only made when a remote basket exists.
        if (basketViewModel.getRemoteBasket() != null) {
            recommendationViewModel.getRecommendations(getRecommendationsBodyData(), sharedPreferences.getProhibitedBrandsRecommendationsList());
        }
        if (userViewModel.isGoldAccount()) {
            basketShippingModeTextColor.setValue(R.color.gold_color);
        } else {
            basketShippingModeTextColor.setValue(R.color.colorPrimary);

        }
        // The configuration value is an untyped map. When the key is missing, enrolmentInBasket
        // keeps whatever value it already had.
        Object enrolment = settingsConfigurationRepository.getSiteConfig().get("c_enrolmentInBasket");
        if (enrolment != null) {
            enrolmentInBasket = new EnrolmentInBasket((Map) enrolment);
        }
        // Must come after the parsing above, because the enrolment message depends on
        // enrolmentInBasket.
        setEnrolmentInBasketData();
        setObservers();
        showPaymentIcons();

        // The app config flag is compared with the string "true". When it is set and the user may
        // enrol, the enrolment toggle is switched on and handled as a user activation, which
        // applies the enrolment coupon. Otherwise real-time tracking is signalled straight away.
        if ("true".equals(sharedPreferences.getAppConfig().getValue("IS_LOYALTY_PROGRAM_ACTIVE_BY_DEFAULT")) && shouldEnableEnrolmentInBasket()) {
            isBasketWithCouponTracking = true;
            activateBasketEnrolment.setValue(true);
            onBasketDefaultPromoStatusChanged(true);
        } else {
            basketRealtimeTracking.postValue(true);
        }
    }

    private boolean shouldEnableEnrolmentInBasket() {
        // Enrolment is offered only when loyalty can be activated and the user is not already in the programme
        return sharedPreferences.canActivateLoyalty() && !userViewModel.isUserFidProgramActivated();
    }

    private void setObservers() {
        // Keeps the mediator active so that its source below is observed
        localBasketMediatorLiveData.observeForever(basket -> {
        });
        // Recommendations are reloaded only for basket updates whose operation type asks for it. A
        // null basket or a null operation type is ignored.
        localBasketMediatorLiveData.addSource(basketViewModel.basket, basket -> {
            if (basket != null && basket.getBasketOperationType() != null && basket.getBasketOperationType().isRequiresRecommendationUpdate()) {
                recommendationViewModel.getRecommendations(getRecommendationsBodyData(), sharedPreferences.getProhibitedBrandsRecommendationsList());
            }
        });

        // Login completion is detected here: onUserChanged resolves pending wishlist or order
        // logins.
        userViewModel.getObservableUser().observe(lifeCycleOwner, this::onUserChanged);

    }

    /**
     * These getters hand out the basket and recommendation view models' own LiveData instances, so
     * the fragment observes the same objects those view models update.
     */
    @Override
    public MutableLiveData<LocalBasket> getLocalBasket() {
        return basketViewModel.basket;
    }

    public MutableLiveData<Integer> getBasketItemsQuantitiesTotal() {
        return basketViewModel.getBasketItemsQuantitiesTotal();
    }

    public MutableLiveData<String> getAppliedPromotionMessage() {
        return basketViewModel.appliedPromotionMessage;
    }

    public MutableLiveData<Boolean> isAppliedCouponValid() {
        return basketViewModel.appliedCouponValid;
    }

    public MutableLiveData<String> getAppliedCouponCode() {
        return basketViewModel.appliedCouponCode;
    }

    @Override
    public MutableLiveData<String> getBasketError() {
        return basketViewModel.basketError;
    }

    public MutableLiveData<RnError> getBasketPromoError() {
        return basketViewModel.basketPromoError;
    }

    public MutableLiveData<Boolean> showWait() {
        return basketViewModel.showWait;
    }

    public MutableLiveData<String> deleteRelatedEngravingViews() {
        return basketViewModel.deleteRelatedEngravingViews;
    }

    public MutableLiveData<Boolean> showKeyBoard() {
        return basketViewModel.showKeyBoard;
    }

    @Override
    public MutableLiveData<List<List<LocalProductMainDetails>>> recommendations() {
        return recommendationViewModel.recommendations;
    }

    @Override
    public void onLoyaltyOfferClicked() {
        rnProfileCoordinator.pushReactNativeRoute(RNProfileCoordinatorImpl.MY_OFFERS_ACTIVITY_KEY, IS_BASKET_OFFERS);
    }

    /**
     * on menu clicked
     *
     * @param localBasketItem current local basket item
     */
    @Override
    public void onMenuClicked(LocalBasketItem localBasketItem) {
        // This local itemId shadows the field, so only item is stored here; the option buttons
        // carry the id instead.
        String itemId = localBasketItem.getBasketItemId();
        item = localBasketItem;
        Aoc2Log.d(TAG, "onMenuClicked, itemId=" + itemId, false);
        // Flags are added together: delete alone gives 1, delete plus add gives 3, and delete plus
        // remove gives 5. Items that are not wishlistable or have no product id only get delete.
        int optionType = SHOW_DELETE;
        if (localBasketItem.isWishListAble() && localBasketItem.getProductId() != null) {
            if (wishListViewModel.isInWishList(localBasketItem.getProductId())) {
                optionType += SHOW_REMOVE_FROM_WISH_LIST;
            } else {
                optionType += SHOW_ADD_TO_WISH_LIST;
            }
        }
        basketOptionButtons.setValue(new BasketOptionButtons(localBasketItem, itemId, optionType));
    }

    /**
     * on product clicked
     *
     * @param localBasketItem the current item
     */
    @Override
    public void onProductClicked(LocalBasketItem localBasketItem) {
        String productId = localBasketItem.getProductId();
        Aoc2Log.d(TAG, "onProductClicked, productId=" + productId, false);
        basketCoordinator.onProductSelected(productId, localBasketItem.isProductSet(), "product screen");
    }

    /**
     * on qantity clicked
     *
     * @param localBasketItem the current item
     */
    @Override
    public void onBasketTileQuantityClicked(LocalBasketItem localBasketItem) {
        if (localBasketItem != null) {
            Aoc2Log.d(TAG, "onQuantityClicked, itemId=" + localBasketItem.getBasketItemId() + ", qty=" + localBasketItem.getQuantity(), false);
            // Remembered for the quantity choice and the removal dialog that may follow.
            itemId = localBasketItem.getBasketItemId();
            item = localBasketItem;
            int stockLevel = localBasketItem.getStockLevel();
            int cLimitSkuNumber = (int) localBasketItem.getcLimitSkuNumber();
            // Max quantity is the SKU limit, or 9 when the limit is 0, lowered to the stock level
            // when stock is non-zero and smaller. For example, limit 0 with stock 4 gives max 4,
            // and limit 6 with stock 0 gives 6.
            int max = cLimitSkuNumber == 0 ? DEFAULT_MAX_QUANTITY : cLimitSkuNumber;
            if (stockLevel != 0 && stockLevel < max) {
                max = stockLevel;
            }
            // Min quantity is raised to at least the number of engravings, and a step of 0 is
            // treated as 1. For example, min order 1, two engravings and step 0 give numberList(2,
            // max, 1).
            int min = localBasketItem.getMinOrderQuantity();
            int step = localBasketItem.getStepQuantity();
            int iStep = step == 0 ? 1 : step;

            min = Math.max(min, localBasketItem.getNbEngravings());
            List<Integer> quantities = NumberUtils.numberList(min, max, iStep);

            BasketItemQuantities basketItemQuantities = new BasketItemQuantities(quantities, localBasketItem.getQuantity());
            quantityListMutable.setValue(basketItemQuantities);
        } else {
            Aoc2Log.e(TAG, "onBasketTileQuantityClicked: localBasket is null when click on quantity spinner.");
        }
    }

    /**
     * on wishlist clicked
     *
     * @param wishlistItemToUpdate item to add to wish list
     */
    @Override
    public void onWishlistClicked(WishListItemToUpdate wishlistItemToUpdate) {

        // A logged-out user is sent to login, and the item is kept so that onUserChanged can
        // toggle it once login succeeds.
        if (sharedPreferences.isUserLoggedIn()) {
            wishListViewModel.toggle(wishlistItemToUpdate);
        } else {
            isWishlistLoginRequested = true;
            this.productToAddToWishlist = wishlistItemToUpdate;
            basketCoordinator.onUserLoginRequested();
        }
    }

    /**
     * on offer conditions clicked
     *
     * @param legalConditions the condition we want to open
     */
    @Override
    public void onItemPromoConditionsClicked(LegalConditionsModel legalConditions) {
        basketCoordinator.onPromoConditionsClicked(legalConditions);
    }

    /**
     * on Gift with purchase link clicked
     */
    @Override
    public void onGwpLinkClicked() {
        basketCoordinator.onGwpLinkClicked(LocaleUtils.getSiteUrl());

    }

    /**
     * called when the promo code link is clicked to open the promo codes list
     *
     * @param localBasketId the local basket id
     * @param couponItems   the promo codes
     */
    @Override
    public void onCodePromosClicked(String localBasketId, List<CouponItem> couponItems) {
        basketCoordinator.onCodePromoClicked(localBasketId, couponItems);
    }

    /**
     * delet an item
     *
     * @param localBasketItem the item to delete
     */
    @Override
    public void deleteItem(LocalBasketItem localBasketItem) {
        // The id comes from the last option buttons published by onMenuClicked, not from the
        // argument. Nothing happens if no menu has been opened.
        if (basketOptionButtons.getValue() != null) {
            String itemId = basketOptionButtons.getValue().getItemId();
            basketViewModel.deleteProductFromBasket(null, itemId, localBasketItem, "smart_button");
            showCancelView.setValue(false);
            showWait(true);
        }
    }

    @Override
    public void onDeleteClicked(LocalBasketItem localBasketItem) {
        // Swipe deletion uses the item's own id. The last argument labels where the removal came
        // from, like smart_button and quantity_0 elsewhere.
        basketViewModel.deleteProductFromBasket(null, localBasketItem.getBasketItemId(), localBasketItem, "swipe");
        showWait(true);
    }

    /**
     * update the item quantity, or ask for confirmation before removing it when the quantity is 0
     *
     * @param newQuantity the quantity that have been updated
     */
    @Override
    public void onQuantityItemClickListener(int newQuantity) {

        // Choosing 0 does not update the quantity. Instead a confirmation dialog is shown with
        // this view model as payload, and onDialogPositive performs the removal. Any other value
        // updates the item remembered from the last quantity tap.
        if (newQuantity == 0) {
            final Dialog.Builder builder = new Dialog.Builder();
            builder.setPayload(this);
            builder.setTitleRes(R.string.checkout_cart_remove_product);
            builder.setPositiveButtonRes(R.string.checkout_cart_remove_product_confirm);
            builder.setNeutralButtonRes(R.string.checkout_cart_remove_product_cancel);
            builder.setShowButtons(3);
            dialog.setValue(builder.build());
        } else {
            showWait(true);
            basketViewModel.updateItemQuantity(itemId, newQuantity);
        }
        // The selector is hidden in both cases.
        showQuantitySelector.setValue(false);
    }

    /**
     * delete an item on dialog ok button click when quantity = 0
     *
     * @param payload the payload of the dialog
     */
    @Override
    public void onDialogPositive(Object payload) {
        // Payload identity tells the quantity-0 dialog apart from the dialogs the base class
        // handles. The removal uses the itemId and item stored by the last quantity tap.
        if (payload == this) {
            showWait(true);
            basketViewModel.deleteProductFromBasket(null, itemId, item, "quantity_0");
        } else {
            super.onDialogPositive(payload);
        }
    }

    /**
     * add an item to the basket
     *
     * @param localProductMainDetails the product to add
     */
    @Override
    public void onAddToBasketClicked(LocalProductMainDetails localProductMainDetails) {
        // The product's variant id is what gets added, with no engraving data.
        basketViewModel.addProductToBasket(localProductMainDetails.getVariantId(), localProductMainDetails, null, "cart screen");
    }

    /**
     * open product details activity
     *
     * @param productMainDetails the product to display
     */
    @Override
    public void onOpenProductDetailsPageClicked(LocalProductMainDetails productMainDetails) {
        String productId = productMainDetails.getProductId();
        Aoc2Log.d(TAG, "onProductClicked, productId=" + productId, false);
        basketCoordinator.onProductSelected(productId, productMainDetails.isProductSet(), "product screen");
    }

    /**
     * recommendations loading state
     *
     * @return whether recommendations are loading
     */
    @Override
    public MutableLiveData<Boolean> loadingRecommendation() {
        return recommendationViewModel.loadingRecommendations;
    }

    /**
     * on order button clicked
     */
    @Override
    public void onOrderButtonClicked() {
        // A logged-in user gets the consent screen only when new to the loyalty programme and
        // enrolment was switched on in the basket; otherwise false is published. A logged-out user
        // is sent to login, and onUserChanged later picks up requestLogin.
        if (sharedPreferences.isUserLoggedIn()) {
            goToLoyaltyGdprScreen.setValue(userViewModel.isNewFid() && fidProgramActivated);
        } else {
            requestLogin = true;
            basketCoordinator.onUserLoginRequested();
        }
    }

    public boolean isBasketWithCouponTracking() {
        return isBasketWithCouponTracking;
    }

    public void setBasketWithCouponTracking(boolean basketWithCouponTracking) {
        isBasketWithCouponTracking = basketWithCouponTracking;
    }

    /**
     * open the phone call request
     *
     * @param context The context of the caller
     */
    @Override
    public void onBasketCustomerServiceClicked(Context context) {
        String phoneCustomerService = sharedPreferences.getLocalConfig().getValue("REINSURANCE_PHONE_CUSTOMER_SERVICE");
        // No call is started when the phone number is not configured.
        if (phoneCustomerService != null) {
            basketCoordinator.callPhoneNumber(context, phoneCustomerService);
        }
    }

    /**
     * on basket promo conditions clicked
     *
     * @param legalConditions the conditions to display
     */
    @Override
    public void onBasketPromoConditionsClicked(LegalConditionsModel legalConditions) {
        basketCoordinator.onPromoConditionsClicked(legalConditions);
    }

    /**
     * called when the basket default promo status is changed
     *
     * @param status the status of the promo code
     */
    @Override
    public void onBasketDefaultPromoStatusChanged(boolean status) {

        // Nothing happens unless the user may still enrol. The toggle is stored first, in
        // preferences and in fidProgramActivated. For a logged-in user new to the programme, the
        // status is also sent through updateUserFidStatus.
        if (shouldEnableEnrolmentInBasket()) {
            sharedPreferences.setUserLoyaltyWaiting(status);
            fidProgramActivated = status;
            if (sharedPreferences.isUserLoggedIn() && userViewModel.isNewFid()) {
                showWait(true);
                basketViewModel.updateUserFidStatus(sharedPreferences.getCustomerId(), status);
            }
            // The condition is true only for a logged-in user who is not new to the programme.
            // Such a user skips coupon handling: real-time tracking is signalled and the method
            // returns. Logged-out users and new logged-in users go on to the coupon steps.
            if (sharedPreferences.isUserLoggedIn() && (!sharedPreferences.isUserLoggedIn() || !userViewModel.isNewFid())) {
                isBasketWithCouponTracking = false;
                basketRealtimeTracking.postValue(true);
                return;
            }
            // The enrolment coupon code is null when no enrolment configuration was loaded.
            String enrolmentCouponCode = enrolmentInBasket != null ? enrolmentInBasket.getEnrolmentCouponCode() : null;
            // On activation with a code, the existing coupon is replaced when one is applied and
            // only one coupon per order is allowed; otherwise the code is added. couponToApply
            // then shows the code in the field. Without a configured code, only the tracking
            // signal is sent.
            if (status) {
                if (enrolmentCouponCode != null && basketViewModel.isCouponAppliedToBasket() && !sharedPreferences.isAllowMultipleCouponOnOrder()) {
                    showWait(true);
                    basketViewModel.changeCouponCodeOfBasket(enrolmentCouponCode);
                    couponToApply.setValue(enrolmentCouponCode);
                } else if (enrolmentCouponCode != null) {
                    showWait(true);
                    basketViewModel.applyCouponCodeToBasket(enrolmentCouponCode);
                    couponToApply.setValue(enrolmentCouponCode);
                } else {
                    isBasketWithCouponTracking = false;
                    basketRealtimeTracking.postValue(true);
                }
            } else {
                // Deactivation clears the field and asks the basket to drop the enrolment coupon,
                // passing the code even when it is null.
                isBasketWithCouponTracking = false;
                basketRealtimeTracking.postValue(true);
                couponToApply.setValue(null);
                basketViewModel.deleteEnrolmentCouponCodeFromBasket(enrolmentCouponCode);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Done with a filled coupon field submits the text. An applied coupon is replaced when
        // only one coupon per order is allowed; otherwise the new coupon is added.
        if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isFilled(enteredCoupon)) {
            showWait(true);
            if (enteredCoupon != null && basketViewModel.isCouponAppliedToBasket() && !sharedPreferences.isAllowMultipleCouponOnOrder()) {
                showWait(true);
                basketViewModel.changeCouponCodeOfBasket(enteredCoupon);
                couponToApply.setValue(enteredCoupon);
            } else if (enteredCoupon != null) {
                showWait(true);
                basketViewModel.applyCouponCodeToBasket(enteredCoupon);
                couponToApply.setValue(enteredCoupon);
            }
            // The event is consumed only for the Done action while a non-empty coupon text has
            // been entered. Other actions return false and keep their default handling.
            handled = true;
        }
        return handled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reset the promo basket display once the coupon field is emptied
        enteredCoupon = s.toString();
        // Every keystroke updates enteredCoupon, which onEditorAction reads; only an empty field
        // triggers the reset.
        if (!StringUtils.isFilled(enteredCoupon)) {
            resetPromoBasket.setValue(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onInfoBubbleClicked() {
        Aoc2Log.d(TAG, "on info bubble clicked => DO ACTION");
        // Tapping the bubble only asks the view to close it.
        closeInfoBubble.setValue(true);

    }

    @Override
    public void onTextCleared(DeletableEditText view) {
        // With a single coupon per order, clearing the field also removes the basket's coupon.
        // When several coupons are allowed, applied coupons stay and only the display resets.
        if (!sharedPreferences.isAllowMultipleCouponOnOrder()) {
            basketViewModel.deleteCouponCodeFromBasket();
        }
        resetPromoBasket.setValue(true);
    }

    @Override
    public void patchBasketItemsEngravings(String selectedEngravedVariantId, SingleEngrave selectedSingleEngraveData, List<SlidingBasketEngravingView> existingSlidingBasketEngravingViewList) {

        // Collect the engraving data of every sliding engraving view except the selected one
        List<SingleEngrave> slidingBasketEngravingViewListExceptSelected = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(existingSlidingBasketEngravingViewList)) {
            for (SlidingBasketEngravingView slidingBasketEngravingView : existingSlidingBasketEngravingViewList) {
                // SingleEngrave is compared with equals, so every view whose data equals the
                // selected engraving is left out, not just one view.
                if (!slidingBasketEngravingView.getSingleEngraveData().equals(selectedSingleEngraveData)) {
                    slidingBasketEngravingViewListExceptSelected.add(slidingBasketEngravingView.getSingleEngraveData());
                }
            }
        }

        // Serialize the Engravings to JsonString
        String newEnhanceWishlistJson = "";
        // When no other engraving remains, an empty string is sent rather than an empty JSON
        // array.
        if (CollectionUtils.isNotEmpty(slidingBasketEngravingViewListExceptSelected)) {
            Gson enhanceWishlistEngravingsGsonValue = new Gson();
            newEnhanceWishlistJson = enhanceWishlistEngravingsGsonValue.toJson(slidingBasketEngravingViewListExceptSelected);
        }

        // No patch is sent when the remote basket, the item with this variant id, or its quantity
        // is missing.
        if (basketViewModel.getRemoteBasket() != null && basketViewModel.getRemoteBasket().getBasketItemByVariantId(selectedEngravedVariantId) != null &&
                basketViewModel.getRemoteBasket().getBasketItemByVariantId(selectedEngravedVariantId).getQuantity() != null) {

            int basketItemQuantity = basketViewModel.getRemoteBasket().getBasketItemByVariantId(selectedEngravedVariantId).getQuantity();
            int newBasketItemQuantity;

            // The quantity drops by one for the removed engraving but never goes below 1: 3
            // becomes 2, and 1 stays 1.
            if (basketItemQuantity > 1) {
                newBasketItemQuantity = basketItemQuantity - 1;
            } else {
                newBasketItemQuantity = 1;
            }
            basketViewModel.patchBasketItemsEngravings(selectedEngravedVariantId, newBasketItemQuantity, newEnhanceWishlistJson);
        }
    }

    private void onUserChanged(User user) {
        // Pending requests are resolved only for a logged-in user; other user updates are ignored.
        if (!sharedPreferences.isUserLoggedIn()) {
            return;
        }
        // Each flag is cleared before acting, so a later user update does not repeat the action.
        // If both flags are set, setBasketAfterLogin runs twice.
        if (isWishlistLoginRequested) {
            isWishlistLoginRequested = false;
            wishListViewModel.toggle(productToAddToWishlist);
            setBasketAfterLogin();
        }
        if (requestLogin) {
            requestLogin = false;
            setBasketAfterLogin();
        }
    }

    private void setBasketAfterLogin() {
        // After login the coupon field and promo display are reset, the enrolment message is
        // recomputed for the now logged-in user, and the configured cart-is-merged wording is
        // shown in the info bubble.
        couponToApply.setValue(null);
        resetPromoBasket.setValue(true);
        setEnrolmentInBasketData();
        displayBubbleInfoMessage.setValue(sharedPreferences.getWordingConfig().getValue("cart-is-merged"));
    }

    private void setEnrolmentInBasketData() {
        // The promotion block is shown only when the user may enrol. Filling in its message also
        // needs the enrolment configuration.
        showBasketPromotionMessage.setValue(shouldEnableEnrolmentInBasket());
        if (shouldEnableEnrolmentInBasket() && enrolmentInBasket != null) {
            Boolean activeFlag = enrolmentInBasket.getEnableOfferInBasket();
            String endDate = enrolmentInBasket.getEndDate();
            // Basket promotion message
            String basketPromoMessage = sharedPreferences.getBasketPromotionDetails();
            boolean isValidPeriod = true;
            // Dates are compared as strings, so the offer stays valid through the end date and
            // expires once today's string sorts after it. A missing end date means no expiry.
            if (endDate != null) {
                String todayDate = DateUtils.getDateAsString(new Date());
                if (todayDate.compareTo(endDate) > 0) {
                    isValidPeriod = false;
                }
            }
            // The configured promotion message and legal conditions are used only when the offer
            // is flagged active, the period is valid and a message exists. Otherwise the
            // configuration's default message is shown and showBasketPromoConditions is not
            // touched.
            if (Boolean.TRUE.equals(activeFlag) && isValidPeriod && sharedPreferences.getBasketPromotionDetails() != null) {
                basketEnrolmentMessage.setValue(basketPromoMessage);
                showBasketPromoConditions.setValue(true);
                basketPromoConditions.setValue(sharedPreferences.getBasketPromotionLegals());
            } else {
                basketEnrolmentMessage.setValue(enrolmentInBasket.getDefaultBasketEnrolmentMessage());
            }
        }
    }

    private void removeMediatorsSources() {
        localBasketMediatorLiveData.removeSource(basketViewModel.basket);
    }

    /**
     * onMyAccountCgvClicked opens the terms of sale page when its url is configured
     */
    @Override
    public void onMyAccountCgvClicked() {
        String cgvUrl = sharedPreferences.getLocalConfig().getValue("cgvUrl");
        if (cgvUrl != null) {
            basketCoordinator.onMyAccountCgvClicked(cgvUrl);
        }
    }

    /**
     * onMyAccountCguClicked opens the terms of use page when its url is configured
     */
    @Override
    public void onMyAccountCguClicked() {
        String cguUrl = sharedPreferences.getLocalConfig().getValue("cguUrl");
        if (cguUrl != null) {
            basketCoordinator.onMyAccountCguClicked(cguUrl);
        }
    }

    private RecommendationsBody getRecommendationsBodyData() {
        // Basket item ids are joined with "|", and the same string fills both Bp and IID. The
        // remote basket must not be null here.
        String listToString = StringUtils.listToString(basketViewModel.getRemoteBasket().getBasketItemsIdsList(), "|", "", "");
        String cidValue = T2sUtils.Companion.getT2sCidValue();
        RecommendationsBody bodyData = new RecommendationsBody();
        bodyData.setTID(deviceUniqueId);
        bodyData.setPID(T2sUtils.Companion.getT2sPidValue(T2sUtils.T2SPidValues.T2S_PID_CART_PAGE));
        bodyData.setBp(listToString);
        bodyData.setIID(listToString);
        bodyData.setCID(cidValue);
        bodyData.setUEM(userViewModel.getUserEncryptedEmail());

        return bodyData;
    }

    // Get the payment icons path (using ids) to display
    private void showPaymentIcons() {
        List<String> pathList = new ArrayList<>();
        String paymentIconsIdsString = sharedPreferences.getAppConfig().getValue("PAYMENT_ICONS_IDS");
        // When the id list is absent or empty nothing is published, so paymentIconsUrlList keeps
        // its previous value.
        if (!StringUtils.isFilled(paymentIconsIdsString)) {
            return;
        }
        List<String> idList = null;
        if (paymentIconsIdsString != null) {
            // The value is a pipe-separated list of ids, and each id is itself an app config key
            // whose value is an icon path. For example, "A|B" looks up A and then B, and any id
            // without a path is skipped.
            idList = new ArrayList<>(Arrays.asList(paymentIconsIdsString.split("\\|")));
        }

        if (CollectionUtils.isNotEmpty(idList)) {
            String hubUrlBase = sharedPreferences.getHubUrlBase();
            // A slash is appended to the base when it is missing, so that base and path join into
            // one URL.
            if (hubUrlBase != null && !hubUrlBase.endsWith("/")) {
                hubUrlBase += "/";
            }
            for (String paymentID : idList) {
                String path = sharedPreferences.getAppConfig().getValue(paymentID);
                if (StringUtils.isFilled(path)) {
                    pathList.add(hubUrlBase + path);
                }
            }
            // The list is published even when no id resolved to a path, in which case it is empty.
            paymentIconsUrlList.setValue(pathList);
        }
    }

    /**
     * deletes the given coupon from the basket
     *
     * @param couponItem the item that we want to delete
     */
    @Override
    public void onCouponDelete(CouponItem couponItem) {
        // Removal goes by coupon item id, whether or not several coupons per order are allowed.
        basketViewModel.deleteCouponCodeFromBasketById(couponItem.getCouponItemId());

    }

    /**
     * Counts the coupons whose status code is "applied" and that are marked valid; null or empty
     * input publishes 0. postValue allows calls off the main thread, but observers receive the
     * count asynchronously.
     */
    public void handleAppliedPromoCode(List<CouponItem> localCouponItems) {
        if (localCouponItems != null) {

            if (!localCouponItems.isEmpty()) {
                List<CouponItem> listOfValidCoupons = new ArrayList<>();
                for (CouponItem coupon : localCouponItems) {
                    if (coupon.getStatusCode() != null && coupon.getStatusCode().getValue().equals("applied") && Boolean.TRUE.equals(coupon.getValid())) {
                        listOfValidCoupons.add(coupon);
                    }
                }
                applicablePromoCodeCount.postValue(listOfValidCoupons.size());
            } else {
                applicablePromoCodeCount.postValue(NO_PROMO_CODE_APPLIED);

            }
        } else {
            applicablePromoCodeCount.postValue(NO_PROMO_CODE_APPLIED);
        }
    }
}
