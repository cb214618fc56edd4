/*
 * Backs a product details screen. onViewReady must run first: it parses the product id, keeps the
 * context and starts the load. The repository then calls onReceivedFullProductDetails, which
 * handles main details, then secondary details, then availability. Each handler publishes LiveData
 * fields for the screen and fires analytics. Choosing a variant or shade changes productId and
 * calls reload. Actions that need a login (wishlist, express checkout, writing a review) set
 * pending state first, and onUserChanged resumes them once the observed user is logged in.
 */
package fr.valnodor.aoc2.ui.productdetails;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.banners.BannersRepository;
import fr.valnodor.aoc2.data.banners.BannersRepositoryImpl;
import fr.valnodor.aoc2.data.banners.local.LocalMarketingBanner;
import fr.valnodor.aoc2.data.basket.AnalyticsBasketEventsInfo;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.local.WordingConfigResponse;
import fr.valnodor.aoc2.data.error.Fault;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductAvailability;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner;
import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection;
import fr.valnodor.aoc2.data.productsdetails.local.ProductVariantSectionData;
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData;
import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData;
import fr.valnodor.aoc2.data.productsdetails.local.RatingSection;
import fr.valnodor.aoc2.data.productsdetails.local.VariantPriceDetails;
import fr.valnodor.aoc2.data.productsdetails.local.VariantsDetails;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.data.profile.NextScreenData;
import fr.valnodor.aoc2.data.recommendation.local.RecommendationsBody;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl;
import fr.valnodor.aoc2.ui.custom.banners.MarketingBannerCustomView;
import fr.valnodor.aoc2.ui.custom.banners.PromoBannerCustomView;
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView;
import fr.valnodor.aoc2.ui.custom.horizantalviews.InformationSectionType;
import fr.valnodor.aoc2.ui.custom.horizantalviews.SectionContentType;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeSelector;
import fr.valnodor.aoc2.ui.recommendation.RecommendationViewModelImpl;
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.FBAEventsConstants;
import fr.valnodor.aoc2.utils.FbaUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.ShareUtils;
import fr.valnodor.aoc2.utils.StringUtils;
import fr.valnodor.aoc2.utils.T2sUtils;
import fr.valnodor.aoc2.utils.tracking.RealtimeUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsProductInfoUtils;
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryEnvTemplate;
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryScreenData;
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;

/**
 * One instance acts as the callback for product and beauty board loads, banner requests, view
 * clicks, the shade selector, the image pager and the wishlist icon, so all of these work on the
 * same shared state fields below.
 */
public class ProductDetailsActivityViewModelImpl extends RNBaseActivityViewModelImpl<ShopCoordinatorImpl> implements
        ProductDetailsViewModel,
        ProductDetailsRepository.FullProductCallback, View.OnClickListener, OnVariantItemClickListener,
        BasketThumbnailView.BasketThumbnailListener, ShadeSelector.ShadeSelectorAdapterListener,
        BannersRepositoryImpl.MarketingBannerCallback, MarketingBannerCustomView.OnBannerCustomViewListener,
        PromoBannerCustomView.OnPromoBannerViewListener, ProductDetailsRepository.BeautyBoardCallback,
        ProductDetailsImagesPager2Adapter.ProductImageClickListener, WishlistIconClickedListener {
    /**
     * Log tag for every Aoc2Log call in this class.
     */
    private static final String TAG = "ProductDetailsActivityViewModelImpl";
    private final ProductDetailsRepository productDetailsRepository;
    private final RecommendationViewModelImpl recommendationViewModelImpl;
    /**
     * Static, so it is shared by every instance and read from preferences only on the first
     * onViewReady while it is still null. isCrossSellBrand compares it against brand ids or names
     * lowercased with Locale.US.
     */
    private static List<String> plpBrandsWhiteBackgroundList;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    private final WishListViewModel wishListViewModel;
    private final BannersRepository bannersRepository;
    /**
     * Emits currentVariantId whenever adding to the basket is requested, both from the add button
     * and from the express checkout branch of onClick. It can emit null while no main details are
     * loaded.
     */
    public MutableLiveData<String> variantIdToAddToBasket = new MutableLiveData<>();
    /**
     * Set from each main details load so observers can follow the variant shown.
     */
    public MutableLiveData<String> observableCurrentVariantId = new MutableLiveData<>();
    public MutableLiveData<LocalProductMainDetails> localProductMainDetails = new MutableLiveData<>();
    public MutableLiveData<LocalProductSecondaryDetails> localProductSecondaryDetails = new MutableLiveData<>();
    public MutableLiveData<LocalProductAvailability> localProductAvailability = new MutableLiveData<>();
    /**
     * Holds the position of the last shade picked in the shade selector, set just before the
     * reload for that shade.
     */
    public MutableLiveData<Integer> shadesClicked = new MutableLiveData<>();
    public MutableLiveData<List<OtherInformationSection>> informationList = new MutableLiveData<>();
    /**
     * Set to true when the variant container is clicked and an Ml list exists. Set to false after
     * any Ml item is chosen, whether or not it triggers a reload.
     */
    public MutableLiveData<Boolean> shouldShowVariantsMlListSlidingBar = new MutableLiveData<>();
    public MutableLiveData<ProductVariantSectionData> productVariantSectionData = new MutableLiveData<>();
    public MutableLiveData<ProductVariantSectionData> productVariantsListData = new MutableLiveData<>();
    public MutableLiveData<VariantPriceDetails> variantPriceDetails = new MutableLiveData<>();
    /**
     * Opened by a variant container click when shades exist and there is no Ml list. onStartButton
     * closes it before any back navigation.
     */
    public MutableLiveData<Boolean> showGridShadesView = new MutableLiveData<>();
    public MutableLiveData<Boolean> crossSellBrand = new MutableLiveData<>();
    public MutableLiveData<LocalMarketingBanner> marketingBanner = new MutableLiveData<>();
    public MutableLiveData<LocalPromotionBanner> promoBanner = new MutableLiveData<>();
    /**
     * Filled with postValue, because shareProduct can run from a Glide callback.
     */
    MutableLiveData<ShareUtils.ProductToShare> productToShare = new MutableLiveData<>();
    MutableLiveData<Boolean> showBeautyBoardView = new MutableLiveData<>();
    MutableLiveData<Boolean> showBeautyBoardLoader = new MutableLiveData<>();
    /**
     * Its only source is the basket error stream. The no-op observeForever in setObservers keeps
     * it active, so that source's callback runs. The source is removed in onCleared.
     */
    MediatorLiveData<LocalBasket> localBasketMediatorLiveData = new MediatorLiveData<>();
    /**
     * Beauty board payload. It stays null until a board load succeeds, and getRNData falls back to
     * the base data while it is null.
     */
    private Object rnData;
    /**
     * Working copy of the last secondary details. It is null before the first load and after
     * reload, and verifyPromoBannerAvailability and verifyMarketingBannerAvailability dereference
     * it without a check.
     */
    private LocalProductSecondaryDetails _localProductSecondaryDetails = null;
    /**
     * Working copy of the last main details. It is null before the first load and after reload.
     * Several methods (shouldHideTag, getSharingText, shouldDisplayBeautyBoard) dereference it
     * without a check, so they must run only after main details arrive.
     */
    private LocalProductMainDetails _localProductMainDetails = null;
    /**
     * Set by the express checkout button. It is cleared in the basket sync observer when the user
     * is already logged in, or in onUserChanged after login leads to the main checkout screen.
     */
    private boolean isExpressCheckoutRequested = false;
    /**
     * The previous product's gallery, captured by reload so the next main details can keep it and
     * swap only its first image.
     */
    private List<String> sharedProductsVariantsImagesUrls = null;
    /**
     * Paired with wishListItem: both are set when a logged-out user taps the wishlist icon, so the
     * toggle can be replayed after login.
     */
    private boolean isWishlistLoginRequested = false;
    private WishListItemToUpdate wishListItem;
    /**
     * Id passed to every loadProduct call. It starts from the screen arguments and is replaced by
     * the chosen Ml variant or shade id before a reload.
     */
    private String productId;
    /**
     * Comes from secondary details and is not cleared by reload, so it keeps the previous
     * product's value until new secondary details arrive.
     */
    private String productMasterId = null;
    /**
     * Null when the product has no travel mini size, which makes the travel size container click
     * do nothing.
     */
    private String productTravelMiniSizeId;
    /**
     * Last carousel page seen in a swipe. The video played event reuses it because onVideoPlayed
     * receives no position.
     */
    private int currentPagePosition;
    /**
     * The fields from here to currentVariantsShadesColors describe the loaded variant. Reload
     * resets them all to null so verifyVariantSectionDataAvailability cannot publish stale values.
     */
    private String currentVariantId = null;
    private String currentVariantName = null;
    private String currentVariantPricePerUnit = null;
    private Integer currentVariantsCount = null;
    /**
     * When not null, a variant container click opens the Ml sliding bar instead of the shade grid.
     */
    private List<VariantsDetails> currentVariantsMlDetailsList = null;
    private List<ShadeItem> currentVariantsShadesColors = null;
    /**
     * Public and not assigned in this class; it is sent as the TID of the recommendations request,
     * so it should be set before main details arrive.
     */
    public String deviceUniqueId;

    /**
     * Only stores the collaborators; nothing is loaded until onViewReady.
     */
    public ProductDetailsActivityViewModelImpl(
            Application application,
            ProductDetailsRepository productDetailsRepository,
            ShopCoordinatorImpl coordinator,
            RecommendationViewModelImpl recommendationViewModelImpl,
            Aoc2SharedPreferences aoc2SharedPreferences,
            WishListViewModelImpl wishListViewModel,
            SettingsConfigurationRepository settingsConfigurationRepository,
            SiteConfigurationRepository siteConfigurationRepository,
            MarketConfig marketConfig,
            BannersRepositoryImpl bannersRepository) {

        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        this.productDetailsRepository = productDetailsRepository;
        this.recommendationViewModelImpl = recommendationViewModelImpl;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
        this.wishListViewModel = wishListViewModel;
        this.bannersRepository = bannersRepository;

    }

    @Override
    public void onViewReady(@NonNull Context context, @Nullable String args) {
        // The base class receives the raw args before this class parses them.
        super.onViewReady(args);

        // args must be JSON for a ProductDetailsInfo object, because the parsed object is
        // dereferenced on the next lines.
        ProductDetailsInfo productDetailsInfo = new Gson().fromJson(args, ProductDetailsInfo.class);
        // The context is held weakly so this view model does not keep it alive. Glide loading and
        // the basket error string lookup both read it later.
        this.weakContext = new WeakReference<>(context);
        this.productId = productDetailsInfo.getProductId();

        if (plpBrandsWhiteBackgroundList == null)
            plpBrandsWhiteBackgroundList = aoc2SharedPreferences.getWhiteBackgroundsSpecialBrandsIds();

        // init shows the black wait and starts the first product load, then setObservers registers
        // the basket and user observers.
        init();
        setObservers();

    }

    /**
     * Builds the beauty board URL from the app config template. {0} becomes the product id and {1}
     * becomes the locale config value. "&amp;" is turned back into "&", then the first page is
     * requested. For example, "board?id={0}&amp;loc={1}" with product "P1" and locale "L" becomes
     * "board?id=P1&loc=L&pageNumber=0". A template without placeholders is used unchanged. Nothing
     * is loaded when the config key is absent.
     */
    private void loadBeautyBoardData() {

        String url = aoc2SharedPreferences.getAppConfig().getValue("BEAUTY_BOARD_PDP_MODULE");

        if (url != null) {
            // The loader shown here is hidden by onLoadBeautyBoardDataAny.
            showBeautyBoardLoader.setValue(true);
            String urlWithProductId = url.replace("{0}", _localProductMainDetails.getProductId());
            String urlWithProductIdLanguage = urlWithProductId.replace(
                    "{1}", LocaleUtils.getCountryLocaleConfig()
            );
            urlWithProductIdLanguage = urlWithProductIdLanguage.replaceAll("&amp;","&")+"&pageNumber=0";
            productDetailsRepository.loadBeautyBoardData(this, urlWithProductIdLanguage);
        }
    }


    @Override
    public void onStartButton() {

        // The back action closes an open shade grid first. Only when the grid value is null or
        // false does the coordinator navigate back.
        if (
                showGridShadesView != null
                        && showGridShadesView.getValue() != null
                        && showGridShadesView.getValue()
        ) {
            showGridShadesView.setValue(false);
        } else {
            coordinator.onBackPressed(this);
        }
    }

    @Override
    public void onAddProductToBasketClicked() {
        // Observers of variantIdToAddToBasket receive the variant shown at the moment of the
        // click.
        variantIdToAddToBasket.setValue(currentVariantId);
    }

    @Override
    public void onReviewsRatingStarsClicked() {

        // Without a master id or loaded main details the star click is ignored.
        if (productMasterId != null && localProductMainDetails.getValue() != null) {
            RNReviewsInitialData reviewsInitialData = new RNReviewsInitialData(
                    productMasterId,
                    localProductMainDetails.getValue().getRemoteProductMainDetails()
            );
            coordinator.onReviewsClicked(reviewsInitialData);
        }
    }

    /**
     * When the Product image is clicked, navigate to the image screen.
     *
     * @param image - url of the clicked product image
     */
    @Override
    public void onImageClicked(String image) {
        coordinator.onProductDetailsImageClicked(image);
    }

    @Override
    public void onSwipeOnProductPictureOrVideo(int pagePosition, int listSize, ProductDetailsCarouselItemType.Type itemType) {

        // Any carousel item type other than IMAGE is reported as a video swipe.
        if (itemType == ProductDetailsCarouselItemType.Type.IMAGE)
            processSwipeOnPictureFBAEvent(pagePosition, listSize);
        else
            processSwipeOnVideoFBAEvent(pagePosition, listSize);

        // Stored after the event fires, so a later onVideoPlayed reports this page as its number.
        currentPagePosition = pagePosition;
    }

    @Override
    public void onVideoPlayed(int listSize) {
        processVideoPlayedFBAEvent(listSize);
    }


    @Override
    public void onWishlistClicked(WishListItemToUpdate wishListItemToUpdate) {

        // A logged-in user toggles at once. Otherwise the item is kept and onUserChanged replays
        // the toggle once login succeeds.
        if (aoc2SharedPreferences.isUserLoggedIn())
            wishListViewModel.toggle(wishListItemToUpdate);

        else {
            isWishlistLoginRequested = true;
            wishListItem = wishListItemToUpdate;
            // Always passes false here, since this branch only runs for a logged-out user.
            coordinator.requestLoginAndRedirectToNextScreen(
                    aoc2SharedPreferences.isUserLoggedIn(),
                    "productsDetailsActivity",
                    null
            );
        }
    }


    @Override
    public String getCurrentVariantId() {
        return currentVariantId;
    }

    @Override
    public void onSelectStoreForClickAndCollectSuccess(
            CDeliveryAvailabilityData cDeliveryAvailability
    ) {

        // A null result leaves the current availability unchanged.
        if (cDeliveryAvailability != null) {
            localProductAvailability.setValue(new LocalProductAvailability(cDeliveryAvailability));
        }
    }

    @Override
    public void onShareProductIconClicked() {
        // Sharing is asynchronous: the first gallery image is loaded, then productToShare is
        // posted.
        loadImageToShare();
    }

    /**
     * The text is the welcome wording, a newline, the share message, the product name when
     * present, and then the product link. For example, base "B", name "Lip" and id "P1" end in
     * "Lip\nB/p/P1.html". The caller must have checked that main details are loaded.
     */
    private String getSharingText() {

        String baseUrl = aoc2SharedPreferences.getLocalConfig().getValue("BASE_URL_SHARE");

        // The slash is added only when missing, so "B" and "B/" both give "B/p/P1.html".
        if (baseUrl != null && !baseUrl.endsWith("/"))
            baseUrl += "/";

        WordingConfigResponse wordingConfigResponse = aoc2SharedPreferences.getWordingConfig();
        String sharingText =
                wordingConfigResponse.getValue("my-account-welcome") +
                        "\n" +
                        wordingConfigResponse.getValue("share-message");

        if (_localProductMainDetails.getName() != null)
            sharingText = sharingText + "\n" + _localProductMainDetails.getName();

        return sharingText + "\n" + baseUrl + "p/" + productId + ".html";
    }

    private void loadImageToShare() {

        // Sharing before main details arrive does nothing.
        if (_localProductMainDetails == null)
            return;

        if (CollectionUtils.isNotEmpty(_localProductMainDetails.getProductDetailsImagesUrls())) {

            // Only the first gallery image is used. Both success and failure end in shareProduct,
            // and failure passes a null bitmap so the text is still shared.
            Glide.with(weakContext.get())
                    .asBitmap()
                    .load(_localProductMainDetails.getProductDetailsImagesUrls().get(0))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            shareProduct(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            shareProduct(null);
                        }
                    });
        } else {
            shareProduct(null);
        }
    }

    private void shareProduct(Bitmap bitmap) {
        // getSharingText reads _localProductMainDetails, which is null after a reload, so sharing
        // depends on main details still being present when the image arrives.
        productToShare.postValue(new ShareUtils.ProductToShare(getSharingText(), bitmap));
    }

    /**
     * @param view : View element
     *             Can be:
     *             - the icon indicating that there are other variants ML.
     *             - the icon indicating that there are Shades to expose
     *             - The travel mini size
     */
    @Override
    public void onClick(View view) {
        // The Ml check runs first and returns early, so a product with both an Ml list and shades
        // opens the Ml sliding bar, not the shade grid.
        if (view.getId() == sa.valnodor.sephorasa.R.id.ll_product_variant_container && currentVariantsMlDetailsList != null) {
            shouldShowVariantsMlListSlidingBar.setValue(true);
            return;
        }

        // Every check below depends on the id of the clicked view; the order matters only where
        // one id appears in two conditions.
        if (view.getId() == sa.valnodor.sephorasa.R.id.ll_product_variant_container && currentVariantsShadesColors != null) {
            showGridShadesView.setValue(true);
        } else if (view.getId() == sa.valnodor.sephorasa.R.id.ll_product_travel_mini_size_container && productTravelMiniSizeId != null)
            coordinator.onProductSelected(productTravelMiniSizeId, false, "travel_size_quicklook");
        else if (view.getId() == sa.valnodor.sephorasa.R.id.ll_product_engraving_options_container && localProductMainDetails.getValue() != null)
            coordinator.onProductEngravingOptionsClicked(new LocalFullProductDetails(localProductMainDetails.getValue(), localProductSecondaryDetails.getValue(), null));
        else if ((view.getId() == sa.valnodor.sephorasa.R.id.btn_notify_me && currentVariantId != null)
                || (view.getId() == sa.valnodor.sephorasa.R.id.button_notify_me_home))
            coordinator.onNotifyMeButtonClicked(new RNNotifyMeData(userViewModel.getUserEmail(), currentVariantId, null));
        else if (view.getId() == sa.valnodor.sephorasa.R.id.btn_express_co && currentVariantId != null) {

            // Make the button unclickable
            toggleButtonState((MaterialButton) view, false);

            /* fire FBA - express_checkout event */
            processFBAExpressCheckoutEvent();

            // The flag must be set before the add-to-basket request, because the basket sync
            // observer reads it to continue to checkout. The button's clickability is not restored
            // anywhere in this class.
            isExpressCheckoutRequested = true;
            // add the product to the basket first
            onAddProductToBasketClicked();
        } else if (view.getId() == sa.valnodor.sephorasa.R.id.select_change_notifyme_store_button) {
            // Disable the button
            view.setEnabled(false);
            // A tag on this button selects notify-me; without a tag the store chooser opens for
            // the current variant.
            if (view.getTag() != null) {
                coordinator.onNotifyMeButtonClicked(new RNNotifyMeData(userViewModel.getUserEmail(), currentVariantId, null));
            } else {
                coordinator.onChooseDeliveryStoreClicked(currentVariantId);
            }
        } else if (view.getId() == sa.valnodor.sephorasa.R.id.btn_change_store || (view.getId() == sa.valnodor.sephorasa.R.id.btn_select_store && currentVariantId != null)) {
            // The change-store button opens the chooser even without a variant id; the
            // select-store button needs one.
            coordinator.onChooseDeliveryStoreClicked(currentVariantId);

        } else if (informationList.getValue() != null && view.getTag() != null) {

            // A view tag must be an Integer index into informationList, matching the order
            // setOtherInformationList built. Any other tagged view that reaches this branch is
            // read the same way.
            OtherInformationSection otherInformationSection = informationList.getValue().get((Integer) view.getTag());

            // Plain text sections open the text screen. Review sections also need a master id and
            // loaded main details, and are ignored without them.
            if (otherInformationSection.getSectionContentType().equals(SectionContentType.TEXT)) {
                coordinator.goToSimpleTextActivity(otherInformationSection);
            } else {
                if (productMasterId != null && localProductMainDetails.getValue() != null) {

                    if (otherInformationSection.getSectionContentType().equals(SectionContentType.REACT_NATIVE_REVIEWS)) {

                        RNReviewsInitialData reviewsInitialData = new RNReviewsInitialData(
                                productMasterId,
                                localProductMainDetails.getValue().getRemoteProductMainDetails()
                        );

                        coordinator.onReviewsClicked(reviewsInitialData);

                    } else if (otherInformationSection.getSectionContentType().equals(SectionContentType.REACT_NATIVE_WRITE_REVIEW)) {

                        Gson gson = new Gson();

                        RNReviewsInitialData reviewsInitialData = new RNReviewsInitialData(
                                productMasterId,
                                localProductMainDetails.getValue().getRemoteProductMainDetails()
                        );

                        // Writing a review goes through the login request with the review data as
                        // JSON params. onUserChanged opens the write review screen when the next
                        // screen data carries this same name.
                        coordinator.requestLoginAndRedirectToNextScreen(
                                aoc2SharedPreferences.isUserLoggedIn(),
                                "RNProductWriteReviewActivity",
                                gson.toJson(reviewsInitialData)
                        );
                    }
                }
            }
        }
    }

    /**
     * Toggle the button clickability
     */
    public void toggleButtonState(MaterialButton button, Boolean clickable) {
        // Only clickability changes; the enabled state of the button is left as it was.
        button.setClickable(clickable);
    }

    /**
     * @param currentVariantId  : the current product ID loaded
     * @param selectedVariantId : the other variant product ID That has been selected
     */
    @Override
    public void onVariantMlItemClicked(String currentVariantId, String selectedVariantId) {

        Aoc2Log.d(TAG, "Selected Ml variantId: " + selectedVariantId);

        // A null current id, or choosing the variant already shown, skips the reload; the sliding
        // bar closes in every case.
        if (currentVariantId != null && !currentVariantId.equals(selectedVariantId)) {
            productId = selectedVariantId;
            reload();
        }
        shouldShowVariantsMlListSlidingBar.setValue(false);
    }

    @Override
    public void onShadeSelected(ShadeItem shadeItem, int shadePosition) {

        Aoc2Log.d(TAG, "Selected shade: " + shadeItem.getId());

        // Picking a shade reloads even when the shade is the one already shown.
        productId = shadeItem.getId();
        shadesClicked.setValue(shadePosition);
        reload();
    }

    public MutableLiveData<Boolean> loadingRecommendation() {
        // Exposes the recommendation LiveData directly; reload empties its recommendations list.
        return recommendationViewModelImpl.loadingRecommendations;
    }

    public MutableLiveData<List<List<LocalProductMainDetails>>> recommendations() {
        return recommendationViewModelImpl.recommendations;
    }

    @Override
    public void onOpenProductDetailsPageClicked(LocalProductMainDetails localProductDetails) {
        // The product set flag is passed through so the coordinator can open the right kind of
        // product screen.
        coordinator.onProductSelected(localProductDetails.getProductId(), localProductDetails.isProductSet(), "product screen");
    }

    @Override
    protected void onUserChanged(User user) {
        // Runs for each user emission from the observer registered in setObservers, and resumes
        // whatever was pending when the login started.
        super.onUserChanged(user);

        if (userViewModel != null && aoc2SharedPreferences.isUserLoggedIn()) {

            // The next screen data is consumed before the branches, so it is dropped when the
            // wishlist replay takes priority.
            NextScreenData nextScreenData = coordinator.consumeNextScreenData();

            // A pending wishlist toggle wins over any next screen redirect in the same user
            // change.
            if (isWishlistLoginRequested) {

                isWishlistLoginRequested = false;
                wishListViewModel.toggle(
                        wishListItem
                );
            } else if (nextScreenData != null) {
                // Checkout resumes only when the flag is still set and the next screen is the main
                // checkout, so a checkout request coming from elsewhere is not taken over.
                if (
                        isExpressCheckoutRequested &&
                                BasketCoordinatorImpl.MAIN_CHECKOUT_SCREEN.equals(nextScreenData.getName())
                ) {
                    isExpressCheckoutRequested = false;
                    coordinator.goToRNMainCheckoutScreen(nextScreenData.getParams());

                } else if ("RNProductWriteReviewActivity".equals(nextScreenData.getName())) {
                    coordinator.goToRNWriteReviewScreen(nextScreenData.getParams());
                }
            }
        }
    }

    @Override
    public void onGetPdpBannerSuccess(LocalMarketingBanner localMarketingBanner) {
        marketingBanner.setValue(localMarketingBanner);
    }

    /**
     * A failed banner request is ignored, and marketingBanner keeps its previous value.
     */
    @Override
    public void onGetPdpBannerError(Throwable throwable) {

    }

    @Override
    public void onMarketingBannerClicked(String bannerLink) {

        // A link that URLUtil accepts as a URL opens through the coordinator; anything else is
        // broadcast as a deep link.
        if (URLUtil.isValidUrl(bannerLink))
            coordinator.onMarketingBannerWithUrlClicked(bannerLink);
        else
            broadCastDeepLink(bannerLink);
    }

    @Override
    public void onPromoBannerClicked(LocalPromotionBanner promotionBanner) {
        coordinator.onPromoBannerClicked(promotionBanner);
    }

    public boolean shouldHideTag() {
        // Requires loaded main details; this and shouldHideCrossedPrice read the working copy
        // without a null check.
        return _localProductMainDetails.getShouldHideTag();
    }

    public boolean shouldHideCrossedPrice() {
        return _localProductMainDetails.getShouldHideCrossedPrice();
    }

    public boolean isExpressCheckoutEnabled() {
        return aoc2SharedPreferences.isExpressCheckoutEnabled();
    }

    private void setObservers() {

        // After a basket sync with express checkout pending, a login request is made with main
        // checkout as the next screen. A logged-in user has the flag cleared here; otherwise it
        // stays set for onUserChanged to match after login.
        basketViewModel.getOnProductSynchronized().observe(lifeCycleOwner,
                productAddedInfo -> {

                    if (isExpressCheckoutRequested) {

                        boolean isUserLoggedIn = aoc2SharedPreferences.isUserLoggedIn();
                        if (isUserLoggedIn)
                            isExpressCheckoutRequested = false;
                        coordinator.requestLoginAndRedirectToNextScreen(
                                isUserLoggedIn,
                                BasketCoordinatorImpl.MAIN_CHECKOUT_SCREEN,
                                null
                        );
                    }
                });

        // Routes user changes to onUserChanged, which resumes pending wishlist, checkout and
        // review actions.
        userViewModel.getObservableUser().observe(
                lifeCycleOwner,
                this::onUserChanged
        );
        // An active observer is needed for a MediatorLiveData to forward its sources, so this
        // empty observer keeps the basket error callback below running.
        localBasketMediatorLiveData.observeForever(
                basket -> {
                });
        localBasketMediatorLiveData.addSource(basketViewModel.getBasketError(), basketError -> {

            // Only the quantity error key produces a dialog; any other basket error is ignored
            // here.
            if (
                    (basketError != null) && (basketError.equals("products_pdp_alert_quantity"))) {
                String basketErrorToDisplay = weakContext.get().getString(fr.valnodor.aoc2.R.string.products_pdp_alert_quantity);

                if (basketErrorToDisplay != null) {
                    // Set up a message in a Dialog
                    Dialog.Builder dialog = new Dialog.Builder()
                            .messageString(basketErrorToDisplay)
                            .positiveButtonRes(fr.valnodor.aoc2.R.string.ok)
                            .showButtons(1);

                    // Show the message as an Alert
                    this.dialog.setValue(dialog.build());

                }
            }
        });
    }

    /**
     * Rebuilds the sections in a fixed order, and onClick uses each section's position as its view
     * tag. Rating comes first unless ratings are hidden, then each text section that is not null.
     * For example, 3 reviews, no tips and ingredients present give [rating at 0, ingredients at
     * 1].
     */
    private void setOtherInformationList(LocalProductMainDetails localProductDetails) {
        List<OtherInformationSection> information = new ArrayList<>();

        if (!localProductDetails.getShouldHideRatings()) {
            // A positive review count adds a rating row that opens the reviews. A null or zero
            // count adds a write-a-review row instead.
            if (localProductDetails.getReviewsCount() != null && localProductDetails.getReviewsCount() > 0) {
                RatingSection sectionContent = new RatingSection(
                        "products_pdp_reviews_count",
                        localProductDetails.getReviewsCount(),
                        localProductDetails.getAverageRating()
                );
                // The rating row carries its count and average as JSON in the section content.
                String sectionContentInJson = new Gson().toJson(sectionContent);
                information.add(new OtherInformationSection(
                        InformationSectionType.TEXT_RATING,
                        sectionContentInJson,
                        "",
                        SectionContentType.REACT_NATIVE_REVIEWS
                ));
            } else {
                information.add(new OtherInformationSection(
                        InformationSectionType.TEXT_ARROW,
                        "products_pdp_write_a_review",
                        "",
                        SectionContentType.REACT_NATIVE_WRITE_REVIEW
                ));
            }

        }

        if (localProductDetails.getTipsText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_tips",
                    localProductDetails.getTipsText(),
                    SectionContentType.TEXT
            ));


        if (localProductDetails.getIngredientsText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_ingredients",
                    localProductDetails.getIngredientsText(),
                    SectionContentType.TEXT
            ));

        if (localProductDetails.getTestResultsText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_testResults",
                    localProductDetails.getTestResultsText(),
                    SectionContentType.TEXT
            ));

        if (localProductDetails.getMoreInfoText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_moreInformation",
                    localProductDetails.getMoreInfoText(),
                    SectionContentType.TEXT
            ));

        if (localProductDetails.getOlfactoryNotesText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_notes",
                    localProductDetails.getOlfactoryNotesText(),
                    SectionContentType.TEXT
            ));

        if (localProductDetails.getUsagePrecautionsText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_usage",
                    localProductDetails.getUsagePrecautionsText(),
                    SectionContentType.TEXT
            ));

        if (localProductDetails.getCompositionText() != null)
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_composition",
                    localProductDetails.getCompositionText(),
                    SectionContentType.TEXT
            ));

        // Product info is added only if it has visible text once the HTML is rendered; for example
        // "<p> </p>" is left out.
        if (localProductDetails.getProductInfo() != null && isHtmlStringFilled(localProductDetails.getProductInfo())) {
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_productDetails",
                    localProductDetails.getProductInfo(),
                    SectionContentType.TEXT
            ));
        }

        if (localProductDetails.getWhyDoWeLoveItText() != null) {
            information.add(new OtherInformationSection(
                    InformationSectionType.TEXT_ARROW,
                    "products_pdp_moreInfo_recommendationsValnodor",
                    localProductDetails.getWhyDoWeLoveItText(),
                    SectionContentType.TEXT
            ));
        }


        informationList.setValue(information);
    }

    /**
     * Renders the HTML to plain text, using compact mode on API 24 and above and the legacy call
     * below that. It then trims the text and asks StringUtils whether anything is left.
     */
    private boolean isHtmlStringFilled(String htmlString) {
        if (htmlString != null) {
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(htmlString);
            }

            return StringUtils.isFilled(spanned.toString().trim());
        }

        return false;
    }

    private void trackTreeStructure() {

        // Both details are required. On a first load or after reload the main details step finds
        // no secondary details yet, so the tracking happens in the secondary details step.
        if (_localProductMainDetails != null && _localProductSecondaryDetails != null) {

            // Track TreeStructure
            CategoryScreenData treeStructTemplateData = new CategoryScreenData(TreeStructure.Category,
                    _localProductMainDetails.getTopCategory(),
                    _localProductMainDetails.getCategory(),
                    _localProductMainDetails.getSubCategory(),
                    CategoryEnvTemplate.ProductPage,
                    _localProductMainDetails.getName() + "|" + _localProductSecondaryDetails.getProductMasterId());
            trackFbaTreeStructureInfo(treeStructTemplateData);
        }
    }

    /**
     * Called after both main and secondary details; each block publishes only once its inputs are
     * set. The name and count block waits for the count from secondary details, and the third
     * block also waits for secondary details.
     */
    private void verifyVariantSectionDataAvailability() {

        if (currentVariantName != null && currentVariantsCount != null) {
            ProductVariantSectionData productVariantSection = new ProductVariantSectionData(currentVariantName,
                    currentVariantsCount,
                    currentVariantPricePerUnit);
            productVariantSectionData.setValue(productVariantSection);
        }

        if (currentVariantId != null && currentVariantsMlDetailsList != null) {

            ProductVariantSectionData productVariantsListSection = new ProductVariantSectionData(currentVariantId, currentVariantsMlDetailsList);
            productVariantsListData.setValue(productVariantsListSection);
        }

        if (currentVariantId != null && _localProductSecondaryDetails != null) {

            // The variant id is written into the secondary details before its price details are
            // read and the details are published.
            _localProductSecondaryDetails.setVariantId(currentVariantId);
            variantPriceDetails.setValue(_localProductSecondaryDetails.getVariantPriceDetails());
            localProductSecondaryDetails.setValue(_localProductSecondaryDetails);
        }

    }

    private void verifyPromoBannerAvailability() {
        Aoc2Log.d(TAG, "verifyPromoBannerAvailability");
        // A missing or invalid promotion banner leaves promoBanner holding its previous value.
        LocalPromotionBanner localPromotionBanner = _localProductSecondaryDetails.getPromotionBanner();

        if (localPromotionBanner != null && localPromotionBanner.isValidToShow())
            promoBanner.setValue(localPromotionBanner);
    }

    private void verifyMarketingBannerAvailability() {

        String pdpBannerId = _localProductSecondaryDetails.getMarketingBannerId();

        // The banner is requested only when secondary details name one; the result arrives in
        // onGetPdpBannerSuccess.
        if (pdpBannerId != null)
            bannersRepository.getPdpBanner(this, pdpBannerId);
    }

    private void init() {

        // The first load uses the black wait and a reload uses the white one;
        // onAnyFullProductDetails clears both.
        showWaitBlack(true);
        productDetailsRepository.loadProduct(this, productId, false);
    }

    private void reload() {

        // The variant state is cleared only when a product was already shown. productId has
        // already been changed by the caller, so the load below fetches the new variant.
        if (_localProductMainDetails != null) {
            showWaitWhite(true);
            // The old gallery list is kept by reference so the next main details can reuse it with
            // a new first image.
            sharedProductsVariantsImagesUrls = _localProductMainDetails.getProductDetailsImagesUrls();

            currentVariantId = null;

            currentVariantName = null;

            currentVariantPricePerUnit = null;

            currentVariantsCount = null;

            currentVariantsMlDetailsList = null;
            currentVariantsShadesColors = null;

            _localProductMainDetails = null;

            _localProductSecondaryDetails = null;

            // Recommendations are emptied at once so the old product's list does not stay visible
            // during the reload.
            recommendationViewModelImpl.recommendations.setValue(new ArrayList<>());

        }
        productDetailsRepository.loadProduct(this, productId, false);
    }

    /**
     * Process the following FBA event:
     * - Event Name: view_item
     * - Event Parameters:  product display type | product rating | product num rating | product video | travel size availability
     */
    private void processFBAViewItemEvent() {

        // Returns early unless both details exist, so each load fires view_item once, from the
        // secondary details step.
        if (_localProductMainDetails == null || _localProductSecondaryDetails == null) return;

        //Clean up previous values to prevent duplication.
        fbaEventsMap.clear();

        // The util's returned map replaces the field, and the entries added below go into that
        // returned map.
        fbaEventsMap =
                AnalyticsProductInfoUtils.fillFbaProductMainInfoEventMap(fbaEventsMap,
                        _localProductMainDetails,
                        _localProductSecondaryDetails,
                        null,
                        currentVariantId);

        // Product display type
        fbaEventsMap.put("product_display_type", FBAEventsConstants.ScreenType.PRODUCT_SCREEN.getScreenTypeName());

        // Product Travel miniature size availability
        fbaEventsMap.put("product_travel_size_availability", FbaUtils.fbaStrTo0or1(_localProductMainDetails.getTravelMiniSizeProductId()));

        // Product rating
        fbaEventsMap.put("product_rating", FbaUtils.fbaFloatToStr(_localProductMainDetails.getAverageRating()));

        // Product number of ratings
        fbaEventsMap.put("product_num_rating", _localProductMainDetails.getReviewsCount());

        // Product video availability
        fbaEventsMap.put("product_video", FbaUtils.fbaCollectionFilledTo0or1(_localProductMainDetails.getYoutubeVideos()));

        //Fire event
        fbaEvents.setValue(new FBAEvents("view_item", fbaEventsMap));
    }


    /**
     * Process the following FBA event:
     * - Event Name: express_checkout
     */
    private void processFBAExpressCheckoutEvent() {

        // Without loaded details the event is silently skipped, but the checkout flow in onClick
        // still goes on.
        if (_localProductMainDetails == null || _localProductSecondaryDetails == null) return;

        //Clean up previous values to prevent duplication.
        fbaEventsMap.clear();

        AnalyticsBasketEventsInfo fbaBasketEventsInfo = new AnalyticsBasketEventsInfo();
        fbaBasketEventsInfo.setOrigin("product screen");

        fbaEventsMap = AnalyticsProductInfoUtils.fillFbaExpressCheckoutEvent(
                fbaEventsMap,
                _localProductMainDetails,
                _localProductSecondaryDetails,
                currentVariantId,
                fbaBasketEventsInfo);

        //Fire event
        fbaEvents.postValue(new FBAEvents("express_checkout", fbaEventsMap));
    }

    /**
     * The brand id is tried first, lowercased with Locale.US. The brand name is used only when the
     * id is null. With brand id "ABC" and a list holding "abc" the result is true. A present id
     * that is not in the list returns false without checking the name.
     */
    private boolean isCrossSellBrand(LocalProductMainDetails localProductDetails) {

        if (plpBrandsWhiteBackgroundList != null) {

            if (localProductDetails.getBrandId() != null)

                return plpBrandsWhiteBackgroundList.contains(localProductDetails.getBrandId().toLowerCase(Locale.US));

            else if (localProductDetails.getBrand() != null)

                return plpBrandsWhiteBackgroundList.contains(localProductDetails.getBrand().toLowerCase(Locale.US));
        }
        return false;
    }

    private RecommendationsBody getRecommendationsBodyData() {

        // The request identifies this device, the product page, the current productId (the chosen
        // variant after a reload) and the user.
        String cid = T2sUtils.Companion.getT2sCidValue();

        RecommendationsBody recommendationsBody = new RecommendationsBody();
        recommendationsBody.setTID(deviceUniqueId);
        recommendationsBody.setPID(T2sUtils.Companion.getT2sPidValue(T2sUtils.T2SPidValues.T2S_PID_PRODUCT_PAGE));
        recommendationsBody.setIID(productId);
        recommendationsBody.setCID(cid);
        recommendationsBody.setUEM(userViewModel.getUserEncryptedEmail());

        return recommendationsBody;
    }


    @Override
    public void onLoadBeautyBoardDataSuccess(Object beautyBoardList) {
        // The payload is stored before setRNViewBundle so getRNData can wrap it when the view
        // bundle is rebuilt.
        rnData = beautyBoardList;
        showBeautyBoardView.postValue(true);
        setRNViewBundle();
    }

    /**
     * Beauty board data once loaded, otherwise the default RN data.
     */
    @Override
    protected Object getRNData() {

        // Wraps the loaded board payload in a BeautyBoardData for the React Native view.
        if (rnData != null)
            return new BeautyBoardData(rnData);

        return super.getRNData();

    }

    @Override
    public void push(String routeName, String jsonRouteParams, com.facebook.react.bridge.Callback callback) {

        // The callback is kept for every route, including those sent on to the base class.
        this.bridgeHandler = callback;

        // PDF links go through the base implementation before the internal browser check.
        if (isRedirectionToPdfFile(routeName, jsonRouteParams))
            super.push(routeName, jsonRouteParams, callback);

        else if (AppCoordinatorImpl.INTERNAL_BROWSER_KEY.equals(routeName)) {

            // Internal browser params are parsed, tagged with the "beautyBoard" type and
            // serialized again. This route goes through the coordinator without the callback.
            Gson gson = new Gson();
            InternalBrowserData internalBrowserData = gson.fromJson(jsonRouteParams, InternalBrowserData.class);
            internalBrowserData.setType("beautyBoard");
            coordinator.pushReactNativeRoute(routeName, gson.toJson(internalBrowserData));
        } else
            super.push(routeName, jsonRouteParams, callback);
    }

    @Override
    public void onLoadBeautyBoardDataError(Throwable throwable) {
        // A failed board load is only logged; the loader is still hidden through
        // onLoadBeautyBoardDataAny.
        Aoc2Log.e(TAG, "onLoadBeautyBoardDataError " + throwable.getMessage());
    }

    @Override
    public void onLoadBeautyBoardDataAny() {
        // postValue is used because this callback can arrive on a thread other than the main one.
        showBeautyBoardLoader.postValue(false);
    }

    private boolean shouldDisplayBeautyBoard() {

        List<String> excludedBrandIdArray;
        // The product flag can disable the board by itself. Config brand ids are lowercased with
        // Locale.US, while the product's brand id is lowercased with the default locale. A product
        // without a brand id is never excluded.
        boolean shouldDisplay = !_localProductMainDetails.iscDisableBeautyBoard();

        String excludedBrandsAsString = aoc2SharedPreferences.getAppConfig().getValue("BRANDS_NO_BEAUTY_BOARD");

        if (excludedBrandsAsString != null) {

            excludedBrandIdArray = StringUtils.stringToList(excludedBrandsAsString, null);

            if (CollectionUtils.isNotEmpty(excludedBrandIdArray)) {

                List<String> lowerCaseExcludedBrandIds = new ArrayList<>();

                for (String brandId : excludedBrandIdArray)
                    lowerCaseExcludedBrandIds.add(brandId.toLowerCase(Locale.US));

                shouldDisplay = shouldDisplay && (_localProductMainDetails.getBrandId() == null
                        || !lowerCaseExcludedBrandIds.contains(_localProductMainDetails.getBrandId().toLowerCase()));
            }
        }
        // With no config value or an empty brand list, only the product flag decides.
        return shouldDisplay;
    }

    /**
     * Real time navigation event for the product page.
     */
    @Override
    public void trackRealtimeNavigationEvent(TrackingParams trackingPageParams) {

        // This returns early unless both details are loaded. Because main details arrive first,
        // each load fires this event once, from the secondary details step.
        if (trackingPageParams == null || _localProductMainDetails == null || _localProductSecondaryDetails == null)
            return;

        // The master id is preferred over the page id. For example, name "Lip" and master "M1"
        // give the label "Lip | M1".
        String pageId =
                (_localProductSecondaryDetails.getProductMasterId() != null) ?
                        _localProductSecondaryDetails.getProductMasterId() :
                        trackingPageParams.getPageID();

        realtimeRepository.trackNavigationEvent(RealtimeUtils.getRealTimeAnalyticsInfo(
                null,
                basketViewModel.getRemoteBasket(),
                new TrackingParams(_localProductMainDetails.getName() + " | " + pageId, trackingPageParams.getTemplate()),
                userViewModel,
                realtimeViewModel,
                false,
                _localProductMainDetails,
                _localProductSecondaryDetails));
    }

    /**
     * Handle the processing of FBA swipe side view event
     *
     * @param currentPagePosition : the current image viewPager position
     * @param totalPageCount      : the total number of pages in the current VP
     */
    private void processSwipeOnPictureFBAEvent(int currentPagePosition, int totalPageCount) {

        //Clean up previous values to prevent duplication.
        fbaEventsMap.clear();
        // Item ID, product ID
        fbaEventsMap.put("item_id", productId);

        // Product picture number: picture number currently presented on the product screen for example "1/6"
        fbaEventsMap.put("product_picture_number", (currentPagePosition + 1) + "/" + (totalPageCount));

        //Fire event
        fbaEvents.setValue(new FBAEvents("swipe_product_picture", fbaEventsMap));
    }

    /**
     * Handle the processing of FBA swipe side view event
     *
     * @param currentPagePosition : the current image viewPager position
     * @param totalPageCount      : the total number of pages in the current VP
     */
    private void processSwipeOnVideoFBAEvent(int currentPagePosition, int totalPageCount) {

        //Clean up previous values to prevent duplication.
        fbaEventsMap.clear();
        // Item ID
        fbaEventsMap.put("item_id", productId);

        // Product Video number
        fbaEventsMap.put("product_video_number", (currentPagePosition + 1) + "/" + (totalPageCount));

        // Video name
        fbaEventsMap.put("video_name", "");

        //Fire event
        fbaEvents.setValue(new FBAEvents("swipe_product_video", fbaEventsMap));
    }

    /**
     * Handle the processing of FBA video played event
     *
     * @param totalPageCount : the total number of pages in the current VP
     */
    private void processVideoPlayedFBAEvent(int totalPageCount) {

        //Clean up previous values to prevent duplication.
        fbaEventsMap.clear();
        // Item ID
        fbaEventsMap.put("item_id", productId);

        // Product Video number
        fbaEventsMap.put("product_video_number", (currentPagePosition + 1) + "/" + (totalPageCount));

        // Video name
        fbaEventsMap.put("video_name", "");

        //Fire event
        fbaEvents.setValue(new FBAEvents("video_played", fbaEventsMap));
    }


    /**
     * Runs second in each full details callback. It stores the variant data, then publishes
     * variant sections, fires view_item and realtime tracking, checks both banners and tracks the
     * tree structure, all of which need the main details set in the step before.
     */
    private void onReceivedProductSecondaryDetails(LocalProductSecondaryDetails localProductDetails) {

        _localProductSecondaryDetails = localProductDetails;
        // The count completes the name and count pair that verifyVariantSectionDataAvailability
        // needs for the variant section.
        currentVariantsCount = localProductDetails.getVariantsCount();
        productMasterId = localProductDetails.getProductMasterId();

        // These two lists decide what a click on the variant container does in onClick.
        currentVariantsMlDetailsList = localProductDetails.getVariantsMlDetailsList();
        currentVariantsShadesColors = localProductDetails.getVariantsShades();

        Aoc2SharedPreferences aoc2SharedPreferences = KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue();

        // At this point both details exist, so all three variant blocks can publish.
        verifyVariantSectionDataAvailability();

        processFBAViewItemEvent();

        /* fire real time event */
        trackRealtimeNavigationEvent(new TrackingParams(productId, "product page"));

        verifyPromoBannerAvailability();
        verifyMarketingBannerAvailability();

        trackTreeStructure();

    }

    private void onReceivedProductMainDetails(LocalProductMainDetails localProductDetails) {

        Aoc2Log.d(TAG, "onReceivedProductMainDetails variantID: " + localProductDetails.getVariantId());

        // The variant id is stored before anything is published, so getCurrentVariantId returns
        // the new variant to observers.
        currentVariantId = localProductDetails.getVariantId();
        _localProductMainDetails = localProductDetails;
        observableCurrentVariantId.setValue(currentVariantId);
        currentVariantName = _localProductMainDetails.getVariantName();
        currentVariantPricePerUnit = _localProductMainDetails.getFormattedPricePerUnit();

        // Null here disables the travel size container click.
        productTravelMiniSizeId = _localProductMainDetails.getTravelMiniSizeProductId();

        // After a variant reload, the previous gallery is kept and only its first image is
        // replaced. For example, old [a,b,c] and new [x,y] give [x,b,c]. This is skipped when the
        // new product has no image, and requires a mutable image list.
        if (CollectionUtils.isNotEmpty(sharedProductsVariantsImagesUrls)
                && CollectionUtils.isNotEmpty(_localProductMainDetails.getProductDetailsImagesUrls())) {
            sharedProductsVariantsImagesUrls.remove(0);
            sharedProductsVariantsImagesUrls.add(0, _localProductMainDetails.getProductDetailsImagesUrls().get(0));
            _localProductMainDetails.getProductDetailsImagesUrls().clear();
            _localProductMainDetails.getProductDetailsImagesUrls().addAll(sharedProductsVariantsImagesUrls);
        }

        // Published after the gallery merge, so observers see the merged image list.
        localProductMainDetails.setValue(_localProductMainDetails);

        crossSellBrand.setValue(isCrossSellBrand(_localProductMainDetails));

        // Recommendations are requested again on each main details load, for the current
        // productId.
        recommendationViewModelImpl.getRecommendations(getRecommendationsBodyData(), null);

        // Rebuilding the list changes which section each click tag index points to.
        setOtherInformationList(_localProductMainDetails);

        // After init or reload the secondary details fields are still empty here, so the variant
        // sections are published in the secondary details step.
        verifyVariantSectionDataAvailability();

        processFBAViewItemEvent();

        /* fire real time event */
        trackRealtimeNavigationEvent(new TrackingParams(productId, "product page"));

        // The board loads only if neither the product flag nor the brand exclusion list blocks it,
        // and only if the URL config key is present.
        if (shouldDisplayBeautyBoard())
            loadBeautyBoardData();
        trackTreeStructure();

    }


    private void onReceivedProductAvailability(LocalProductAvailability localProductAvailability) {
        // A null availability keeps whatever value was published before.
        if (localProductAvailability != null) this.localProductAvailability.setValue(localProductAvailability);
    }


    @Override
    public void onAnyFullProductDetails() {
        // Both wait indicators are cleared, whichever one was shown.
        showWaitBlack(false);
        showWaitWhite(false);
    }

    @Override
    public void onReceivedFullProductDetails(LocalFullProductDetails localFullProductDetails) {

        // Main details must come before secondary details, because the secondary step's analytics
        // and tree structure need both.
        onReceivedProductMainDetails(localFullProductDetails.getLocalProductMainDetails());
        onReceivedProductSecondaryDetails(localFullProductDetails.getLocalProductSecondaryDetails());
        onReceivedProductAvailability(localFullProductDetails.getLocalProductAvailability());
    }

    @Override
    public void onErrorFullProductDetails(@NonNull Throwable throwable) {

        // Only an HTTP error whose fault has arguments shows a toast and leaves the screen; any
        // other error leaves the screen open.
        if (throwable instanceof HttpException) {

            HttpErrorFault errorFault = ErrorBodyReader.getErrorFault((HttpException) throwable);
            Fault fault = errorFault.getFault();

            if (fault != null && fault.getArguments() != null) {

                showToast(errorFault.getRawErrorString(errorFault));
                coordinator.onBackPressed(this);
            }
        }
    }

    private void removeMediatorsSources() {
        // Detaches the basket error stream from the mediator, so the basket view model no longer
        // calls back into this view model.
        localBasketMediatorLiveData.removeSource(basketViewModel.getBasketError());
    }

    @Override
    protected void onCleared() {
        // The base class cleans up before the mediator source is removed.
        super.onCleared();
        removeMediatorsSources();
    }


    @Override
    protected String getRNScreenName() {
        // Name of the React Native screen that renders the beauty board.
        return "shop.beautyboard";
    }

    /**
     * Does nothing; adding to the basket on this screen goes through onAddProductToBasketClicked
     * and variantIdToAddToBasket.
     */
    @Override
    public void onAddToBasketClicked(LocalProductMainDetails mainDetails) {

    }
}
