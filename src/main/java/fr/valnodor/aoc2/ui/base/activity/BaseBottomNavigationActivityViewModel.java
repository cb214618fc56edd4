package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;

/**
 * The bottom navigation bar's entries, and back on a screen of the bar.
 */
public interface BaseBottomNavigationActivityViewModel extends BaseWithToolbarActivityViewModel {

    void onProfileBottomMenuItemClicked(Activity activity);

    void onInspirationBottomMenuItemClicked(Activity activity);

    void onHomeBottomMenuItemClicked(Activity activity);

    void onShopBottomMenuItemClicked(Activity activity);

    void onStoreBottomMenuItemClicked(Activity activity);

    void onWishListBottomMenuItemClicked(Activity activity);

    void onBackPressed(Activity activity);
}
