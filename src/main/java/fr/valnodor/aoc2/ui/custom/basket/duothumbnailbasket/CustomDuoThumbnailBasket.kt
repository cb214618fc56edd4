package fr.valnodor.aoc2.ui.custom.basket.duothumbnailbasket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.network.wishlist.WishlistIconClickedListener
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails
import fr.valnodor.aoc2.ui.custom.basket.thumbnailbasket.BasketThumbnailView

/**
 * A page of the recommendations carousel: two product thumbnails side by side; the right one is
 * hidden when the page holds a single product.
 */
class CustomDuoThumbnailBasket @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val left = BasketThumbnailView(context)
    private val right = BasketThumbnailView(context)

    init {
        orientation = HORIZONTAL
        addView(left, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(right, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setBasketRecommendationDetails(
        leftDetails: LocalProductMainDetails,
        rightDetails: LocalProductMainDetails?,
        basketThumbnailListener: BasketThumbnailView.BasketThumbnailListener?,
        hasAddToBasketButton: Boolean,
        wishListViewModel: WishListViewModel?,
        wishlistIconClickedListener: WishlistIconClickedListener?
    ) {
        bind(left, leftDetails, basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener)
        if (rightDetails != null) {
            right.visibility = View.VISIBLE
            bind(right, rightDetails, basketThumbnailListener, hasAddToBasketButton, wishListViewModel, wishlistIconClickedListener)
        } else {
            right.visibility = View.INVISIBLE
        }
    }

    private fun bind(
        view: BasketThumbnailView,
        details: LocalProductMainDetails,
        listener: BasketThumbnailView.BasketThumbnailListener?,
        hasAddToBasketButton: Boolean,
        wishListViewModel: WishListViewModel?,
        wishlistIconClickedListener: WishlistIconClickedListener?
    ) {
        view.setBasketThumbnailListener(listener)
        view.setBasketDetail(details, wishListViewModel, wishlistIconClickedListener)
        view.setAddToBasketButtonVisibility(hasAddToBasketButton)
    }
}
