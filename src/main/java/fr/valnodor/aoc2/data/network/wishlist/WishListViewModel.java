package fr.valnodor.aoc2.data.network.wishlist;

import androidx.lifecycle.LiveData;

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;

/**
 * The customer's wish list shared by the screens: which products it holds, how many, and its last
 * change.
 */
public interface WishListViewModel {

    /**
     * Loads the wish list from the server into the ids kept on the device.
     */
    void loadWishlistIds();

    /**
     * Same as loadWishlistIds, for a screen that shows the list.
     */
    void load();

    /**
     * Forgets the list held for the customer, as at a logout.
     */
    void resetWishList();

    boolean isInWishList(String productId);

    /**
     * Adds the product to the wish list, or removes it when it is there.
     */
    void toggle(WishListItemToUpdate wishListItemToUpdate);

    int getWishListCount();

    LiveData<WishListVariantChangeData> lastWishListVariantIdChange();

    void notifyLastWishListVariantIdChanged(WishListVariantChangeData wishListVariantChangeData);
}
