/*
 * One callback for each action on a wish list tile, each receiving that tile's product; what each
 * action does is left to the implementer.
 */
package fr.valnodor.aoc2.ui.wishlist.main;

import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;

/**
 * What a wish list tile's buttons ask for.
 */
public interface WishlistItemListener {

    void onSelectItem(LocalProductMainDetails wishlistProductItem);

    void onAddToBasketClicked(LocalProductMainDetails wishlistProductItem);

    void onDeleteClicked(LocalProductMainDetails wishlistProductItem);

    void onMenuClicked(LocalProductMainDetails wishlistProductItem);

    void onProductClicked(LocalProductMainDetails wishlistProductItem);

    void onNotifyMeClicked(LocalProductMainDetails wishlistProductItem);

    void onShareClick(LocalProductMainDetails wishlistProductItem);
}
