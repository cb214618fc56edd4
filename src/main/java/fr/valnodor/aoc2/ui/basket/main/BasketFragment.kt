package fr.valnodor.aoc2.ui.basket.main

/** A fragment of the basket screen (empty or filled): it redraws a product's wish list heart. */
interface BasketFragment {
    fun updateWishListIconsFor(productId: String, isInWishList: Boolean)
}
