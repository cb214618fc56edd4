/*
 * Declares the navigation calls the shop's screens make when the user picks a category, brand,
 * suggestion or filter, clicks a banner, or moves from a product page to its image, information,
 * reviews, engraving options, checkout or a browser. An implementation chooses the target screen,
 * and callers pass only what was picked.
 */
package fr.valnodor.aoc2.ui.shop.main;

import fr.valnodor.aoc2.data.brands.local.LocalBrand;
import fr.valnodor.aoc2.data.categories.local.LocalCategory;
import fr.valnodor.aoc2.data.productsdetails.local.LocalFullProductDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalPromotionBanner;
import fr.valnodor.aoc2.data.productsdetails.local.OtherInformationSection;
import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalBrandSuggestion;
import fr.valnodor.aoc2.data.suggestionsearch.local.LocalCategorySuggestion;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;

/**
 * Navigation of the shop: from its hub, search, product lists, filters and product pages to the
 * next screen.
 */
public interface ShopCoordinator {
    void onCategorySelected(LocalCategory localSubCategory);

    /**
     * There are two overloads: one takes a brand from a brands list, the other a brand picked from
     * the search suggestions.
     */
    void onBrandSelected(LocalBrand localBrand);

    void onBrandSelected(LocalBrandSuggestion localBrand);

    void onCategorySuggestionSelected(LocalCategorySuggestion localCategorySuggestion);

    void onRelevantResearchSuggestionClicked(String queryTerm);

    void onProductFreeSearch(String queryTerm);

    void onFilterButtonClicked(String categoryId, String searchTerm);

    void onFilterBrandCriteriaSelected(String criteriaTitle);

    void onFilterPriceCriteriaSelected(String criteriaTitle);

    /**
     * Unlike the other filter calls, this one takes the calling screen's view model.
     */
    void onApplyCriteriaFilterClicked(BaseActivityViewModel viewModel);

    void onFilterCriteriaSelected(String criteriaTitle, String criteriaId);

    void onFilterCategoryCriteriaSelected(String criteriaTitle, String criteriaId);

    void onApplyCategoryFilterClicked(String categoryId);

    /**
     * Clearing the category criterion takes no argument.
     */
    void onFilterCategoryCriteriaDeselected();

    void onChooseDeliveryStoreClicked(String currentDeliveryLocationVariantId);

    void onMarketingBannerWithUrlClicked(String bannerLink);

    void onPromoBannerClicked(LocalPromotionBanner promotionBanner);

    void onProductDetailsImageClicked(String image);

    /**
     * The goTo… methods take the target screen's initial data as a string. onReviewsClicked,
     * onProductEngravingOptionsClicked and onWriteReviewClicked take the product objects instead.
     */
    void goToSimpleTextActivity(OtherInformationSection otherInformationSection);

    void goToRNReviewsScreen(String initialData);

    void goToRNEngravingOptionsScreen(String initialData);

    void goToRNWriteReviewScreen(String initialData);

    void onReviewsClicked(RNReviewsInitialData rnReviewsInitialData);

    void onProductEngravingOptionsClicked(LocalFullProductDetails localFullProductDetails);

    void onWriteReviewClicked(RNReviewsInitialData rnReviewsInitialData);

    void goToRNMainCheckoutScreen(String rnMainCheckoutInitialData);

    void openInternalBrowserWithParams(String params);
}
