package fr.valnodor.aoc2.ui.base.coordinator

import android.app.Activity
import fr.valnodor.aoc2.data.profile.NextScreenData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
import fr.valnodor.aoc2.ui.loyaltyprogramgdpr.RNLoyaltyProgramGdprActivity
import org.koin.java.KoinJavaComponent

/**
 * The app's root coordinator: the main screens that any screen can go to. Each path is registered
 * here with its screen; a go-to with replaceCurrent finishes the screen that asked.
 */
open class AppCoordinatorImpl @JvmOverloads constructor(
        protected val aoc2SharedPreferences: Aoc2SharedPreferences =
                KoinJavaComponent.get(Aoc2SharedPreferences::class.java)
) : BaseCoordinatorImpl() {

    companion object {
        const val COOKIE_BANNER_KEY = "cookieBannerActivity"
        const val ONBOARDING_KEY = "onboardingActivity"
        const val HOME_CARDS_KEY = "homeCardsActivity"
        const val BASKET_KEY = "basketActivity"
        const val INTERNAL_BROWSER_KEY = "shop.internalBrowser"
        const val RN_ACCOUNT_GDPR_KEY = "account.gdpr"
        const val STORE_LOCATOR = "store.locator"
        const val CHECKOUT_BASKET = "checkout.basket"
    }

    /**
     * The screen that a log-in asked by requestLoginAndRedirectToNextScreen leads to; the screen
     * under the log-in consumes it once the user has changed.
     */
    @JvmField
    protected var nextScreenData: NextScreenData? = null

    init {
        // The loyalty programme's sign-up, which every coordinator can push (it follows a log-in).
        register(RN_ACCOUNT_GDPR_KEY, ActivityParams(RNLoyaltyProgramGdprActivity::class.java))
    }

    init {
        register(INTERNAL_BROWSER_KEY, ActivityParams(InternalBrowserActivity::class.java))
    }

    override fun onNewState(newState: String, oldState: String) {}

    private fun goTo(viewModel: BaseActivityViewModel, key: String, replaceCurrent: Boolean) {
        if (replaceCurrent) popCurrentAndPushNewActivity(viewModel, key) else pushNewActivity(key)
    }

    fun gotoCookieBanner(viewModel: BaseActivityViewModel, replaceCurrent: Boolean) {
        goTo(viewModel, COOKIE_BANNER_KEY, replaceCurrent)
    }

    fun gotoOnboarding(viewModel: BaseActivityViewModel) {
        goTo(viewModel, ONBOARDING_KEY, true)
    }

    fun gotoHomeCard(viewModel: BaseActivityViewModel, replaceCurrent: Boolean) {
        goTo(viewModel, HOME_CARDS_KEY, replaceCurrent)
    }

    fun gotoBasket(viewModel: BaseActivityViewModel) {
        goTo(viewModel, BASKET_KEY, false)
    }

    /** The store locator, from a screen that is no tab of the bottom bar (no activity to finish). */
    fun gotoStore(viewModel: BaseActivityViewModel, activity: Activity?, from: String) {
        goTo(viewModel, STORE_LOCATOR, false)
    }

    /**
     * A logged-in user goes straight to the screen; otherwise the log-in opens and the screen is
     * kept for after it.
     */
    fun requestLoginAndRedirectToNextScreen(isUserLoggedIn: Boolean, nextScreen: String, params: String?) {
        if (isUserLoggedIn) {
            pushNewActivity(nextScreen, params)
        } else {
            nextScreenData = NextScreenData(nextScreen, params)
            onUserLoginRequested()
        }
    }

    /** The loyalty programme's sign-up, after a log-in if the user has not logged in. */
    fun requestLoginAndRedirectToGDPRScreen(isUserLoggedIn: Boolean, params: String?) {
        requestLoginAndRedirectToNextScreen(isUserLoggedIn, RN_ACCOUNT_GDPR_KEY, params)
    }

    /** The screen kept for after the log-in, if one was asked; it is then forgotten. */
    fun consumeNextScreenData(): NextScreenData? =
            nextScreenData?.takeIf { it.name != null }.also { nextScreenData = null }
}
