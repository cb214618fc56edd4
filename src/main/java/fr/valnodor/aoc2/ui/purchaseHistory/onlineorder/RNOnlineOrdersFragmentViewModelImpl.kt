/*
 * Serves the online orders tab's JS calls. performAction keeps the JS callback and starts a
 * repository load. The repository then answers through this object's callback methods, and each of
 * them sends a JSON string back through the kept callback. Only one callback is kept, so every
 * answer goes to the latest call. The tab's React Native bundle is built from the activity's
 * params once the view is ready.
 */
package fr.valnodor.aoc2.ui.purchaseHistory.onlineorder

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.purchaseHistory.OrderTrackingRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.fragment.RNBaseFragmentViewModelImpl
import fr.valnodor.aoc2.ui.react.data.purchaseHistory.RNOnlineOrdersParams

/**
 * The online orders tab: the JS loads the logged-in customer's orders page by page
 * (LOAD_ONLINE_ORDERS with {"start", "count"}) and an order's parcel tracking
 * (STORE_PURCHASE_GET_ORDER_TRACKING with {"orderNumber"}).
 */
class RNOnlineOrdersFragmentViewModelImpl(
    settingsConfigurationRepository: SettingsConfigurationRepository,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val purchaseHistoryRepository: PurchaseHistoryRepository,
    private val sharedPreferences: Aoc2SharedPreferences,
    private val orderTrackingRepository: OrderTrackingRepository
) : RNBaseFragmentViewModelImpl(settingsConfigurationRepository, siteConfigurationRepository),
    PurchaseHistoryRepository.OnlineOrdersCallBack, OrderTrackingRepository.OrderTrackingCallBack {

    /**
     * Holds the callback of the latest JS call, and each repository answer below is sent to it. It
     * is replaced on every performAction, even when the action name matches no branch.
     */
    private var bridgeHandler: Callback? = null

    override val rnScreenName = SCREEN_NAME

    fun onViewReady(params: String?) = setRNViewBundle(params)

    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        bridgeHandler = callback
        when (actionName) {
            LOAD_ONLINE_ORDERS -> {
                val customerId = sharedPreferences.customerId
                // Without a stored customer ID nothing is loaded, and the JS gets a 401 error
                // object at once.
                if (customerId == null) {
                    callback?.invoke(RnError(401, "Null Customer ID", RnError.Type.INTERNAL).toJson())
                } else {
                    // Only the page's start goes to the repository. Null params load from 0, and
                    // {"start":20} loads from 20.
                    val page = params?.let { Gson().fromJson(it, RNOnlineOrdersParams::class.java) }
                    purchaseHistoryRepository.loadOnlineOrders(this, customerId, page?.start ?: 0)
                }
            }
            RNActionNames.STORE_PURCHASE_GET_ORDER_TRACKING.actionName -> {
                // Precondition: params is JSON holding an orderNumber string, otherwise the cast
                // throws. That single number is sent as a one-item list.
                val orderNumber = Gson().fromJson(params, Map::class.java)["orderNumber"] as String
                orderTrackingRepository.loadOrderTracking(this, listOf(orderNumber))
            }
        }
    }

    /** A page without orders: an empty page for the JS. */
    override fun onAnyOnlineOrders() {
        // Sends {"data":[]}, an empty list under data.
        bridgeHandler?.invoke(Gson().toJson(mapOf("data" to emptyList<Any>())))
    }

    override fun onReceivedOnlineOrders(ordersAsString: String?) {
        // The repository's JSON string is passed through unchanged.
        bridgeHandler?.invoke(ordersAsString)
    }

    override fun onErrorOnlineOrders(throwable: Throwable?) {
        // Load errors reach the JS as an RnError with code 0. A null throwable gives a null
        // message.
        bridgeHandler?.invoke(RnError(0, throwable?.message, RnError.Type.INTERNAL).toJson())
    }

    override fun onReceivedOrderTracking(orderTrackNumbersJsonStringsResponses: Map<String, String>) {
        // Only one order number is asked for per call, so the first map value is that order's
        // tracking JSON. first() throws on an empty map.
        bridgeHandler?.invoke(orderTrackNumbersJsonStringsResponses.values.first())
    }

    override fun onErrorOrderTracking(error: Throwable, ordersTrackNumbersList: List<String>) {
        bridgeHandler?.invoke(RnError(0, error.message, RnError.Type.INTERNAL).toJson())
    }

    override fun onAnyOrderTracking() {}

    companion object {
        const val SCREEN_NAME = "account.history.online"
        const val LOAD_ONLINE_ORDERS = "LOAD_ONLINE_ORDERS"
    }
}
