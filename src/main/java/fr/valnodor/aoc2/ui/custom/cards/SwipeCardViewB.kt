/*
 * Extends the A card with a product tile and a stock-aware call-to-action label. bindViews finds
 * the tile and setClickListeners makes the card its click listener. populateViews and refresh both
 * push the data's local product into the tile, passing the card as tile listener along with the
 * wishlist view model. A wishlist tap on the tile becomes a WishListItemToUpdate, which is
 * forwarded to the listener given at construction.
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

class SwipeCardViewB : SwipeCardViewA, TileViewClickListener {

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

    override fun setClickListeners() {
        super.setClickListeners()
        // Tile clicks are handled by the card's own onClick.
        productTileView?.setOnClickListener(this)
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
                this@SwipeCardViewB,
                wishListViewModel
            )
        }
    }

    /**
     * Replaces the base label without calling super, and changes nothing when cardCallToAction is
     * null.
     */
    override fun setCardCallToActionContent() {
        val textView = cardCallToAction ?: return
        data?.let { data ->
            data.localProductMainDetails?.let { product ->
                if (product.variantsCount == -1 || product.variantsCount == 1) {
                    product.remoteProductMainDetails?.let { remoteProduct ->
                        remoteProduct.inventory?.let {
                            // If the remote product, the inventory or the orderable flag is null,
                            // the label keeps its previous text. True gives the in-stock text and
                            // false gives the unavailable text.
                            it.orderable?.let {
                                if (it)
                                    textView.setText(R.string.cards_pdp_cta_in_stock)
                                else
                                    textView.setText(R.string.cards_pdp_cta_unavailable)
                            }

                        }
                    }
                } else {
                    textView.setText(R.string.cards_pdp_cta_multisku)
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()
        data?.let { data ->
            data.localProductMainDetails?.let {
                // This is the same call as in populateViews, so a refresh redraws the tile from
                // the current data.
                productTileView?.setData(
                    it,
                    this@SwipeCardViewB,
                    wishListViewModel
                )
            }
        }
    }

    override fun onWishListIconClicked(productTileView: ProductTileView) {
        data?.let { currentData ->
            currentData.localProductMainDetails?.let {
                // The item carries name, brand, category and default variant id. Nothing is sent
                // when data, local product or listener is null.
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
        return R.layout.swipe_card_view_b
    }
}
