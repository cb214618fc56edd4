/*
 * Drives the product set page. It loads the main product and the set's looks, keeps the looks'
 * basket entries and per-look prices in step, and publishes results through LiveData fields. Each
 * received look is added to the basket list, the look list and a price map keyed by look variant
 * id, and the set totals are summed once loading completes. Choosing a look loads its details and
 * opens the shades grid, picking a shade reloads them, and validating swaps the edited look into
 * every structure and recomputes the totals. A wishlist toggle made while logged out waits for the
 * user observer to report a login.
 */
package fr.valnodor.aoc2.ui.productdetails.productset;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl;
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener;
import fr.valnodor.aoc2.data.productsdetails.ProductDetailsRepository;
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productsdetails.local.ProductPriceDetails;
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData;
import fr.valnodor.aoc2.data.productsetlook.local.LocalProductSetLook;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeSelector;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsCarouselItemType;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsImagesPager2Adapter;
import fr.valnodor.aoc2.ui.shop.ShopCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CurrencyUtils;
import fr.valnodor.aoc2.utils.FBAEventsConstants;
import fr.valnodor.aoc2.utils.FbaUtils;
import fr.valnodor.aoc2.utils.tracking.RealtimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.koin.java.KoinJavaComponent;

/**
 * View model of the product set page: loads the product and its looks via ProductSetRepository and ProductDetailsRepository,
 * computes the set totals, sends fba events for the looks added to basket and participates in the wishlist process
 */
public class ProductSetActivityViewModelImpl extends BaseWithToolbarActivityViewModelImpl<ShopCoordinatorImpl> implements ProductSetActivityViewModel, ProductSetRepository.ProductSetLooksCallBack,
        ProductSetRepository.ProductSetLookDetailsCallBack, ShadeSelector.ShadeSelectorAdapterListener, ProductDetailsImagesPager2Adapter.ProductImageClickListener, ProductDetailsRepository.FullProductCallback,
        WishlistIconClickedListener {

    private static final String TAG = "ProductSetActivityViewModelImpl";

    private final ProductDetailsRepository productDetailsRepository;
    private final ProductSetRepository productSetRepository;
    private final Aoc2SharedPreferences aoc2SharedPreferences;
    /**
     * Static, so it is shared by every instance. It is read from preferences only on the first
     * onViewReady that finds it null, and later pages reuse it.
     */
    private static List<String> plpBrandsWhiteBackgroundList;
    /**
     * Holds the actual and sales price values of each look, keyed by look variant id. Its entries
     * are only summed in recalculateProductSetTotalOnMainScreen.
     */
    private final Map<String, ProductPriceDetails> productPricesDetailsMap = new HashMap<>();
    /**
     * One quantity-1 basket entry per look. It is posted whole on add to cart and kept in step
     * with the validated variants by updateCurrentProductSetLooksIds.
     */
    private final List<ProductToAddToBasketData> currentProductSetLooksIds = new ArrayList<>();
    /**
     * Looks in the order they arrived. Validation moves the replacing look to the end, and add to
     * cart sends one FBA event per entry.
     */
    private final List<LocalProductSetLook> localProductSetLookList = new ArrayList<>();

    /**
     * Receives the whole basket entry list at once, so the page adds every look of the set in one
     * action.
     */
    public MutableLiveData<List<ProductToAddToBasketData>> multipleVariantsToAddToBasket = new MutableLiveData<>();
    public MutableLiveData<String> observableCurrentVariantId = new MutableLiveData<>();
    public MutableLiveData<LocalProductMainDetails> mainDetailsProduct = new MutableLiveData<>();
    public MutableLiveData<LocalProductSetLook> productSetLook = new MutableLiveData<>();
    /**
     * The tile value is posted while a shade is being reloaded, and the main value is posted when
     * the new variant is validated.
     */
    public MutableLiveData<LocalProductSetLook> updatedTileViewProductSetLook = new MutableLiveData<>();
    public MutableLiveData<LocalProductSetLook> updatedMainViewProductSetLook = new MutableLiveData<>();
    /**
     * Mirrors lastAccessedProductSetLookVariantId for the view, set when a look's choose button is
     * tapped.
     */
    public MutableLiveData<String> lastKnownByViewProductSetLookVariantId = new MutableLiveData<>();
    public MutableLiveData<LocalProductSecondaryDetails> secondaryDetailsProduct = new MutableLiveData<>();
    public MutableLiveData<Boolean> crossSellBrand = new MutableLiveData<>();
    /**
     * Only ever set to false here, once the looks request has finished.
     */
    public MutableLiveData<Boolean> shouldShowProductSetLookLoader = new MutableLiveData<>();
    public MutableLiveData<Boolean> showGridShadesView = new MutableLiveData<>();
    public MutableLiveData<Integer> shadesClicked = new MutableLiveData<>();
    public MutableLiveData<Boolean> updatedChooseShadeState = new MutableLiveData<>();
    public MutableLiveData<LocalProductMainDetails> productSetLookDetails = new MutableLiveData<>();
    public MutableLiveData<ProductPriceDetails> updatedProductPricesTotals = new MutableLiveData<>();

    /**
     * Variant id of the look whose choose button was tapped. It is used to find the entries to
     * replace on validation and as the variant for notify me, and it is cleared on validation or
     * when the grid is closed.
     */
    private String lastAccessedProductSetLookVariantId = null;
    private String productId;
    /**
     * Look currently being edited. It first points at the tapped look, then at the look built from
     * its fetched details, and validation uses it as the replacement.
     */
    private LocalProductSetLook currentProductSetLook = null;
    /**
     * Item waiting to be toggled after login, kept together with isWishlistLoginRequested.
     */
    private WishListItemToUpdate wishListItem = null;
    /**
     * Tells the shared details callback whether a response comes from a shade reload or from a
     * first opening. It is set by reloadChosenProductSetLook and reset once any details request
     * has finished.
     */
    private boolean isReloadingLookVariant = false;
    private boolean isWishlistLoginRequested = false;

    /**
     * Both cached detail objects must be non-null before trackRealtimeNavigationEvent sends
     * anything.
     */
    private LocalProductSecondaryDetails _localProductSecondaryDetails = null;
    private LocalProductMainDetails _localProductMainDetails = null;
    private String currentVariantId = null;

    public ProductSetActivityViewModelImpl(Application application, ProductDetailsRepository productDetailsRepository, ProductSetRepository productSetRepository,
                                           ShopCoordinatorImpl coordinator, Aoc2SharedPreferences aoc2SharedPreferences) {
        super(application, coordinator);
        this.productDetailsRepository = productDetailsRepository;
        this.productSetRepository = productSetRepository;
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    @Override
    public void onViewReady(String productId) {
        super.onViewReady(productId);
        this.productId = productId;
        // Fills the inherited wishListViewModel from the Koin container before any wishlist click
        // can reach toggle.
        wishListViewModel = KoinJavaComponent.<WishListViewModelImpl>inject(WishListViewModelImpl.class).getValue();
        // Preferences are read only when no earlier instance has loaded the static list yet.
        if (plpBrandsWhiteBackgroundList == null) {
            plpBrandsWhiteBackgroundList = aoc2SharedPreferences.getWhiteBackgroundsSpecialBrandsIds();
        }
        init();
        setObservers();
    }

    private void setObservers() {
        // The user is observed for the lifetime of lifeCycleOwner, and onUserChanged then finishes
        // a wishlist toggle that was waiting for login.
        userViewModel.getObservableUser().observe(lifeCycleOwner, this::onUserChanged);

    }

    //when you click on the returning button: closes the shades grid if shown, otherwise goes back
    @Override
    public void onStartButton() {
        // The null-safe check treats a grid state that was never set, or is false, as closed.
        if (showGridShadesView != null && Boolean.TRUE.equals(showGridShadesView.getValue())) {
            showGridShadesView.setValue(false);
            // Clearing the edit state means a later validation or notify me cannot act on a look
            // that was left without being validated.
            this.lastAccessedProductSetLookVariantId = null;
            this.currentProductSetLook = null;
        } else {
            coordinator.onBackPressed(this);
        }
    }

    //when you click on the add to cart button
    @Override
    public void onAddProductToBasketClicked() {
        // The same list object is posted each time, and it already holds the variants chosen by
        // earlier validations.
        multipleVariantsToAddToBasket.setValue(currentProductSetLooksIds);
        //process FBA events
        for (LocalProductSetLook productSetLook : localProductSetLookList) {
            processProductSetLookFBAEvents(productSetLook);
        }
    }

    //when you validate the newly chosen variant of a look
    @Override
    public void onValidateNewProductSetLookVariantClicked() {
        // Order matters. The total and the id swap both use lastAccessedProductSetLookVariantId to
        // find the entry to replace, so it is cleared only after both have run.
        recalculateProductSetTotalOnMainScreen(false);
        updateCurrentProductSetLooksIds();
        // After validation no look is being edited, so a later notify me sends a null variant.
        lastAccessedProductSetLookVariantId = null;
        updatedMainViewProductSetLook.setValue(currentProductSetLook);
    }

    //when you click on the notify me button
    @Override
    public void onNotifyMeProductSetLookClicked() {
        // Uses the variant of the look last tapped, with the signed-in user's email.
        coordinator.onNotifyMeButtonClicked(new RNNotifyMeData(userViewModel.getUserEmail(), lastAccessedProductSetLookVariantId, null));
    }

    //when you click on the image of a product of the look
    @Override
    public void onProductSetLookMainImageCLicked(String variantId) {
        coordinator.onProductSelected(variantId, false, "product screen");
    }

    @Override
    public void onProductSetLookChooseButtonCLicked(String variantLookParentId, String variantId) {

        // The black wait is hidden again in onAnyProductSetLookDetails.
        showWaitBlack(true);
        lastKnownByViewProductSetLookVariantId.setValue(variantId);
        lastAccessedProductSetLookVariantId = variantId;
        // Passes isReloadingLookVariant, which is false here unless a shade reload is still
        // running, so the response normally opens the shades grid rather than updating a tile.
        productSetRepository.loadProductSetLookDetailsFromWS(this, variantLookParentId, isReloadingLookVariant);
        // Points currentProductSetLook at the tapped look until the details response replaces it
        // with the look under edit.
        updateCurrentProductSetLook(variantId);

    }

    @Override
    public void onImageClicked(String urlToImage) {
        coordinator.onProductDetailsImageClicked(urlToImage);
    }

    // called from onReceivedFullProductDetails
    private void onReceivedProductSecondaryDetails(LocalProductSecondaryDetails localProductSecondaryDetails) {
        _localProductSecondaryDetails = localProductSecondaryDetails;
        secondaryDetailsProduct.setValue(localProductSecondaryDetails);
        trackRealtimeNavigationEvent(new TrackingParams(productId, "product page"));
    }

    // called from onReceivedFullProductDetails
    private void onReceivedProductMainDetails(LocalProductMainDetails localProductMainDetails) {
        Aoc2Log.d(TAG, "onReceivedProductMainDetails variantID: " + localProductMainDetails.getVariantId());
        _localProductMainDetails = localProductMainDetails;
        currentVariantId = localProductMainDetails.getVariantId();
        observableCurrentVariantId.setValue(currentVariantId);
        // Stores the currency for later total formatting and FBA events, so totals computed after
        // this call use this product's currency.
        aoc2SharedPreferences.setCurrency(localProductMainDetails.getCurrency());
        mainDetailsProduct.setValue(localProductMainDetails);
        // Sets whether the product's brand is in the white background brand list.
        crossSellBrand.setValue(isCrossSellBrand(localProductMainDetails));
        // Sends nothing at this point when the secondary details have not arrived yet. In
        // onReceivedFullProductDetails the event is actually sent by the secondary details call
        // that follows.
        trackRealtimeNavigationEvent(new TrackingParams(productId, "product page"));
    }

    @Override
    public void onAnyProductSetLooks() {
        // Hides the loader once the looks request ends, whether it succeeded or failed.
        shouldShowProductSetLookLoader.setValue(false);
    }

    @Override
    public void onReceivedProductSetLooks(LocalProductSetLook localProductSetLook) {

        // A repeated look id adds another entry to both lists, while its price map entry is
        // replaced.
        localProductSetLookList.add(localProductSetLook);

        // Every look starts with quantity 1 and no extra data.
        currentProductSetLooksIds.add(new ProductToAddToBasketData(localProductSetLook.getVariantLookId(), 1, null));

        productSetLook.setValue(localProductSetLook);

        ProductPriceDetails productPriceDetails;
        //only the prices of this look are stored here, the totals are calculated in recalculateProductSetTotalOnMainScreen
        productPriceDetails = new ProductPriceDetails(null, null,
                localProductSetLook.getProductSetLookActualPriceValue(),
                localProductSetLook.getProductSetLookSalesPriceValue());

        // Only this look's actual and sales values are stored. The formatted text fields stay null
        // until the totals are built.
        if (productPricesDetailsMap != null) {
            productPricesDetailsMap.put(localProductSetLook.getVariantLookId(), productPriceDetails);
        }
    }

    @Override
    public void onCompletedLoadingAllProductSetLooks() {
        // With true the swap step is skipped, so the first total is just the sum over the map
        // built from the received looks.
        recalculateProductSetTotalOnMainScreen(true);
    }

    @Override
    public void onErrorProductSetLooks(Throwable throwable) {

    }

    @Override
    public void onReceivedProductSetLookDetails(LocalProductMainDetails localProductMainDetails) {
        // Rebuilds a look from the fetched main details, using the preferences for the values it
        // needs.
        LocalProductSetLook fromMainDetailsProductSetLookItem = new LocalProductSetLook(aoc2SharedPreferences).fromLocalProductMainDetails(localProductMainDetails);
        // Keeps the look built from its fresh details as the look under edit. It replaces the
        // tapped look in localProductSetLookList only on validation, so the add to cart events use
        // the validated variant.
        currentProductSetLook = fromMainDetailsProductSetLookItem;
        // A shade reload only refreshes the choose state and the tile. A first opening shows the
        // details in the shades grid.
        if (isReloadingLookVariant) {
            updatedChooseShadeState.setValue(fromMainDetailsProductSetLookItem.isProductSetLookAvailable());
            updatedTileViewProductSetLook.setValue(fromMainDetailsProductSetLookItem);
        } else {
            productSetLookDetails.setValue(localProductMainDetails);
            showGridShadesView.setValue(true);
        }
    }

    @Override
    public void onErrorProductSetLookDetails(Throwable throwable) {

    }

    @Override
    public void onAnyProductSetLookDetails() {
        // Both waits are hidden because this ends either a first opening, which showed the black
        // wait, or a shade reload, which showed the white wait.
        showWaitBlack(false);
        showWaitWhite(false);
        // Resetting here makes the next choose button tap a first opening again.
        isReloadingLookVariant = false;
    }

    //ShadeSelector.ShadeSelectorAdapterListener
    @Override
    public void onShadeSelected(ShadeItem shadeItem, int index) {
        // The tapped index is published before the reload, so the grid can mark the selection
        // while the details load.
        shadesClicked.setValue(index);
        reloadChosenProductSetLook(shadeItem.getId());
    }

    @Override
    public void onWishlistClicked(WishListItemToUpdate wishListItemToUpdate) {
        // Items without a variant id are ignored.
        if (wishListItemToUpdate.getVariantId() != null) {
            if (aoc2SharedPreferences.isUserLoggedIn()) {
                wishListViewModel.toggle(wishListItemToUpdate);
            } else {
                // The flag and the item are stored before login is requested, so onUserChanged can
                // finish the toggle once the user is logged in.
                isWishlistLoginRequested = true;
                this.wishListItem = wishListItemToUpdate;
                coordinator.onUserLoginRequested();
            }
        }
    }

    @Override
    protected void onUserChanged(User userChanged) {
        super.onUserChanged(userChanged);
        //finish the wishlist toggle that was waiting for the login
        if (isWishlistLoginRequested && aoc2SharedPreferences.isUserLoggedIn()) {
            // The flag is cleared first, so later user changes do not toggle the same item again.
            isWishlistLoginRequested = false;
            wishListViewModel.toggle(wishListItem);
        }
    }

    //used in onReceivedProductMainDetails
    private boolean isCrossSellBrand(LocalProductMainDetails localProductMainDetails) {
        // Returns false when the list was never loaded, or when the product has neither a brand id
        // nor a brand.
        if (plpBrandsWhiteBackgroundList != null) {
            if (localProductMainDetails.getBrandId() != null) {
                // The brand id takes precedence over the brand name. Each is lowercased with
                // Locale.US before lookup, so the stored ids are expected in lowercase.
                return plpBrandsWhiteBackgroundList.contains(localProductMainDetails.getBrandId().toLowerCase(Locale.US));
            } else if (localProductMainDetails.getBrand() != null) {
                return plpBrandsWhiteBackgroundList.contains(localProductMainDetails.getBrand().toLowerCase(Locale.US));
            }
        }
        return false;
    }

    // used in onValidateNewProductSetLookVariantClicked
    private void updateCurrentProductSetLooksIds() {
        // Drops the basket entry of the tapped variant, then appends one for the validated look,
        // so the replacement goes to the end of the list.
        currentProductSetLooksIds.removeIf(look -> Objects.equals(look.getProductId(), lastAccessedProductSetLookVariantId));
        currentProductSetLooksIds.add(new ProductToAddToBasketData(currentProductSetLook.getVariantLookId(), 1, null));
        // The look list gets the same swap, so add to cart events describe the validated variants.
        localProductSetLookList.removeIf(look -> Objects.equals(look.getVariantLookId(), lastAccessedProductSetLookVariantId));
        localProductSetLookList.add(currentProductSetLook);
    }

    //used in onValidateNewProductSetLookVariantClicked and onCompletedLoadingAllProductSetLooks
    private void recalculateProductSetTotalOnMainScreen(boolean isFirstProductSetTotalCalculation) {
        ProductPriceDetails productPricesDetails;
        // On a validation the tapped look's price entry is removed and the edited look's is added
        // under its own id. On the first calculation the map is summed as it stands.
        if (productPricesDetailsMap != null && !isFirstProductSetTotalCalculation) {
            productPricesDetails = new ProductPriceDetails(
                    null,
                    null,
                    currentProductSetLook.getProductSetLookActualPriceValue(),
                    currentProductSetLook.getProductSetLookSalesPriceValue()
            );
            productPricesDetailsMap.remove(lastAccessedProductSetLookVariantId);
            productPricesDetailsMap.put(currentProductSetLook.getVariantLookId(), productPricesDetails);
        }
        // The actual total adds every non-null, non-zero actual price. The reduced total uses a
        // sales price where one exists and the actual price otherwise.
        Double productSetLookActualPriceValue = 0.0d;
        Double productSetLookReducedPriceValue = 0.0d;
        boolean isOriginalActualPriceSalesPriceIntervened = false;

        if (productPricesDetailsMap != null) {
            // Worked example: looks with actual 10 and no sale, actual 20 with sale 15, and actual
            // 30 with no sale give an actual total of 60. At the sale look the reduced total gets
            // 15 plus the 10 already counted, which is 25, and the later look adds 30, giving 55.
            // HashMap iteration order does not change that result.
            for (ProductPriceDetails productPricesDetailsLookItem : productPricesDetailsMap.values()) {
                Double ActualPriceValue = productPricesDetailsLookItem.getActualPriceValue();
                if (ActualPriceValue != null && !ActualPriceValue.equals(0.0d)) {
                    productSetLookActualPriceValue = productSetLookActualPriceValue + ActualPriceValue;
                }
                Double SalesPriceValue = productPricesDetailsLookItem.getSalesPriceValue();
                if (SalesPriceValue != null && !SalesPriceValue.equals(0.0d)) {
                    productSetLookReducedPriceValue = productSetLookReducedPriceValue + SalesPriceValue;
                    // on the first sales price, the actual prices of the looks before it are added to the reduced total
                    if (!isOriginalActualPriceSalesPriceIntervened && ActualPriceValue != null) {
                        productSetLookReducedPriceValue = productSetLookReducedPriceValue + (productSetLookActualPriceValue - ActualPriceValue);
                        isOriginalActualPriceSalesPriceIntervened = true;
                    }
                } else {
                    // Once a sales price has been met, looks without one add their actual price to
                    // the reduced total, so the reduced total stays a full set price.
                    if (isOriginalActualPriceSalesPriceIntervened) {
                        if (ActualPriceValue != null) {
                            productSetLookReducedPriceValue = productSetLookReducedPriceValue + ActualPriceValue;
                        }
                    }
                }
            }
        }
        // With no sales price on any look, the reduced total stays 0 and becomes null, so only the
        // original total is formatted.
        if (productSetLookReducedPriceValue.equals(0.0d)) {
            productSetLookReducedPriceValue = null;
        }
        // Uses the currency stored by onReceivedProductMainDetails. If the product details have
        // not arrived yet, it is whatever the preferences already hold.
        String currency = aoc2SharedPreferences.getCurrency();

        String originalCompletePriceDecimalCurrency = CurrencyUtils.getPriceDecimalFormatAndCurrency(currency, productSetLookActualPriceValue);
        // The null check keeps the reduced price text null when there is no reduction, rather than
        // formatting 0.
        String reducedCompletePriceDecimalCurrency = productSetLookReducedPriceValue == null ? null : CurrencyUtils.getPriceDecimalFormatAndCurrency(currency, productSetLookReducedPriceValue);
        ProductPriceDetails completeProductPricesDetails = new ProductPriceDetails(originalCompletePriceDecimalCurrency, reducedCompletePriceDecimalCurrency, null, null);

        updatedProductPricesTotals.setValue(completeProductPricesDetails);
    }

    //used in onShadeSelected
    private void reloadChosenProductSetLook(String variantId) {
        showWaitWhite(true);
        isReloadingLookVariant = true;
        productSetRepository.loadProductSetLookDetailsFromWS(this, variantId, true);
    }

    //used in onViewReady
    private void init() {
        showWaitBlack(true);
        isReloadingLookVariant = false;
        productDetailsRepository.loadProduct(this, productId, true);
        productSetRepository.loadProductSetLooks(this, productId);
    }

    //used in onReceivedProductMainDetails and onReceivedProductSecondaryDetails
    @Override
    public void trackRealtimeNavigationEvent(TrackingParams trackingPageParams) {
        // Returns quietly on null params or until both main and secondary details are cached.
        if (trackingPageParams == null) {
            return;
        }
        if (_localProductMainDetails == null || _localProductSecondaryDetails == null) {
            return;
        }
        // The secondary details' master id is preferred, falling back to the page id. The page
        // title is then built as the product name, a pipe, and that id.
        String productMasterId = _localProductSecondaryDetails.getProductMasterId() != null ? _localProductSecondaryDetails.getProductMasterId() : trackingPageParams.getPageID();
        realtimeRepository.trackNavigationEvent(
                RealtimeUtils.getRealTimeAnalyticsInfo(
                        null,
                        basketViewModel.getRemoteBasket(),
                        new TrackingParams(_localProductMainDetails.getName() + " | " + productMasterId, trackingPageParams.getTemplate()),
                        userViewModel,
                        realtimeViewModel,
                        false,
                        _localProductMainDetails,
                        _localProductSecondaryDetails));
    }

    //posts the add_to_cart_product_set event of a look, from onAddProductToBasketClicked
    private void processProductSetLookFBAEvents(LocalProductSetLook productSetLook) {
        if (productSetLook != null) {
            double salesPrice = productSetLook.getSalesPrice();
            // The inherited fbaEventsMap is reused and cleared for each look, so one look's keys
            // cannot leak into the next event.
            fbaEventsMap.clear();
            fbaEventsMap.put("item_id", productSetLook.getVariantLookParentId());
            if (productSetLook.getProductSetLookName() != null) {
                fbaEventsMap.put("item_name", productSetLook.getProductSetLookName().toLowerCase());
            }
            fbaEventsMap.put("item_variant", productSetLook.getVariantLookId());
            if (productSetLook.getProductSetLookVariantName() != null) {
                fbaEventsMap.put("product_sku_name", productSetLook.getProductSetLookVariantName().toLowerCase());
            }
            fbaEventsMap.put("product_sku_availability", FbaUtils.fbaBooleanTo0or1(productSetLook.isProductSetLookAvailable()));
            fbaEventsMap.put("currency", aoc2SharedPreferences.getCurrency());
            if (productSetLook.getProductSetLookBrand() != null) {
                fbaEventsMap.put("item_brand", productSetLook.getProductSetLookBrand().toLowerCase());
            }
            fbaEventsMap.put("origin", FBAEventsConstants.ScreenType.PRODUCT_SCREEN.getScreenTypeName());
            fbaEventsMap.put("product_initial_price", productSetLook.getProductSetLookActualPriceValue());
            fbaEventsMap.put("quantity", 1);
            // A sales price of 0.0 means the look has no promotion. This flag and the price branch
            // below both rely on that rule.
            fbaEventsMap.put("product_special_promo", FbaUtils.fbaBooleanTo0or1(productSetLook.getSalesPrice() != 0.0));
            fbaEventsMap.put("product_customizable", FbaUtils.fbaBooleanTo0or1(productSetLook.getCEngrave()));
            fbaEventsMap.put("item_category", null);
            // For a promotion, price is the sales price and discount is actual minus sales, so
            // actual 50 and sales 40 give price 40 and discount 10.
            if (salesPrice != 0.0) {
                fbaEventsMap.put("product_special_promo_name", productSetLook.getFlagText().toLowerCase());
                fbaEventsMap.put("price", salesPrice);
                if (productSetLook.getProductSetLookActualPriceValue() != null) {
                    // The discount key is left out when the actual price value is null.
                    fbaEventsMap.put("product_discount", productSetLook.getProductSetLookActualPriceValue() - salesPrice);
                }
            } else {
                // Without a promotion the promo name is empty, the price is the actual price and
                // the discount is 0.
                fbaEventsMap.put("product_special_promo_name", "");
                fbaEventsMap.put("price", productSetLook.getProductSetLookActualPriceValue());
                fbaEventsMap.put("product_discount", 0);
            }
            // Availability is sent twice, once as 0 or 1 in product_sku_availability and once as y
            // or n here.
            if (productSetLook.isProductSetLookAvailable()) {
                fbaEventsMap.put("product_instock", "y");
            } else {
                fbaEventsMap.put("product_instock", "n");
            }
            // Posts one add_to_cart_product_set event for this look, built from the map filled
            // above.
            fbaEvents.setValue(new FBAEvents("add_to_cart_product_set", fbaEventsMap));
        }
    }

    private void updateCurrentProductSetLook(String variantId) {
        // Takes the first look whose variant id matches. With no match, currentProductSetLook
        // keeps its previous value.
        for (LocalProductSetLook localProductSetLook : localProductSetLookList) {
            if (variantId.equals(localProductSetLook.getVariantLookId())) {
                currentProductSetLook = localProductSetLook;
                break;
            }
        }
    }

    @Override
    public void onAnyFullProductDetails() {
        // Hides the black wait started in init once the product request ends, whether it succeeded
        // or failed.
        showWaitBlack(false);
    }

    @Override
    public void onErrorFullProductDetails(Throwable throwable) {

    }

    @Override
    public void onReceivedFullProductDetails(LocalFullProductDetails localFullProductDetails) {
        // Main details go first, so currency, variant and brand state are set before the secondary
        // details trigger the tracking event.
        onReceivedProductMainDetails(localFullProductDetails.getLocalProductMainDetails());
        onReceivedProductSecondaryDetails(localFullProductDetails.getLocalProductSecondaryDetails());
    }

    @Override
    public void onVideoPlayed(int currentSelectedVideoPosition) {

    }

    @Override
    public void onSwipeOnProductPictureOrVideo(int currentSelectedProductPicturePosition, int picturePositionInProductImageList, ProductDetailsCarouselItemType.Type type) {

    }
}
