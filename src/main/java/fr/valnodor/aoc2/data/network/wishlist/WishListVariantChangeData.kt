package fr.valnodor.aoc2.data.network.wishlist

import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate

/**
 * The last change of the wish list: the operation, the number of items after it, whether the
 * server accepted it, and the product concerned.
 */
data class WishListVariantChangeData(
        val wishListOperation: WishListOperation,
        val wishListCount: Int,
        val isSuccess: Boolean,
        val wishListItemToUpdate: WishListItemToUpdate?)
