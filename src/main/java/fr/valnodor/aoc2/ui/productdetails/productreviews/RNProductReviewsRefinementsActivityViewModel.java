package fr.valnodor.aoc2.ui.productdetails.productreviews;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The review filter refinements screen's view model, as the screen and its React Native JS call it.
 */
public interface RNProductReviewsRefinementsActivityViewModel extends RNBaseActivityViewModel {
}
