package fr.valnodor.aoc2.ui.productdetails.writereview;

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel;

/**
 * The review form screen's view model, as the screen and its React Native JS call it.
 */
public interface RNProductWriteReviewActivityViewModel extends RNBaseActivityViewModel {
}
