package fr.valnodor.aoc2.ui.wishlist.share;

import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel;

/**
 * The share wish list screen's view model.
 */
public interface ShareWishlistActivityViewModel extends BaseBottomNavigationActivityViewModel {
}
