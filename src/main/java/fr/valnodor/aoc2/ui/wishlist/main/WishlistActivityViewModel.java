package fr.valnodor.aoc2.ui.wishlist.main;

import android.app.Activity;

import fr.valnodor.aoc2.ui.base.activity.BaseBottomNavigationActivityViewModel;

/**
 * The wish list screen's bottom button: shop when the list is empty, share it otherwise.
 */
public interface WishlistActivityViewModel extends BaseBottomNavigationActivityViewModel {

    void onStartShoppingClicked(Activity activity);

    /** params: the listed products, as JSON. */
    void onShareAllClicked(String params);
}
