/*
 * Registers in init which activity each profile route key opens, and sets the coordinator's state
 * to "profile". pushReactNativeRoute sends the log-in key to onUserLoginRequested and passes every
 * other route to the base coordinator. The log-in key is therefore not registered, because it is
 * caught before the base handles routes.
 */
package fr.valnodor.aoc2.ui.profile

import fr.valnodor.aoc2.ui.accountsettings.main.RNAccountSettingsActivity
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.loyaltyPoints.RNLoyaltyPointsActivity
import fr.valnodor.aoc2.ui.loyaltyprogram.main.RNLoyaltyProgramActivity
import fr.valnodor.aoc2.ui.loyaltyprogramWebView.RNLoyaltyProgramWebViewActivity
import fr.valnodor.aoc2.ui.myoffers.main.RNMyOffersActivity
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivity

/**
 * Navigation of the profile: the routes that the profile hub's JS pushes (log-in, purchase
 * history, settings, loyalty programme, offers) open the screens registered here.
 */
open class RNProfileCoordinatorImpl : RNBaseCoordinatorImpl() {

    /**
     * The route names compared with routeName; each one except LOGIN_ACTIVITY_KEY is registered
     * below.
     */
    companion object {
        const val LOGIN_ACTIVITY_KEY = "account.login"
        const val PURCHASE_HISTORY_ACTIVITY_KEY = "account.history"
        const val ACCOUNT_SETTINGS = "account.settings"
        const val LOYALTY_PROGRAM_ACTIVITY_KEY = "account.loyaltyProgram"
        const val LOYALTY_PROGRAM_WEB_VIEW_KEY = "account.loyaltyProgramWebView"
        /**
         * The loyalty points screen is reached through the route named
         * "account.gdprPointsWebView".
         */
        const val LOYALTY_POINTS_KEY = "account.gdprPointsWebView"
        const val MY_OFFERS_ACTIVITY_KEY = "account.offers"
    }

    init {
        state = "profile"
        register(LOYALTY_PROGRAM_ACTIVITY_KEY, ActivityParams(RNLoyaltyProgramActivity::class.java))
        register(LOYALTY_PROGRAM_WEB_VIEW_KEY, ActivityParams(RNLoyaltyProgramWebViewActivity::class.java))
        register(LOYALTY_POINTS_KEY, ActivityParams(RNLoyaltyPointsActivity::class.java))
        register(ACCOUNT_SETTINGS, ActivityParams(RNAccountSettingsActivity::class.java))
        register(MY_OFFERS_ACTIVITY_KEY, ActivityParams(RNMyOffersActivity::class.java))
        register(PURCHASE_HISTORY_ACTIVITY_KEY, ActivityParams(RNPurchaseHistoryActivity::class.java))
    }

    /** The log-in route opens the app's log-in; the others their registered screens. */
    override fun pushReactNativeRoute(routeName: String?, params: String?) {
        // Any other route, including a null one, goes to the base with its params unchanged.
        if (routeName == LOGIN_ACTIVITY_KEY) onUserLoginRequested() else super.pushReactNativeRoute(routeName, params)
    }
}
