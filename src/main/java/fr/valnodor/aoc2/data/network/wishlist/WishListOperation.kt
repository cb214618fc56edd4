package fr.valnodor.aoc2.data.network.wishlist

/**
 * A change asked of the wish list.
 */
enum class WishListOperation {
    ADD,
    REMOVE
}
