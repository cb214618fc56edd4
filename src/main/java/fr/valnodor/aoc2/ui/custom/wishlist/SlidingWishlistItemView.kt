/*
 * Wraps a WishlistItemTileView in a horizontally sliding row that uncovers remove and share
 * buttons. The layout is inflated once, in either constructor. Both the listener and the product
 * are passed on to the tile. Taps on the two buttons send the stored product to the listener's
 * delete or share callback.
 */
package fr.valnodor.aoc2.ui.custom.wishlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.custom.horizontalslidingview.HorizontalSlidingView
import fr.valnodor.aoc2.ui.wishlist.main.WishlistItemListener

class SlidingWishlistItemView : HorizontalSlidingView, View.OnClickListener {

    private var wishlistItemListener: WishlistItemListener? = null
    private var wishListProductItem: LocalProductMainDetails? = null
    private var wishlistItemTileView: WishlistItemTileView? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_sliding_wishlist_item, this, true)
        wishlistItemTileView = findViewById(R.id.wishlist_item_view)

        // The !! calls mean the layout must contain both button containers and cl_main_container,
        // or construction throws.
        findViewById<LinearLayout>(R.id.container_button_remove)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.container_button_share)!!.setOnClickListener(this)

        openPositionBias = 0.5f
        thresholdBias = 0.25f

        // Hands the sliding parent the container it moves.
        setViews(view.findViewById(R.id.cl_main_container)!!)

    }

    fun setWishlistItemListener(wishlistItemListener: WishlistItemListener) {
        this.wishlistItemListener = wishlistItemListener
        // Forwarded so the tile's own interactions reach the same listener.
        wishlistItemTileView?.setWishlistItemListener(wishlistItemListener)
    }

    fun setData(product: LocalProductMainDetails) {
        wishListProductItem = product
        // The tile receives the fixed "wishlist" string along with the product.
        wishlistItemTileView?.setData(product, "wishlist")

    }

    override fun onClick(v: View) {
        when (v.id) {
            // If setData was never called, the callbacks receive null. With no listener set, taps
            // do nothing.
            R.id.container_button_remove -> wishlistItemListener?.onDeleteClicked(wishListProductItem)
            R.id.container_button_share -> wishlistItemListener?.onShareClick(wishListProductItem)
        }
    }

}
