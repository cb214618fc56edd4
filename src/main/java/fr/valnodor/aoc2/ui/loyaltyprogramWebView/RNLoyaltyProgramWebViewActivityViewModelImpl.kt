/*
 * Drives the loyalty program web view React Native screen. onViewReady clears doDestroyHost, runs
 * the base readiness step and then sets the view bundle, in that order. Pushes from React Native
 * first store the callback in bridgeHandler. The GDPR route then goes to the coordinator with the
 * current logged-in flag read from shared preferences. Any other route is forwarded to the
 * coordinator as a React Native route with its params unchanged.
 */
package fr.valnodor.aoc2.ui.loyaltyprogramWebView

import android.app.Application
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl

class RNLoyaltyProgramWebViewActivityViewModelImpl(
    application: Application,
    coordinator: RNProfileCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigRepository
),
    RNLoyaltyProgramWebViewActivityViewModel {

    companion object {
        val TAG = RNLoyaltyProgramWebViewActivityViewModelImpl::class.java.simpleName
    }

    override fun getRNScreenName(): String = "account.loyaltyProgramWebView"

    override fun onViewReady() {
        doDestroyHost = false
        super.onViewReady()
        setRNViewBundle()
    }

    override fun push(routeName: String, params: String, callback: Callback?) {
        // Stored for every route, including the GDPR route, before the route is dispatched.
        bridgeHandler = callback
        when {
            AppCoordinatorImpl.RN_ACCOUNT_GDPR_KEY == routeName -> {
                // Read at the moment of the push, so the coordinator gets the login state as it is
                // when the user taps, not as it was at screen start.
                val loggedIn = aoc2SharedPreferences.isUserLoggedIn()
                coordinator?.requestLoginAndRedirectToGDPRScreen(loggedIn, null)
            }
            else -> {
                coordinator?.pushReactNativeRoute(routeName, params)
            }
        }
    }
}
