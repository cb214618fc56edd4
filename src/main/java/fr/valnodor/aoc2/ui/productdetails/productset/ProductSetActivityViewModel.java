package fr.valnodor.aoc2.ui.productdetails.productset;

import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModel;

/**
 * The product set page's view model, as the page and its look views call it.
 */
public interface ProductSetActivityViewModel extends BaseWithToolbarActivityViewModel {

    void onAddProductToBasketClicked();

    void onValidateNewProductSetLookVariantClicked();

    void onNotifyMeProductSetLookClicked();

    void onProductSetLookMainImageCLicked(String variantId);

    void onProductSetLookChooseButtonCLicked(String variantLookParentId, String variantId);
}
