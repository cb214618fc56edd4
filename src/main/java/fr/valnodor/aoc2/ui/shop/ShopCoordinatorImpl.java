/*
 * Routes navigation inside the shop flow. The constructor registers screen keys against activity
 * classes. Each event handler builds a data object, serializes it with the inherited gson, and
 * pushes the screen by key. Many handlers also pass a tracking JSON holding a pageID and a
 * template. Products-list routes share the "productsListActivity" key and differ only in which
 * ProductParentInfo fields they fill. Some keys pushed here, such as "shop.internalBrowser" and
 * "clickAndCollectActivity", are not registered in this constructor.
 */
package fr.valnodor.aoc2.ui.shop;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import fr.valnodor.aoc2.data.brands.local.LocalBrand;
import fr.valnodor.aoc2.data.categories.local.LocalCategory;
import fr.valnodor.aoc2.data.model.categories.BaseCategory;
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner;
import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection;
import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData;
import fr.valnodor.aoc2.data.productslist.local.ProductListInfo;
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo;
import fr.valnodor.aoc2.data.profile.InternalBrowserData;
import fr.valnodor.aoc2.data.subcategories.local.LocalSubCategory;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.basket.BasketCoordinatorImpl;
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsImageFullScreenActivity;
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsSimpleTextActivity;
import fr.valnodor.aoc2.ui.productdetails.engraving.RNProductEngravingOptionsActivity;
import fr.valnodor.aoc2.ui.productdetails.productreviews.RNProductReviewsActivity;
import fr.valnodor.aoc2.ui.productdetails.writereview.RNProductWriteReviewActivity;
import fr.valnodor.aoc2.ui.productslist.ActivityAffinity;
import fr.valnodor.aoc2.ui.productslist.ProductsListActivity;
import fr.valnodor.aoc2.ui.productslist.filter.FilterActivity;
import fr.valnodor.aoc2.ui.productslist.filter.filterbrandcriteria.FilterBrandCriteriaActivity;
import fr.valnodor.aoc2.ui.productslist.filter.filtercategorycriteria.FilterCategoryCriteriaActivity;
import fr.valnodor.aoc2.ui.productslist.filter.filterpricecriteria.FilterPriceCriteriaActivity;
import fr.valnodor.aoc2.ui.productslist.filter.filtersimplecriteria.FilterSimpleCriteriaActivity;
import fr.valnodor.aoc2.ui.shop.main.ShopCoordinator;
import fr.valnodor.aoc2.ui.shop.main.bysubcategories.SubCategoriesActivity;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.SerializationSecondaryExclusionStrategy;
import fr.valnodor.aoc2.utils.tracking.treestructure.CategoryEnvTemplate;
import java.util.HashMap;
import java.util.Map;

public class ShopCoordinatorImpl extends RNBaseCoordinatorImpl
        implements  ShopCoordinator {

    /**
     * This tag differs from the class name, so these log lines appear under "BaseCoordinatorImpl".
     */
    private static final String TAG = "BaseCoordinatorImpl";

    //Default state
    public ShopCoordinatorImpl() {
        // Sets the coordinator's initial state, and onNewState later logs moves away from it.
        this.state = "shop";
        // Checkout is the only registration here with a fixed tracking JSON.
        // goToRNMainCheckoutScreen pushes this same key.
        register(BasketCoordinatorImpl.MAIN_CHECKOUT_SCREEN,
                new ActivityParams(RNMainCheckoutActivity.class,
                        "{\"pageID\": \"cart steps\", \"template\": \"checkout\" }"));
        register("ProductDetailsSimpleTextActivity", new ActivityParams(ProductDetailsSimpleTextActivity.class));
        register("RNProductReviewsActivity", new ActivityParams(RNProductReviewsActivity.class));
        register("productDetailsImageFullScreenActivity", new ActivityParams(ProductDetailsImageFullScreenActivity.class));
        register("RNProductEngravingOptionsActivity", new ActivityParams(RNProductEngravingOptionsActivity.class));
        register("RNProductWriteReviewActivity", new ActivityParams(RNProductWriteReviewActivity.class));
        register("productsListActivity", new ActivityParams(ProductsListActivity.class));
        // A category chosen on its filter screen pushes the filter screen again: the one below,
        // and the category screen over it, make way for it.
        register("filterActivity", new ActivityParams(FilterActivity.class, null, -1, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        register("filterBrandCriteriaActivity", new ActivityParams(FilterBrandCriteriaActivity.class));
        register("filterPriceCriteriaActivity", new ActivityParams(FilterPriceCriteriaActivity.class));
        // The notes key opens the generic simple-criteria screen, which onFilterCriteriaSelected
        // uses.
        register("filterNotesCriteriaActivity", new ActivityParams(FilterSimpleCriteriaActivity.class));
        register("filterCategoryCriteriaActivity", new ActivityParams(FilterCategoryCriteriaActivity.class));
        register("shopSubCategoriesActivity", new ActivityParams(SubCategoriesActivity.class));
    }

    /**
     * Only logs transitions. It performs no navigation.
     */
    @Override
    public void onNewState(String newState, String oldState) {
        Aoc2Log.d(TAG, "Going from state " + oldState + " to " + newState);
    }

    @Override
    public void onCategorySelected(LocalCategory localSubCategory) {
        // The category's name fills both the name slot and the top-category slot, with template
        // TopCategory. Only the ID, name and template are set.
        ProductParentInfo productParentInfo = new ProductParentInfo(localSubCategory.getId(), localSubCategory.getName(), null, null, null, localSubCategory.getName(), null, CategoryEnvTemplate.TopCategory);
        ProductListInfo productListInfo = new ProductListInfo(productParentInfo, ActivityAffinity.Shop);

        // The pageID is "home " plus the raw name. For a category named Perfume this gives
        // {"pageID": "home Perfume", "template": "top category"}.
        pushNewActivity("productsListActivity", gson.toJson(productListInfo), "{\"pageID\": \"home " + localSubCategory.getName() + "\", \"template\": \"top category\" }");

    }

    public void onCategoryForLandingPageSelected(LocalCategory localSubCategory) {
        // Landing-page categories open their web view link in the internal browser instead of a
        // product list.
        InternalBrowserData internalBrowserData = new InternalBrowserData(null, localSubCategory.getCategoryWebViewLink(), null);
        // Here the pageID is the link itself rather than "home " plus a name.
        pushNewActivity("shop.internalBrowser", gson.toJson(internalBrowserData), "{\"pageID\": \"" + localSubCategory.getCategoryWebViewLink() + "\", \"template\": \"top category\" }");
    }

    public void onCategoryWithSubCategoriesSelected(LocalCategory localSubCategory) {
        // The category is wrapped in a BaseCategory, and the subcategory screen receives that
        // wrapper as JSON.
        BaseCategory baseCategory = new BaseCategory();
        baseCategory.setCategory(localSubCategory);
        pushNewActivity("shopSubCategoriesActivity", gson.toJson(baseCategory), "{\"pageID\": \"home " + localSubCategory.getName() + "\", \"template\": \"category\" }");
    }

    public void onSubCategorySelected(LocalSubCategory localSubCategory, CategoryEnvTemplate categoryEnvTemplate) {
        // Unlike a top category, a subcategory carries its own top-category and parent names, and
        // the caller chooses the template.
        ProductParentInfo productParentInfo = new ProductParentInfo(localSubCategory.getId(), localSubCategory.getName(), null, null, null, localSubCategory.getTopCategory(), localSubCategory.getParentCategoryName(), categoryEnvTemplate);
        ProductListInfo productListInfo = new ProductListInfo(productParentInfo, ActivityAffinity.Shop);
        pushNewActivity("productsListActivity", gson.toJson(productListInfo), "{\"pageID\": \"home " + localSubCategory.getName() + "\", \"template\": \"sub category\" }");
    }

    @Override
    public void onBrandSelected(LocalBrand localBrand) {
        // The brand ID goes in the third slot and the category ID stays null. goToBrandActivity
        // builds the rest.
        ProductParentInfo productParentInfo = new ProductParentInfo(null, localBrand.getName(), localBrand.getId(), null, null, null, null, null);
        goToBrandActivity(productParentInfo);
    }

    @Override
    public void onBrandSelected(LocalBrandSuggestion localBrand) {
        // Same fields as the LocalBrand overload, read from a search suggestion.
        ProductParentInfo productParentInfo = new ProductParentInfo(null, localBrand.getName(), localBrand.getId(), null, null, null, null, null);
        goToBrandActivity(productParentInfo);
    }

    @Override
    public void onCategorySuggestionSelected(LocalCategorySuggestion localCategorySuggestion) {
        // A suggestion supplies only its ID and name. The parent names and template stay null.
        ProductParentInfo productParentInfo = new ProductParentInfo(localCategorySuggestion.getId(), localCategorySuggestion.getName(), null, null, null, null, null, null);
        ProductListInfo productListInfo = new ProductListInfo(productParentInfo, ActivityAffinity.Shop);
        pushNewActivity("productsListActivity", gson.toJson(productListInfo), "{\"pageID\": \"home " + localCategorySuggestion.getName() + "\", \"template\": \"category\" }");
    }

    @Override
    public void onRelevantResearchSuggestionClicked(String queryTerm) {
        // Both free text and a suggested query lead to the same query-term product list.
        goToProductListRelatedToQueryTerm(queryTerm);
    }

    @Override
    public void onProductFreeSearch(String queryTerm) {
        goToProductListRelatedToQueryTerm(queryTerm);
    }

    /*
     * Filter management
     * */

    @Override
    public void onFilterButtonClicked(String categoryId, String searchTerm) {
        // Gson writes this as {"categoryId":"..."}. By default Gson drops null values, so a null
        // categoryId yields {}. searchTerm is not included in the map.
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        pushNewActivity("filterActivity", gson.toJson(map));
    }

    @Override
    public void onFilterBrandCriteriaSelected(String criteriaTitle) {
        Map<String, String> map = new HashMap<>();
        map.put("criteriaTitle", criteriaTitle);
        // Criteria screens receive only their title.
        pushNewActivity("filterBrandCriteriaActivity", gson.toJson(map));
    }
    @Override
    public void onFilterPriceCriteriaSelected(String criteriaTitle) {
        Map<String, String> map = new HashMap<>();
        map.put("criteriaTitle", criteriaTitle);
        pushNewActivity("filterPriceCriteriaActivity", gson.toJson(map));
    }
    @Override
    public void onApplyCriteriaFilterClicked(BaseActivityViewModel viewModel) {
        // Applying a criteria filter just closes the current screen and pushes nothing.
        finishCurrentActivity(viewModel);
    }

    @Override
    public void onFilterCriteriaSelected(String criteriaTitle, String criteriaId) {
        Map<String, String> map = new HashMap<>();
        map.put("criteriaTitle", criteriaTitle);
        // Both the title and the ID are sent. For example, the map serializes as
        // {"criteriaTitle":"...","criteriaId":"..."}.
        map.put("criteriaId", criteriaId);
        pushNewActivity("filterNotesCriteriaActivity", gson.toJson(map));
    }

    @Override
    public void onFilterCategoryCriteriaSelected(String criteriaTitle, String criteriaId) {
        Map<String, String> map = new HashMap<>();
        map.put("criteriaTitle", criteriaTitle);
        map.put("criteriaId", criteriaId);
        pushNewActivity("filterCategoryCriteriaActivity", gson.toJson(map));
    }

    @Override
    public void onApplyCategoryFilterClicked(String categoryId) {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        // Pushes the same key as onFilterButtonClicked, so the clear-top registration above
        // applies to it.
        pushNewActivity("filterActivity", gson.toJson(map));
    }

    @Override
    public void onFilterCategoryCriteriaDeselected() {
        // The filter screen is pushed with null data, so no categoryId reaches it.
        pushNewActivity("filterActivity", null);
    }

    /* C&C */
    @Override
    public void onChooseDeliveryStoreClicked(String currentDeliveryLocationVariantId){
        // Object values let the map mix a string with a boolean. It serializes as
        // {"variantId":"...","isLaunchedFromCheckout":false}.
        Map<String, Object> map = new HashMap<>();
        map.put("variantId", currentDeliveryLocationVariantId);
        map.put("isLaunchedFromCheckout", false);
        pushNewActivity("clickAndCollectActivity", gson.toJson(map));
    }

    @Override
    public void onMarketingBannerWithUrlClicked(String bannerLink) {
        InternalBrowserData internalBrowserData = new InternalBrowserData(null, bannerLink, null);
        // No tracking JSON is sent here, unlike onCategoryForLandingPageSelected, which opens the
        // same key.
        pushNewActivity("shop.internalBrowser", gson.toJson(internalBrowserData));
    }

    @Override
    public void onPromoBannerClicked(LocalPromotionBanner promotionBanner) {
        String data = gson.toJson(promotionBanner);
        // PROMO_BANNER_DETAILS_KEY is inherited and is not registered in this constructor.
        pushNewActivity(PROMO_BANNER_DETAILS_KEY, data);
    }

    @Override
    public void onProductDetailsImageClicked(String image) {
        // The image string is passed through as is, without Gson.
        pushNewActivity("productDetailsImageFullScreenActivity", image);
    }

    @Override
    public void goToSimpleTextActivity(OtherInformationSection otherInformationSection) {
        pushNewActivity("ProductDetailsSimpleTextActivity", gson.toJson(otherInformationSection));
    }

    @Override
    public void goToRNReviewsScreen(String initialData) {
        pushNewActivity("RNProductReviewsActivity", initialData);
    }

    @Override
    public void goToRNEngravingOptionsScreen(String initialData) {
        pushNewActivity("RNProductEngravingOptionsActivity", initialData);
    }

    @Override
    public void goToRNWriteReviewScreen(String initialData) {
        pushNewActivity("RNProductWriteReviewActivity", initialData);
    }

    @Override
    public void onReviewsClicked(RNReviewsInitialData rnReviewsInitialData) {
        // Goes through goToRNReviewsScreen, so both entry points push "RNProductReviewsActivity".
        goToRNReviewsScreen(gson.toJson(rnReviewsInitialData));
    }

    @Override
    public void onProductEngravingOptionsClicked(LocalFullProductDetails localFullProductDetails) {
        // A separate Gson is built on each call. Fields rejected by
        // SerializationSecondaryExclusionStrategy are left out of the engraving screen's data,
        // while the shared gson keeps them.
        Gson galGson = new GsonBuilder().addSerializationExclusionStrategy(new SerializationSecondaryExclusionStrategy()).create();
        pushNewActivity("RNProductEngravingOptionsActivity", galGson.toJson(localFullProductDetails));
    }

    @Override
    public void onWriteReviewClicked(RNReviewsInitialData rnReviewsInitialData) {
        // Delegates to goToRNWriteReviewScreen, so the key stays in one place.
        goToRNWriteReviewScreen(gson.toJson(rnReviewsInitialData));
    }

    @Override
    public void goToRNMainCheckoutScreen(String rnMainCheckoutInitialData) {
        // Reuses the key registered in the constructor. The caller's data is passed through
        // unchanged.
        pushNewActivity(BasketCoordinatorImpl.MAIN_CHECKOUT_SCREEN, rnMainCheckoutInitialData);
    }

    @Override
    public void openInternalBrowserWithParams(String params) {
        // INTERNAL_BROWSER_KEY is inherited. params is passed through unchanged.
        pushNewActivity(INTERNAL_BROWSER_KEY, params);
    }

    @Override
    public void gotoShop(BaseActivityViewModel baseActivityViewModel, Activity activity, String shopType) {

    }

    /*
     * Internal methods to manage the coordination
     * */
    private void goToBrandActivity(ProductParentInfo productParentInfo) {
        // Brand lists are products lists with the Shop affinity. Only their tracking template,
        // "brands", sets them apart.
        ProductListInfo productListInfo = new ProductListInfo(productParentInfo, ActivityAffinity.Shop);
        // The pageID reads getParentName() back from the info object rather than from the brand
        // itself.
        pushNewActivity("productsListActivity", gson.toJson(productListInfo), "{\"pageID\": \"home " + productParentInfo.getParentName() + "\", \"template\": \"brands\" }");
    }

    private void goToProductListRelatedToQueryTerm(String queryTerm) {
        // Only the query term, in the fourth slot, is set. No tracking JSON is passed for search
        // results.
        ProductParentInfo productParentInfo = new ProductParentInfo(null, null, null, queryTerm, null, null, null, null);
        ProductListInfo productListInfo = new ProductListInfo(productParentInfo, ActivityAffinity.Shop);
        pushNewActivity("productsListActivity", gson.toJson(productListInfo));
    }

}
