package fr.valnodor.aoc2.ui.base.coordinator

import android.app.Activity
import com.google.gson.Gson
import fr.valnodor.aoc2.data.profile.NextScreenData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.booking.BookingActivity
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
import fr.valnodor.aoc2.ui.store.main.FromScreen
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
        const val SHOP_KEY = "shopActivity"
        const val STORE_KEY = "storeActivity"
        const val WISH_LIST_KEY = "wishListActivity"
        const val INSPIRATION_KEY = "inspirationActivity"
        const val PROFILE_KEY = "profileActivity"
        /** The store locator, as React Native screens push it. */
        const val STORE_LOCATOR = "storeLocator"
        const val STORE_DETAILS_KEY = "storeDetailsActivity"
        const val SERVICE_DETAILS_KEY = "serviceDetailsActivity"
        const val BOOKING_KEY = "booking"
    }

    /**
     * The screen that a log-in asked by requestLoginAndRedirectToNextScreen leads to; the screen
     * under the log-in consumes it once the user has changed.
     */
    @JvmField
    protected var nextScreenData: NextScreenData? = null

    init {
        register(INTERNAL_BROWSER_KEY, ActivityParams(InternalBrowserActivity::class.java))
        register(BOOKING_KEY, ActivityParams(BookingActivity::class.java))
    }

    override fun onNewState(newState: String, oldState: String) {}

    private fun goTo(viewModel: BaseActivityViewModel, key: String, replaceCurrent: Boolean, params: String? = null) {
        if (replaceCurrent) popCurrentAndPushNewActivity(viewModel, key, params) else pushNewActivity(key, params)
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

    /** The screen kept for after the log-in, if one was asked; it is then forgotten. */
    fun consumeNextScreenData(): NextScreenData? =
            nextScreenData?.takeIf { it.name != null }.also { nextScreenData = null }

    // The bottom bar's entries. Each screen reads its tab from the params.

    open fun gotoShop(viewModel: BaseActivityViewModel, activity: Activity?, shopType: String) {
        goTo(viewModel, SHOP_KEY, false, "{\"shopType\": \"$shopType\"}")
    }

    fun gotoStore(viewModel: BaseActivityViewModel, activity: Activity?, storeType: String) {
        goTo(viewModel, STORE_KEY, false, "{\"storeType\": \"$storeType\"}")
    }

    fun gotoWishList(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, WISH_LIST_KEY, false)
    }

    fun gotoInspiration(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, INSPIRATION_KEY, false)
    }

    fun gotoProfile(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, PROFILE_KEY, false)
    }

    /** A store's details: its id, its name for the title, and the screen it was chosen from. */
    fun gotoStoreDetails(storeId: String?, storeName: String?, fromScreen: FromScreen) {
        pushNewActivity(STORE_DETAILS_KEY, Gson().toJson(mapOf("storeId" to storeId, "storeName" to storeName,
                "fromScreen" to fromScreen.value)))
    }
}
