package fr.valnodor.aoc2.data.network.wishlist

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate

/**
 * Told when the wish list icon of a product (a basket line, a tile, a card) is clicked: the
 * product goes into the wish list, or out of it.
 */
interface WishlistIconClickedListener {
    fun onWishlistClicked(wishListItemToUpdate: WishListItemToUpdate)
}
