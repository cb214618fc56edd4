/*
 * Shows a product set: it binds the layout, gets its view model, and from then on redraws the
 * screen from the view model's LiveData streams. Those streams fill the image and video carousel,
 * name, brand, description, prices, one row per look, and a grid shade selector shown over the
 * page. Each look row is a CustomProductSetLook tagged with its variant look id, and that tag is
 * how rows are found again when a new shade is validated or the wish list changes. A scroll
 * listener slides a copy of the title down to the name's resting position, which a one-shot layout
 * listener measures after main details arrive.
 */
package fr.valnodor.aoc2.ui.productdetails.productset;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productsdetails.local.ProductPriceDetails;
import fr.valnodor.aoc2.data.productsetlook.local.LocalProductSetLook;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.databinding.ActivityProductSetBinding;
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity;
import fr.valnodor.aoc2.ui.custom.productset.CustomProductSetClickListener;
import fr.valnodor.aoc2.ui.custom.productset.CustomProductSetLook;
import fr.valnodor.aoc2.ui.custom.shadeselector.ShadeItem;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsCarouselItemType;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsImagesPager2Adapter;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.StringData;
import fr.valnodor.aoc2.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.koin.android.compat.ViewModelCompat;

/**
 * The activity is its own scroll and layout listener on the view tree, and it is also the click
 * listener handed to every look row, which only forwards clicks to the view model.
 */
public class ProductSetActivity extends BaseWithToolbarActivity<ProductSetActivityViewModelImpl> implements ViewTreeObserver.OnScrollChangedListener
        , ViewTreeObserver.OnGlobalLayoutListener
        , CustomProductSetClickListener {

    private static final String TAG = ProductSetActivity.class.getSimpleName();
    private ActivityProductSetBinding activityProductSetBinding;
    /**
     * True while the shade selector overlay is shown; onBackPressed reads it to close the overlay
     * instead of leaving the screen.
     */
    private boolean isGridShadesViewVisible;
    /**
     * The Y of the name container, measured in onGlobalLayout. While it is still 0,
     * onScrollChanged computes max(0, 0 - y) and so keeps the sliding title at translation 0.
     */
    private float productNameNormalTopOffset = 0f;
    /**
     * Tag of the look row that the next validated variant replaces, copied from the view model.
     * While it is null, no row's tag equals it, so updateMainScreenProductSetLook changes nothing.
     */
    private String lastKnownByViewProductSetLookVariantId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Aoc2Log.d(TAG, "onCreate");
        activityProductSetBinding = ActivityProductSetBinding.inflate(getLayoutInflater());
        View root = activityProductSetBinding.getRoot();
        setContentView(root);
        // The view model must be assigned before bindCoordinator and setViewModel, because both
        // receive it.
        viewModel = ViewModelCompat.getViewModel(this, ProductSetActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        activityProductSetBinding.setViewModel(viewModel);
        // The overlay starts hidden, matching the layout before any showGridShadesView emission.
        isGridShadesViewVisible = false;
        this.viewReady(params);
        // Observers are attached only after the binding exists, because every observer writes to
        // bound views.
        this.setObservers();
        // Registers the scroll listener and shows the looks loader, which stays visible until
        // shouldShowProductSetLookLoader emits false.
        initViews();
    }

    @Override
    public void onBackPressed() {
        // A back press while the grid is open only closes the grid, so the user returns to the set
        // page rather than leaving it.
        if (isGridShadesViewVisible) {
            showProductSetSelectorView(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Swaps the bottom of the screen between two modes. The set mode shows prices, product count
     * and add to basket; the selector mode shows the validate button, the white toolbar veil, the
     * selector container and a title.
     */
    private void showProductSetSelectorView(final boolean show) {
        if (show) {
            activityProductSetBinding.llProductSetPricesContainer.setVisibility(View.GONE);
            activityProductSetBinding.tvProductSetProductsCount.setVisibility(View.GONE);
            activityProductSetBinding.cstbValidateNewVariant.setVisibility(View.VISIBLE);
            activityProductSetBinding.cstbAddToBasket.setVisibility(View.GONE);
            activityProductSetBinding.flWhiteToolbarVale.setVisibility(View.VISIBLE);
            activityProductSetBinding.includedProductSetSelector.clMainShadeSelectorContainer.setVisibility(View.VISIBLE);
            showToolbarTitleKey();
            setToolbarTitleKey(R.string.header_pages_color_selector_title);
            isGridShadesViewVisible = true;
        } else {
            // The grid's selected index is reset on close, so reopening it starts with no leftover
            // selection from an unvalidated choice. The notify-me button is also hidden, because
            // it only belongs to selector mode.
            activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.resetCurrentSelectedIndex();
            activityProductSetBinding.llProductSetPricesContainer.setVisibility(View.VISIBLE);
            activityProductSetBinding.tvProductSetProductsCount.setVisibility(View.VISIBLE);
            activityProductSetBinding.flWhiteToolbarVale.setVisibility(View.GONE);
            activityProductSetBinding.cstbValidateNewVariant.setVisibility(View.GONE);
            activityProductSetBinding.btnProductSetNotifyMe.setVisibility(View.GONE);
            activityProductSetBinding.cstbAddToBasket.setVisibility(View.VISIBLE);
            activityProductSetBinding.includedProductSetSelector.clMainShadeSelectorContainer.setVisibility(View.GONE);
            hideToolbarTitleKey();
            isGridShadesViewVisible = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the scroll listener added in initViews before destruction, so the view tree
        // stops calling back into this activity.
        activityProductSetBinding.svPdpScroller.getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onScrollChanged() {
        int y = activityProductSetBinding.svPdpScroller.getScrollY();
        Aoc2Log.d(TAG, "Scrolling y=" + y, false);
        // Worked example with a resting offset of 300: a scroll of 120 gives a translation of 180.
        // A scroll of 400 gives 0, so the title stays pinned at the top once the name has scrolled
        // past.
        float newY = Math.max(0, (productNameNormalTopOffset - y));
        activityProductSetBinding.tvSlidingTitleContainer.setTranslationY(newY);
    }


    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run once per registration. populateViewMainDetails
        // registers it again each time main details arrive, so the offset is re-measured after the
        // name changes.
        activityProductSetBinding.clProductSetNameContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        productNameNormalTopOffset = activityProductSetBinding.clProductSetNameContainer.getY();
        // Places the sliding title exactly over the name before any scroll happens.
        activityProductSetBinding.tvSlidingTitleContainer.setY(productNameNormalTopOffset);
    }

    @Override
    public void onProductSetLookMainImageCLicked(String variantId) {
        // Look row clicks carry only ids; the view model decides what follows.
        viewModel.onProductSetLookMainImageCLicked(variantId);
    }

    @Override
    public void onProductSetLookChooseButtonCLicked(String parentVariantId, String variantId) {
        viewModel.onProductSetLookChooseButtonCLicked(parentVariantId, variantId);
    }


    @Override
    protected void setObservers() {
        super.setObservers();

        viewModel.mainDetailsProduct.observe(this, this::populateViewMainDetails);
        viewModel.productSetLook.observe(this, this::populateProductSetLooksSection);
        // Only the selector's tile view is refreshed here, from the look's main details; the look
        // rows are left unchanged.
        viewModel.updatedTileViewProductSetLook.observe(this, (localProductSetLook) -> {
            populateProductSetLookShadeTileView(localProductSetLook.getLocalProductMainDetails());
        });
        viewModel.lastKnownByViewProductSetLookVariantId.observe(this, (lastKnownByViewProductSetLookVariantId) -> {
            this.lastKnownByViewProductSetLookVariantId = lastKnownByViewProductSetLookVariantId;
        });
        // Once a validated look comes back, its row is redrawn and the selector closes in one
        // step.
        viewModel.updatedMainViewProductSetLook.observe(this, (localProductSetLook) -> {
            updateMainScreenProductSetLook(localProductSetLook);
            showProductSetSelectorView(false);
        });
        // A new shade tap disables validate and notify-me until updatedChooseShadeState reports
        // that shade's availability.
        viewModel.shadesClicked.observe(this, (index) -> {
            updateValidateLookBottomButtonState(false);
            activityProductSetBinding.btnProductSetNotifyMe.setEnabled(false);
            updateShadesSelectedIndexes(index);
        });
        // Available means validate is enabled and notify-me is hidden. Unavailable means validate
        // reads out of stock and notify-me is shown and enabled.
        viewModel.updatedChooseShadeState.observe(this, (enabled) -> {
            updateValidateLookBottomButtonState(enabled);
            updateNotifyMeLookBottomButtonState(!enabled);
        });

        viewModel.updatedProductPricesTotals.observe(this, this::updateTotalPriceAndSales);

        viewModel.showGridShadesView.observe(this, this::showProductSetSelectorView);
        viewModel.multipleVariantsToAddToBasket.observe(this, this::addMultipleVariantsToBasket);

        // The three bottom buttons only notify the view model; their effects come back through the
        // observers above.
        activityProductSetBinding.cstbAddToBasket.setOnClickListener(view -> viewModel.onAddProductToBasketClicked());
        activityProductSetBinding.cstbValidateNewVariant.setOnClickListener(view -> viewModel.onValidateNewProductSetLookVariantClicked());
        activityProductSetBinding.btnProductSetNotifyMe.setOnClickListener(view -> viewModel.onNotifyMeProductSetLookClicked());

        viewModel.crossSellBrand.observe(this, this::setCrossSellAttributes);
        viewModel.shouldShowProductSetLookLoader.observe(this, this::showProductsLookLoader);

        viewModel.secondaryDetailsProduct.observe(this, this::populateBottomSection);
        viewModel.productSetLookDetails.observe(this, this::populateChosenProductSetLookShades);

        // The add-to-basket spinner follows the basket view model, not this screen's view model.
        basketViewModel.showSpinner.observe(this, aBoolean -> {
            activityProductSetBinding.cstbAddToBasket.showSpinner(aBoolean);
        });
    }

    /**
     * Only the add-to-basket button is affected. Disabling also relabels it out of stock; the
     * enabling branch sets no text.
     */
    private void updateBottomButtonsVisibilities(boolean enabled) {
        if (enabled) {
            activityProductSetBinding.cstbAddToBasket.enable(true);
        } else {
            activityProductSetBinding.cstbAddToBasket.enable(false);
            activityProductSetBinding.cstbAddToBasket.setButtonText(new StringData(R.string.out_of_stock).toString(this));
        }
    }


    /**
     * The container is always made visible. With only an actual price, the old-price view is
     * hidden. With both prices, the actual price moves to the old-price view and the sales price
     * takes the main slot; for example, 40 and 30 show old 40 and current 30. With no actual
     * price, both texts keep what they had.
     */
    private void updateTotalPriceAndSales(ProductPriceDetails productPriceDetails) {
        activityProductSetBinding.llProductSetPricesContainer.setVisibility(View.VISIBLE);

        if (productPriceDetails.getFormattedActualPrice() != null && productPriceDetails.getFormattedSalesPrice() == null) {
            activityProductSetBinding.tvProductSetOldPrice.setVisibility(View.GONE);
            activityProductSetBinding.tvProductSetActualPrice.setText(productPriceDetails.getFormattedActualPrice());
        } else if (productPriceDetails.getFormattedActualPrice() != null && productPriceDetails.getFormattedSalesPrice() != null) {
            activityProductSetBinding.tvProductSetOldPrice.setVisibility(View.VISIBLE);
            activityProductSetBinding.tvProductSetOldPrice.setText(productPriceDetails.getFormattedActualPrice());
            activityProductSetBinding.tvProductSetActualPrice.setText(productPriceDetails.getFormattedSalesPrice());
        }
    }

    private void setCrossSellAttributes(boolean isCrossSellAttributes) {
        if (isCrossSellAttributes) {
            // Cross-sell pages get a white background; the others use the app's backgroundColor
            // resource.
            activityProductSetBinding.clProductSetMain.setBackgroundColor(Color.WHITE);
        } else {
            activityProductSetBinding.clProductSetMain.setBackgroundColor(this.getResources().getColor(R.color.backgroundColor));
        }
    }

    private void populateBottomSection(LocalProductSecondaryDetails localProductSecondaryDetails) {
        // The product count text is left as it was when no message is supplied.
        if (localProductSecondaryDetails.getProductSetCountMessage() != null) {
            activityProductSetBinding.tvProductSetProductsCount.setText(localProductSecondaryDetails.getProductSetCountMessage().toString(this));
        }
        // Set availability alone drives the add-to-basket state.
        updateBottomButtonsVisibilities(localProductSecondaryDetails.isProductSetAvailable());
    }

    private void populateViewMainDetails(LocalProductMainDetails localProductMainDetails) {
        // The carousel, texts and sliding title all come from the same main details object, so
        // they stay consistent with each other.
        populateImagesViewPager(viewModel, localProductMainDetails.getProductDetailsImagesUrls(), localProductMainDetails.getYoutubeVideos());
        activityProductSetBinding.tvProductSetName.setText(localProductMainDetails.getName());
        activityProductSetBinding.tvProductSetBrand.setText(localProductMainDetails.getBrand());
        populateLongDescriptionView(localProductMainDetails.getLongDescription());
        activityProductSetBinding.tvSlidingTitleText.setText(localProductMainDetails.getName());
        // Re-registering here remeasures the name offset after the new text is laid out.
        activityProductSetBinding.clProductSetNameContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void populateProductSetLooksSection(LocalProductSetLook localProductSetLook) {
        // Each emission appends a new row; nothing in this screen removes rows.
        CustomProductSetLook customProductSetLook = new CustomProductSetLook(this);
        // The tag holds the variant look id, which updateMainScreenProductSetLook and
        // onWishListChanged later match against.
        customProductSetLook.setTag(localProductSetLook.getVariantLookId());
        customProductSetLook.populate(localProductSetLook, this, viewModel);
        // The row's initial wish-list state is read from the wish-list view model at creation
        // time.
        customProductSetLook.inWishList(wishListViewModel.isInWishList(localProductSetLook.getVariantLookId()));
        activityProductSetBinding.llProductSetLooksContainer.addView(customProductSetLook);
    }

    private void populateChosenProductSetLookShades(LocalProductMainDetails localProductMainDetails) {
        Aoc2Log.d(TAG, "Chosen Product Set Look - localProductMainDetails: " + localProductMainDetails, false);

        List<ShadeItem> shadeItems = localProductMainDetails.getVariantsShades();

        // The grid appears only when there are two or more shades; with one shade or none it is
        // hidden and the tile view is not updated.
        if (shadeItems != null && shadeItems.size() > 1) {

            // Stays -1 when the current variant id matches no shade, and
            // updateShadesSelectedIndexes then selects nothing. Example: shades A, B, C with
            // variant B give index 1.
            int indexToBeSelected = -1;
            for (int i = 0; i < shadeItems.size(); i++) {
                String shadeUrl = shadeItems.get(i).getShadeUrl();
                if (StringUtils.isValidURL(shadeUrl)) {
                    // Shade images are preloaded through Glide so the grid can show them without
                    // waiting.
                    Glide.with(this).load(shadeUrl).preload();
                }
                if (shadeItems.get(i).getId().equals(localProductMainDetails.getVariantId())) {
                    // An available current shade enables validate and hides notify-me. An
                    // unavailable one changes no button state here.
                    if (shadeItems.get(i).isAvailable()) {
                        updateValidateLookBottomButtonState(true);
                        updateNotifyMeLookBottomButtonState(false);
                    }
                    indexToBeSelected = i;
                }
            }

            if (shadeItems.size() > 0) {
                activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.setShades(shadeItems);
                updateShadesSelectedIndexes(indexToBeSelected);
                // Grid taps are routed straight to the view model as the adapter listener.
                activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.setShadeSelectorAdapterListener(viewModel);
                activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.setVisibility(View.VISIBLE);
            }
            populateProductSetLookShadeTileView(localProductMainDetails);
        } else {
            activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.setVisibility(View.GONE);
        }
    }

    private void populateProductSetLookShadeTileView(LocalProductMainDetails localProductMainDetails) {
        if (localProductMainDetails != null) {
            // Both extra arguments are passed as null; the tile gets only the main details.
            activityProductSetBinding.includedProductSetSelector.ptvMainProductDetailsTileView.setData(localProductMainDetails, null, null);
        }
    }

    private void updateMainScreenProductSetLook(LocalProductSetLook localProductSetLook) {

        // Every child is cast to CustomProductSetLook. In this screen,
        // populateProductSetLooksSection is the only code that adds children to this container.
        for (int index = 0; index < activityProductSetBinding.llProductSetLooksContainer.getChildCount(); index++) {
            CustomProductSetLook customProductSetLook = (CustomProductSetLook) activityProductSetBinding.llProductSetLooksContainer.getChildAt(index);

            if (customProductSetLook.getTag().equals(lastKnownByViewProductSetLookVariantId)) {
                // Retagging with the new look id lets later wish-list changes and replacements
                // find the row under its new variant.
                customProductSetLook.setTag(localProductSetLook.getVariantLookId());
                customProductSetLook.populate(localProductSetLook, this, viewModel);

                if (!localProductSetLook.isProductSetLookAvailable()) {
                    // An unavailable new look disables add to basket. An available one does not
                    // re-enable it here.
                    updateBottomButtonsVisibilities(false);
                }

                // Only the first row with a matching tag is replaced.
                break;
            }
        }

    }

    private void updateShadesSelectedIndexes(int indexToBeSelected) {
        // -1 is the "no match" value from populateChosenProductSetLookShades and is skipped.
        if (indexToBeSelected != -1) {
            activityProductSetBinding.includedProductSetSelector.ssGridShadeSelector.setSelectedShadeByIndex(indexToBeSelected);
        }
    }

    /**
     * The enabled state shows the valid label; the disabled state shows out of stock, using the
     * same label as the add-to-basket button.
     */
    private void updateValidateLookBottomButtonState(boolean isChooseShadeEnabled) {
        if (isChooseShadeEnabled) {
            activityProductSetBinding.cstbValidateNewVariant.enable(true);
            activityProductSetBinding.cstbValidateNewVariant.setButtonText(new StringData(R.string.products_set_pdp_valid).toString(this));
        } else {
            activityProductSetBinding.cstbValidateNewVariant.enable(false);
            activityProductSetBinding.cstbValidateNewVariant.setButtonText(new StringData(R.string.out_of_stock).toString(this));
        }
    }

    /**
     * Hiding leaves the enabled flag untouched; showing always re-enables the button.
     */
    private void updateNotifyMeLookBottomButtonState(boolean isChooseShadeEnabled) {
        if (isChooseShadeEnabled) {
            activityProductSetBinding.btnProductSetNotifyMe.setVisibility(View.VISIBLE);
            activityProductSetBinding.btnProductSetNotifyMe.setEnabled(true);
        } else {
            activityProductSetBinding.btnProductSetNotifyMe.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWishListChanged(WishListVariantChangeData wishListVariantChangeData) {
        super.onWishListChanged(wishListVariantChangeData);
        // Nothing happens unless the change names an item; the base class handling runs either
        // way.
        if (wishListVariantChangeData.getWishListItemToUpdate() != null) {
            String variantId = wishListVariantChangeData.getWishListItemToUpdate().getVariantId();
            for (int i = 0; i < activityProductSetBinding.llProductSetLooksContainer.getChildCount(); i++) {
                CustomProductSetLook customProductSetLook = (CustomProductSetLook) activityProductSetBinding.llProductSetLooksContainer.getChildAt(i);
                // Objects.equals also accepts a null tag. The row's heart is re-read from the
                // wish-list view model rather than taken from the event.
                if (Objects.equals(customProductSetLook.getTag(), variantId)) {
                    customProductSetLook.inWishList(wishListViewModel.isInWishList(variantId));
                    break;
                }
            }
        }

    }

    private void showProductsLookLoader(boolean shouldShow) {
        if (shouldShow) {
            // The loader is shown from initViews and is hidden only when the view model emits
            // false.
            activityProductSetBinding.pgLoadingProductSetLooks.setVisibility(View.VISIBLE);
        } else {
            activityProductSetBinding.pgLoadingProductSetLooks.setVisibility(View.GONE);
        }
    }

    private void addMultipleVariantsToBasket(List<ProductToAddToBasketData> variantId) {
        Aoc2Log.d(TAG, "addVariantToBasket, VariantId : " + variantId);
        // The whole list goes to the basket view model in one call; despite its name, the
        // parameter is a list.
        basketViewModel.addMultipleProductsToBasket(variantId);
    }

    private void populateLongDescriptionView(String longDescription) {

        if (longDescription != null) {
            activityProductSetBinding.clProductSetDescriptionContainer.setVisibility(View.VISIBLE);
            // Html.fromHtml(...).toString() strips the markup and keeps plain text only.
            activityProductSetBinding.tvLongDescriptionText.setTextArea(Html.fromHtml(longDescription).toString());
            // The label while expanded offers to collapse (read less); the label while collapsed
            // offers read more.
            activityProductSetBinding.tvLongDescriptionText.setExpendText(R.string.read_less);
            activityProductSetBinding.tvLongDescriptionText.setCollapseText(R.string.read_more);
        } else {
            activityProductSetBinding.clProductSetDescriptionContainer.setVisibility(View.GONE);
        }
    }

    private void populateImagesViewPager(ProductSetActivityViewModelImpl productSetActivityViewModel
            , final List<String> imagesUrls
            , final List<String> youtubeVideos) {

        // Images come first and videos after, each in list order; for example, two images and one
        // video give IMAGE, IMAGE, YOUTUBE_VIDEO. A null list contributes nothing.
        List<ProductDetailsCarouselItemType> itemTypes = new ArrayList<>();

        if (imagesUrls != null) {
            for (String url : imagesUrls) {
                itemTypes.add(new ProductDetailsCarouselItemType(url, ProductDetailsCarouselItemType.Type.IMAGE));
            }
        }

        if (youtubeVideos != null) {
            for (String url : youtubeVideos) {
                itemTypes.add(new ProductDetailsCarouselItemType(url, ProductDetailsCarouselItemType.Type.YOUTUBE_VIDEO));
            }

        }
        ProductDetailsImagesPager2Adapter productDetailsImagesPager2Adapter = new ProductDetailsImagesPager2Adapter(productSetActivityViewModel, itemTypes, getLifecycle());

        // Keeps up to four pages on each side of the current one alive, so nearby images and
        // videos stay loaded.
        activityProductSetBinding.vpProductImages.setOffscreenPageLimit(4);
        activityProductSetBinding.vpProductImages.setAdapter(productDetailsImagesPager2Adapter);
        // The dot indicator is synced only after the adapter is set, so it counts the new pages.
        activityProductSetBinding.dotIndicator.syncIndicators();

    }

    private void initViews() {
        // This registration is paired with the removal in onDestroy.
        this.activityProductSetBinding.svPdpScroller.getViewTreeObserver().addOnScrollChangedListener(this);
        this.showProductsLookLoader(true);

    }

}
