package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;

/**
 * The bottom navigation bar's tabs and the back press of a screen that shows the bar.
 */
public interface BaseBottomNavigationActivityViewModel extends BaseWithToolbarActivityViewModel {

    void onBackPressed(Activity activity);

    void onProfileBottomMenuItemClicked(Activity activity);

    void onInspirationBottomMenuItemClicked(Activity activity);

    void onHomeBottomMenuItemClicked(Activity activity);

    void onShopBottomMenuItemClicked(Activity activity);

    void onStoreBottomMenuItemClicked(Activity activity);

    void onWishListBottomMenuItemClicked(Activity activity);
}
