package fr.valnodor.aoc2.ui.wishlist

import android.app.Activity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.wishlist.share.ShareWishlistActivity

/**
 * Navigation from the wish list screens: sharing the list, and shopping from an empty list.
 */
class WishlistCoordinatorImpl : AppCoordinatorImpl() {

    companion object {
        const val SHARE_WISHLIST_KEY = "shareWishlistActivity"
    }

    init {
        state = "wishlist"
        register(SHARE_WISHLIST_KEY, ActivityParams(ShareWishlistActivity::class.java,
                "{\"pageID\": \"my wishlist share\", \"template\": \"my account\" }"))
    }

    /** The products to share, as JSON. */
    fun gotoShareWishlist(params: String?) {
        pushNewActivity(SHARE_WISHLIST_KEY, params)
    }

    fun onStartShoppingClicked(viewModel: BaseActivityViewModel, activity: Activity?) {
        gotoShop(viewModel, activity, "by_categories")
    }
}
