/*
 * Declares what the product page calls on its view model: the basket, reviews and share taps, the
 * current variant id, and the store picked for click and collect.
 */
package fr.valnodor.aoc2.ui.productdetails;

import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.CDeliveryAvailabilityData;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The product page's view model, as the page calls it.
 */
public interface ProductDetailsViewModel extends RNBaseActivityViewModel {

    void onAddProductToBasketClicked();

    void onReviewsRatingStarsClicked();

    String getCurrentVariantId();

    void onSelectStoreForClickAndCollectSuccess(CDeliveryAvailabilityData cDeliveryAvailability);

    void onShareProductIconClicked();
}
