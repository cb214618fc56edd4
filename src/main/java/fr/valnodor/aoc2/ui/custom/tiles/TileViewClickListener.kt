package fr.valnodor.aoc2.ui.custom.tiles

/** Told when a product tile's wish list icon is clicked. */
interface TileViewClickListener {
    fun onWishListIconClicked(productTileView: ProductTileView)
}
