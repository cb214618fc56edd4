/*
 * Combines the locked A card with a product tile. The lock overlay, its reveal fade and the click
 * routing all come from SwipeCardViewALocked. This class only binds the tile, fills it from the
 * local product in populateViews and refresh, and makes the card its click listener. It also
 * forwards wishlist taps as WishListItemToUpdate to the listener given at construction. Its layout
 * supplies both the tile and the overlay views the base looks up.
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

/**
 * Card B specialization that includes a locked section.
 */
class SwipeCardViewBLocked : SwipeCardViewALocked, TileViewClickListener {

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

    /**
     * Initialize all product view data
     */
    override fun bindViews() {
        super.bindViews()
        productTileView = view?.findViewById(R.id.ptv_product_title_view)
    }

    /**
     * Populate product view fields with data
     */
    override fun populateViews() {
        super.populateViews()
        // Without local product details the tile keeps its previous content.
        data?.localProductMainDetails?.let { product ->
            productTileView?.setData(
                product,
                this@SwipeCardViewBLocked,
                wishListViewModel
            )
        }
    }

    /**
     * Set listeners for click action on the product view
     */
    override fun setClickListeners() {
        super.setClickListeners()
        // Tile clicks reach the locked card's onClick. The tile's id is not the call-to-action id,
        // so they pass on to super.onClick.
        productTileView?.setOnClickListener(this)
    }

    override fun refresh() {
        super.refresh()
        data?.let { data ->
            data.localProductMainDetails?.let { product ->
                productTileView?.setData(product,this@SwipeCardViewBLocked, wishListViewModel)
            }
        }
    }

    override fun onWishListIconClicked(productTileView: ProductTileView) {
        data?.let { currentData ->
            currentData.localProductMainDetails?.let {
                // Same fields as the other B cards. Nothing is sent when data, local product or
                // listener is null.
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

    override fun getLayoutId(): Int {
        return R.layout.swipe_card_view_b_locked
    }


}
