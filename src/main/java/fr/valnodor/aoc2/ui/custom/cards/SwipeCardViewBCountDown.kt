/*
 * Adds a product tile to the countdown A card, in the same way the B card extends the plain A
 * card. The tile is found in bindViews, gets the card as click listener in setClickListeners, and
 * is filled from the local product in both populateViews and refresh. Wishlist taps on the tile
 * become a WishListItemToUpdate, which is passed to the listener given at construction. The
 * call-to-action label is not overridden here, so it comes from the countdown base.
 */
package fr.valnodor.aoc2.ui.custom.cards

import android.content.Context
import android.util.AttributeSet

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.model.wishlist.WishListItemToUpdate
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.ui.custom.tiles.ProductTileView
import fr.valnodor.aoc2.ui.custom.tiles.TileViewClickListener

class SwipeCardViewBCountDown : SwipeCardViewACountDown, TileViewClickListener {

    private var productTileView: ProductTileView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        data: SwipeCard,
        wishListViewModel: WishListViewModel,
        wishlistIconClickedListener: WishlistIconClickedListener
    ) : super(context, data, wishListViewModel, wishlistIconClickedListener)

    override fun bindViews() {
        super.bindViews()
        productTileView = view?.findViewById(R.id.ptv_product_title_view)
    }

    override fun setClickListeners() {
        super.setClickListeners()
        // Tile clicks go to the card's own onClick.
        productTileView?.setOnClickListener(this)
    }

    override fun refresh() {
        super.refresh()
        data?.let { data ->
            data.localProductMainDetails?.let {
                // Without local product details the tile is left untouched.
                productTileView?.setData(it, this@SwipeCardViewBCountDown, wishListViewModel)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_b_count_down
    }

    override fun onWishListIconClicked(productTileView: ProductTileView) {
        data?.let { currentData ->
            currentData.localProductMainDetails?.let {
                // Built from name, brand, category and default variant id. Nothing is sent when
                // data, product or listener is null.
                val wishListItemToUpdate = WishListItemToUpdate(
                    it.name,
                    it.brand,
                    it.category,
                    it.defaultVariantId
                )
                wishlistIconClickedListener?.onWishlistClicked(wishListItemToUpdate)
            }
        }
    }

    override fun populateViews() {
        super.populateViews()
        // The base is populated first, then the tile gets the card as its listener and the
        // wishlist view model.
        data?.localProductMainDetails?.let { product ->
            productTileView?.setData(
                product,
                this@SwipeCardViewBCountDown,
                wishListViewModel
            )
        }
    }
}
