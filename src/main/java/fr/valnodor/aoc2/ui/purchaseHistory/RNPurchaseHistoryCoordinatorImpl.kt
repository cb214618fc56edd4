package fr.valnodor.aoc2.ui.purchaseHistory

import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity

/**
 * Navigation of the purchase history: an order's details (a product's page and its notify-me
 * form are AppCoordinatorImpl's).
 */
open class RNPurchaseHistoryCoordinatorImpl : RNBaseCoordinatorImpl() {

    companion object {
        const val ORDER_DETAILS_KEY = "account.history.order.detail"
    }

    init {
        state = "purchaseHistory"
        register(ORDER_DETAILS_KEY, ActivityParams(RNOrderDetailsActivity::class.java))
    }

}
