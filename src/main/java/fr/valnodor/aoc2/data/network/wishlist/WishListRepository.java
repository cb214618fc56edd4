package fr.valnodor.aoc2.data.network.wishlist;

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate;
import fr.valnodor.aoc2.data.wishlist.remote.WishListPaginationResponse;

import io.reactivex.Observable;

/**
 * The customer's wish list: the product ids kept on the device and the list on the server.
 */
public interface WishListRepository {

    void getWishlistItemsIds(WishListRepositoryImpl.GetWishListCallBacks callBacks);

    Observable<WishListPaginationResponse> getWishlists();

    Observable<WishListPaginationResponse> paginateWishlist(String start, String count);

    /**
     * Adds the product when it is not in the wish list, removes it otherwise; true when it adds.
     */
    boolean toggle(WishListItemToUpdate newCustomerListProductItem,
                   WishListRepositoryImpl.ToggleWishListCallBacks toggleWishListCallBacks);

    void addProductToWishList(WishListItemToUpdate newCustomerListProductItem,
                              WishListRepositoryImpl.ToggleWishListCallBacks toggleWishListCallBacks);

    boolean isInWishList(String productId);

    void resetWishList();

    void remove(WishListRepositoryImpl.ToggleWishListCallBacks toggleWishListCallBacks,
                WishListItemToUpdate wishListItemToRemove);

    void getProductToAddToWishList(WishListRepositoryImpl.GetWishListItemToAddCallback callback, String productId);
}
