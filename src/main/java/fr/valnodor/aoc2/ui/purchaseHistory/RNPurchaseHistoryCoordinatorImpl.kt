package fr.valnodor.aoc2.ui.purchaseHistory

import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity

/**
 * Navigation of the purchase history: an order's details, and from them a product's page (its
 * notify-me form is AppCoordinatorImpl's).
 */
open class RNPurchaseHistoryCoordinatorImpl : RNBaseCoordinatorImpl() {

    companion object {
        const val ORDER_DETAILS_KEY = "account.history.order.detail"
        const val PRODUCT_DETAILS_KEY = "catalog.pdp"
    }

    init {
        state = "purchaseHistory"
        register(ORDER_DETAILS_KEY, ActivityParams(RNOrderDetailsActivity::class.java))
    }

    /** The product's page; the origin names where the product was chosen, for the tracking. */
    fun onProductSelected(productId: String?, isProductSet: Boolean, origin: String) {
        pushNewActivity(PRODUCT_DETAILS_KEY, gson.toJson(mapOf("productID" to productId, "isProductSet" to isProductSet, "origin" to origin)))
    }
}
