package fr.valnodor.aoc2.ui.base.activity;

import android.app.Activity;

/**
 * A screen with the bottom navigation bar: each entry of the bar opens its main screen.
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
