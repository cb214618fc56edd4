package fr.valnodor.aoc2.data.wishlist.db

/**
 * A product id in the wish list kept on the device.
 */
data class WishListItemEntity(val productId: String)
