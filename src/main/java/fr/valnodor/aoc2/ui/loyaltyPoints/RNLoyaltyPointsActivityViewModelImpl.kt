/*
 * Supplies the loyalty points React Native screen with the user's cookie. onViewReady shows a
 * blocking wait indicator and asks the account settings repository for cookies, passing this view
 * model as the callback. On success the cookie is stored. On error it stays null. Both paths then
 * call setRNViewBundle, which lets the screen receive the map built by getRNData. onUserCookieAny
 * hides the indicator. Store locator and basket routes pushed from React Native go to the profile
 * coordinator, and every other route falls through to the base handling.
 */
package fr.valnodor.aoc2.ui.loyaltyPoints

import android.app.Application
import com.facebook.react.bridge.Callback
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.accountsettings.profilesettings.CookieBody
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl

class RNLoyaltyPointsActivityViewModelImpl(
    application: Application,
    coordinator: RNProfileCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    private val rnAccountSettingsRepository: RNAccountSettingsRepository,
    siteConfigurationRepository: SiteConfigurationRepository,
) : RNBaseActivityViewModelImpl<RNProfileCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository,
),
    RNLoyaltyPointsActivityViewModel,
    RNAccountSettingsRepository.UserCookieCallback {

    override fun getRNScreenName(): String = "account.gdprPointsWebView"

    /**
     * Stays null until onUserCookieSuccess runs, so after an error the screen gets null under the
     * cookie key.
     */
    private var cookie: String? = null

    override fun getRNData(): Any {
        // A new map is built on each call, so it always holds the cookie value current when the
        // bundle is set.
        val map: HashMap<String, String?> = hashMapOf()
        map["cookie"] = cookie
        return map
    }

    override fun onViewReady(params: String?) {
        doDestroyHost = false
        showWaitBlack(true)
        loadCookie()
    }

    override fun push(routeName: String, params: String, callback: Callback?) {
        when {
            AppCoordinatorImpl.STORE_LOCATOR == routeName -> {
                coordinator?.gotoStore(this, null, "store_map")
            }
            AppCoordinatorImpl.CHECKOUT_BASKET == routeName -> {
                coordinator?.gotoBasket(this)
            }
            else -> super.push(routeName, params, callback)
        }
    }

    private fun loadCookie() {
        // CookieBody is given an empty string, and the outcome comes back through the
        // UserCookieCallback methods below.
        rnAccountSettingsRepository.getUserCookies(this, CookieBody(""))
    }

    override fun onUserCookieAny() {
        showWaitBlack(false)
    }

    override fun onUserCookieSuccess(cookie: String?) {
        this.cookie = cookie
        setRNViewBundle()
    }

    override fun onUserCookieError(it: Throwable?) {
        setRNViewBundle()
    }
}
