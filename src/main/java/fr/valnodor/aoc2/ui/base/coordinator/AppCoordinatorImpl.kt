package fr.valnodor.aoc2.ui.base.coordinator

import android.app.Activity
import com.google.gson.Gson
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData
import fr.valnodor.aoc2.data.profile.NextScreenData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
import fr.valnodor.aoc2.ui.wishlist.main.WishlistActivity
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
        const val RN_WISH_LIST_ACTIVITY_KEY = "wishlistActivity"
        const val SHOP_KEY = "shopActivity"
        const val STORE_LOCATOR = "storeActivity"
        const val PROFILE_KEY = "profileActivity"
        const val INSPIRATION_KEY = "inspirationActivity"
        const val PRODUCT_DETAILS_KEY = "catalog.pdp"
        const val PRODUCT_SET_KEY = "productSetActivity"
        const val NOTIFY_ME_KEY = "shop.notifyme"
    }

    /** The screen to open after the login that a screen asked for. */
    @JvmField
    protected var nextScreenData: NextScreenData? = null

    init {
        register(RN_WISH_LIST_ACTIVITY_KEY, ActivityParams(WishlistActivity::class.java,
                "{\"pageID\": \"my wishlist\", \"template\": \"my account\" }"))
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

    /** The bottom bar's tabs: each opens its screen, the shop and stores on the given tab. */
    open fun gotoShop(viewModel: BaseActivityViewModel, activity: Activity?, shopType: String) {
        pushNewActivity(SHOP_KEY, shopType)
    }

    open fun gotoStore(viewModel: BaseActivityViewModel, activity: Activity?, storeType: String) {
        pushNewActivity(STORE_LOCATOR, storeType)
    }

    open fun gotoProfile(viewModel: BaseActivityViewModel, activity: Activity?) {
        pushNewActivity(PROFILE_KEY)
    }

    open fun gotoInspiration(viewModel: BaseActivityViewModel, activity: Activity?) {
        pushNewActivity(INSPIRATION_KEY)
    }

    open fun gotoWishList(viewModel: BaseActivityViewModel, activity: Activity?) {
        pushNewActivity(RN_WISH_LIST_ACTIVITY_KEY, Gson().toJson(ShowNavBar(true)))
    }

    /** Opens a product's page, or the set's page for a product set; from is the origin tracked. */
    open fun onProductSelected(productId: String?, isProductSet: Boolean, from: String?) {
        val productDetailsInfo = mapOf("productId" to productId, "origin" to from)
        pushNewActivity(if (isProductSet) PRODUCT_SET_KEY else PRODUCT_DETAILS_KEY, Gson().toJson(productDetailsInfo))
    }

    open fun onNotifyMeButtonClicked(rnNotifyMeData: RNNotifyMeData) {
        pushNewActivity(NOTIFY_ME_KEY, Gson().toJson(rnNotifyMeData))
    }

    /**
     * Opens the next screen when the user is logged in; otherwise keeps it for after the login and
     * opens the login.
     */
    fun requestLoginAndRedirectToNextScreen(isUserLoggedIn: Boolean, nextScreen: String?, params: String?) {
        if (isUserLoggedIn) {
            pushNewActivity(nextScreen, params)
        } else {
            nextScreenData = NextScreenData(nextScreen, params)
            onUserLoginRequested()
        }
    }

    /** As requestLoginAndRedirectToNextScreen, through the registration. */
    fun requestSignUpAndRedirectToNextScreen(isUserLoggedIn: Boolean, nextScreen: String?, params: String?) {
        if (isUserLoggedIn) {
            pushNewActivity(nextScreen, params)
        } else {
            nextScreenData = NextScreenData(nextScreen, params)
            onUserSignUpRequested()
        }
    }

    /** The screen kept for after the login, once: a second call gives null. */
    fun consumeNextScreenData(): NextScreenData? {
        val data = nextScreenData
        nextScreenData = null
        return data
    }
}
