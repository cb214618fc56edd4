package fr.valnodor.aoc2.ui.productdetails.productreviews

import fr.valnodor.aoc2.data.productsdetails.local.RNReviewsInitialData
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productdetails.writereview.RNProductWriteReviewActivity

/**
 * The reviews screens' coordinator: the filter screens that the reviews' JS pushes, and their
 * closing when their JS pops.
 */
class RNProductReviewsCoordinatorImpl : RNBaseCoordinatorImpl() {

    companion object {
        const val REVIEWS_FILTER_GROUPS_KEY = "shop.reviews.filter.groups"
        const val REVIEWS_FILTER_REFINEMENTS_KEY = "shop.reviews.filter.refinements"
        /** The review form, as the reviews' JS pushes it (after a log-in). */
        const val REVIEWS_FORM_KEY = "reviews.form"
    }

    init {
        register(REVIEWS_FILTER_GROUPS_KEY, ActivityParams(RNProductReviewsGroupsActivity::class.java))
        register(REVIEWS_FILTER_REFINEMENTS_KEY, ActivityParams(RNProductReviewsRefinementsActivity::class.java))
        register(REVIEWS_FORM_KEY, ActivityParams(RNProductWriteReviewActivity::class.java))
    }

    /**
     * The reviews screen forwards its own params (the reviews' initial data) with every route; the
     * filter groups screen takes the product master id alone.
     */
    override fun pushReactNativeRoute(routeName: String?, params: String?) {
        if (routeName == REVIEWS_FILTER_GROUPS_KEY) {
            super.pushReactNativeRoute(routeName, gson.fromJson(params, RNReviewsInitialData::class.java)?.productMasterId)
        } else {
            super.pushReactNativeRoute(routeName, params)
        }
    }

    fun onGroupsEnded(viewModel: BaseActivityViewModel) {
        finishCurrentActivity(viewModel)
    }

    fun onRefinementsEnded(viewModel: BaseActivityViewModel) {
        finishCurrentActivity(viewModel)
    }
}
