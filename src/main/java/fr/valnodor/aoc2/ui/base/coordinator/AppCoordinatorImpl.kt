package fr.valnodor.aoc2.ui.base.coordinator

import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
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
}
