package fr.valnodor.aoc2.ui.base.activity;

import fr.valnodor.aoc2.data.network.wishlist.WishListVariantChangeData;
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel;

/**
 * A screen that shares its wishlist view model with its fragments and hears of wishlist changes.
 */
public interface ActivityWithWishList {

    WishListViewModel getWishListViewModel();

    void onWishListChanged(WishListVariantChangeData wishListVariantChangeData);
}
