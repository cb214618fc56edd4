package fr.valnodor.aoc2.ui.productdetails.productreviews;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The review filter groups screen's view model, as the screen and its React Native JS call it.
 */
public interface RNProductReviewsGroupsActivityViewModel extends RNBaseActivityViewModel {
}
