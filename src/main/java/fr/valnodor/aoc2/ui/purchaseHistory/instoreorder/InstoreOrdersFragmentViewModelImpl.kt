/*
 * Bridges the in-store orders React Native tab to PurchaseHistoryRepository. An action from JS
 * stores its callback, and LOAD_INSTORE_ORDERS starts a load for the given customer code with the
 * wait indicator on. The repository's callbacks then hide the indicator and answer through the
 * stored callback, with either the orders' JSON string or an error.
 */
package fr.valnodor.aoc2.ui.purchaseHistory.instoreorder

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository
import fr.valnodor.aoc2.ui.base.fragment.RNBaseFragmentViewModelImpl

/**
 * The in-store orders tab: the JS loads the purchases of the customer's loyalty card
 * (LOAD_INSTORE_ORDERS with {"customerCode"}).
 */
class InstoreOrdersFragmentViewModelImpl(
    settingsConfigurationRepository: SettingsConfigurationRepository,
    siteConfigurationRepository: SiteConfigurationRepository,
    private val purchaseHistoryRepository: PurchaseHistoryRepository
) : RNBaseFragmentViewModelImpl(settingsConfigurationRepository, siteConfigurationRepository),
    PurchaseHistoryRepository.InstoreOrdersCallBack {

    /**
     * Holds the callback of the latest action, whatever its name. Replies go there, so an action
     * that arrives before a reply takes that reply.
     */
    private var bridgeHandler: Callback? = null

    override val rnScreenName = SCREEN_NAME

    /**
     * Passes the fragment's params straight into the React Native bundle.
     */
    fun onViewReady(params: String?) = setRNViewBundle(params)

    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        bridgeHandler = callback
        if (actionName == LOAD_INSTORE_ORDERS) {
            // Params are parsed as a generic JSON map and customerCode is read as a string; for
            // example, {"customerCode":"123"} gives "123".
            val customerCode = Gson().fromJson(params, Map::class.java)["customerCode"] as String
            showWait(true)
            purchaseHistoryRepository.loadInstoreOrders(this, customerCode)
        }
    }

    /**
     * Hides the wait indicator; the reply itself goes through the two callbacks below.
     */
    override fun onAnyInstoreOrders() = showWait(false)

    override fun onReceivedInstoreOrders(ordersAsString: String) {
        bridgeHandler?.invoke(ordersAsString)
    }

    override fun onErrorInstoreOrders(throwable: Throwable) {
        // Errors reach JS as an RnError JSON with code 0, type INTERNAL and the exception's
        // message, which may be null.
        bridgeHandler?.invoke(RnError(0, throwable.message, RnError.Type.INTERNAL).toJson())
    }

    companion object {
        /**
         * The name that rnScreenName reports for this tab.
         */
        const val SCREEN_NAME = "account.history.instore"
        const val LOAD_INSTORE_ORDERS = "LOAD_INSTORE_ORDERS"
    }
}
