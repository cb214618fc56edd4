package fr.valnodor.aoc2.ui.base.coordinator

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import fr.valnodor.aoc2.data.productsdetails.local.RNNotifyMeData
import fr.valnodor.aoc2.data.profile.NextScreenData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.account.phonevalidation.RNAccountPhoneValidationActivity
import fr.valnodor.aoc2.ui.adventCalendar.RNAdventCalendarActivity
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.basket.main.BasketDetailActivity
import fr.valnodor.aoc2.ui.booking.BookingActivity
import fr.valnodor.aoc2.ui.clickandcollect.main.ClickAndCollectActivity
import fr.valnodor.aoc2.ui.cookiebanner.CookieBannerActivity
import fr.valnodor.aoc2.ui.homecards.main.HomeCardsActivity
import fr.valnodor.aoc2.ui.inspiration.main.InspirationActivity
import fr.valnodor.aoc2.ui.internalbrowser.InternalBrowserActivity
import fr.valnodor.aoc2.ui.loyaltyprogramgdpr.RNLoyaltyProgramGdprActivity
import fr.valnodor.aoc2.ui.onboarding.OnboardingActivity
import fr.valnodor.aoc2.ui.onboarding.localeselector.RNLocaleSelectorActivity
import fr.valnodor.aoc2.ui.productdetails.ProductDetailsActivity
import fr.valnodor.aoc2.ui.productdetails.notifyme.RNProductNotifyMeActivity
import fr.valnodor.aoc2.ui.productdetails.productset.ProductSetActivity
import fr.valnodor.aoc2.ui.profile.main.RNProfileActivity
import fr.valnodor.aoc2.ui.promobannerdetail.PromoBannerDetailsActivity
import fr.valnodor.aoc2.ui.shop.main.ShopActivity
import fr.valnodor.aoc2.ui.splash.SplashActivity
import fr.valnodor.aoc2.ui.store.details.StoreDetailsActivity
import fr.valnodor.aoc2.ui.store.main.FromScreen
import fr.valnodor.aoc2.ui.store.main.StoreActivity
import fr.valnodor.aoc2.ui.store.servicedetails.ServiceDetailsActivity
import fr.valnodor.aoc2.ui.wishlist.main.WishlistActivity
import org.koin.java.KoinJavaComponent

/**
 * The app's root coordinator: the main screens that any screen can go to. Each path is registered
 * here with its screen; a go-to with replaceCurrent finishes the screen that asked.
 */
open class AppCoordinatorImpl @JvmOverloads constructor(
        protected var aoc2SharedPreferences: Aoc2SharedPreferences =
                KoinJavaComponent.get(Aoc2SharedPreferences::class.java)
) : BaseCoordinatorImpl() {

    companion object {
        const val COOKIE_BANNER_KEY = "cookieBannerActivity"
        const val ONBOARDING_KEY = "onboardingActivity"
        const val HOME_CARDS_KEY = "homeCardsActivity"
        const val BASKET_KEY = "basketActivity"
        const val INTERNAL_BROWSER_KEY = "shop.internalBrowser"
        /** An offer's mission page, which the offers' JS opens in the internal browser. */
        const val OFFERS_MISSION = "account.offers.mission"
        const val NOTIFY_ME_KEY = "shop.notifyme"
        const val ACCOUNT_SETTINGS_LOCALE_SELECTOR = "account.settings.localeSelector"
        /** The home as the first screen of a new task: the screens before it are closed. */
        const val HOME_CARDS_NEW_JOURNEY_KEY = "homeCardsNewJourney"
        const val SHOP_KEY = "shopActivity"
        const val STORE_KEY = "storeActivity"
        const val RN_WISH_LIST_ACTIVITY_KEY = "wishlistActivity"
        const val PRODUCT_DETAILS_KEY = "catalog.pdp"
        const val PRODUCT_SET_KEY = "productSetActivity"
        const val INSPIRATION_KEY = "inspirationActivity"
        const val PROFILE_KEY = "profileActivity"
        const val RN_ACCOUNT_GDPR_KEY = "account.gdpr"
        /** The store locator, as React Native screens push it. */
        const val STORE_LOCATOR = "storeLocator"
        const val CLICK_AND_COLLECT_KEY = "clickAndCollectActivity"
        const val STORE_DETAILS_KEY = "storeDetailsActivity"
        const val SERVICE_DETAILS_KEY = "serviceDetailsActivity"
        const val BOOKING_KEY = "booking"
        const val CHECKOUT_BASKET = "checkout.basket"
        const val PROMO_BANNER_DETAILS_KEY = "promoBannerDetailsActivity"
        const val ADVENT_CALENDAR_KEY = "adventCalendarActivity"
        /** The splash, as the deep-link screen starts the app through it. */
        const val SPLASH_KEY = "splash"
        const val LOGIN_KEY = "login"
        const val ACCOUNT_PHONE_VALIDATION_KEY = "account.phoneValidation"
    }

    /**
     * The screen that a log-in asked by requestLoginAndRedirectToNextScreen leads to; the screen
     * under the log-in consumes it once the user has changed.
     */
    @JvmField
    protected var nextScreenData: NextScreenData? = null

    init {
        register(NOTIFY_ME_KEY, ActivityParams(RNProductNotifyMeActivity::class.java))
        register(BOOKING_KEY, ActivityParams(BookingActivity::class.java))
        register(PRODUCT_DETAILS_KEY, ActivityParams(ProductDetailsActivity::class.java))
        register(PRODUCT_SET_KEY, ActivityParams(ProductSetActivity::class.java))
        register(STORE_KEY, ActivityParams(StoreActivity::class.java))
        register(STORE_LOCATOR, ActivityParams(StoreActivity::class.java))
        register(STORE_DETAILS_KEY, ActivityParams(StoreDetailsActivity::class.java))
        // 234: the request code under which the product page reads the store chosen
        register(CLICK_AND_COLLECT_KEY, ActivityParams(ClickAndCollectActivity::class.java, 234))
        register(SERVICE_DETAILS_KEY, ActivityParams(ServiceDetailsActivity::class.java))
        register(RN_WISH_LIST_ACTIVITY_KEY, ActivityParams(WishlistActivity::class.java,
                "{\"pageID\": \"my wishlist\", \"template\": \"my account\" }"))
        // The loyalty programme's sign-up, which every coordinator can push (it follows a log-in).
        register(RN_ACCOUNT_GDPR_KEY, ActivityParams(RNLoyaltyProgramGdprActivity::class.java))
        register(INTERNAL_BROWSER_KEY, ActivityParams(InternalBrowserActivity::class.java))
        register(OFFERS_MISSION, ActivityParams(InternalBrowserActivity::class.java))
        register(SPLASH_KEY, ActivityParams(SplashActivity::class.java))
        register(COOKIE_BANNER_KEY, ActivityParams(CookieBannerActivity::class.java))
        register(ONBOARDING_KEY, ActivityParams(OnboardingActivity::class.java))
        register(HOME_CARDS_KEY, ActivityParams(HomeCardsActivity::class.java))
        register(HOME_CARDS_NEW_JOURNEY_KEY, ActivityParams(HomeCardsActivity::class.java,
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        register(ACCOUNT_SETTINGS_LOCALE_SELECTOR, ActivityParams(RNLocaleSelectorActivity::class.java))
        register(PROFILE_KEY, ActivityParams(RNProfileActivity::class.java))
        register(SHOP_KEY, ActivityParams(ShopActivity::class.java))
        register(INSPIRATION_KEY, ActivityParams(InspirationActivity::class.java))
        register(PROMO_BANNER_DETAILS_KEY, ActivityParams(PromoBannerDetailsActivity::class.java))
        register(LOGIN_KEY, ActivityParams(RNLoginActivity::class.java))
        // 900: the request code under which the phone validation answers its outcome
        register(ACCOUNT_PHONE_VALIDATION_KEY, ActivityParams(RNAccountPhoneValidationActivity::class.java, 900))
        register(ADVENT_CALENDAR_KEY, ActivityParams(RNAdventCalendarActivity::class.java))
        register(BASKET_KEY, ActivityParams(BasketDetailActivity::class.java))
        // The basket, as React Native screens push it.
        register(CHECKOUT_BASKET, ActivityParams(BasketDetailActivity::class.java))
    }

    override fun onNewState(newState: String, oldState: String) {}

    private fun goTo(viewModel: BaseActivityViewModel, key: String, replaceCurrent: Boolean, params: String? = null) {
        if (replaceCurrent) popCurrentAndPushNewActivity(viewModel, key, params) else pushNewActivity(key, params)
    }

    /** The banner replaces only the splash, so replaceCurrent tells it that it comes from there. */
    fun gotoCookieBanner(viewModel: BaseActivityViewModel, replaceCurrent: Boolean) {
        goTo(viewModel, COOKIE_BANNER_KEY, replaceCurrent, "{\"fromSplash\": $replaceCurrent}")
    }

    fun gotoOnboarding(viewModel: BaseActivityViewModel) {
        goTo(viewModel, ONBOARDING_KEY, true)
    }

    fun gotoHomeCard(viewModel: BaseActivityViewModel, replaceCurrent: Boolean) {
        goTo(viewModel, HOME_CARDS_KEY, replaceCurrent)
    }

    /** The home, opening the card with that id. */
    fun gotoHomeCard(viewModel: BaseActivityViewModel, replaceCurrent: Boolean, cardId: String) {
        goTo(viewModel, HOME_CARDS_KEY, replaceCurrent, Gson().toJson(mapOf("cardId" to cardId)))
    }

    /** The preferences this coordinator's screens read, as a subclass gives them. */
    fun setSharedPreferences(aoc2SharedPreferences: Aoc2SharedPreferences) {
        this.aoc2SharedPreferences = aoc2SharedPreferences
    }

    fun goToProductDetails(productId: String?, from: String?) {
        onProductSelected(productId, false, from)
    }

    fun goToProductSet(productSetId: String?) {
        onProductSelected(productSetId, true, null)
    }

    fun gotoAdventCalendar() {
        pushNewActivity(ADVENT_CALENDAR_KEY)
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

    /** A store's details: its id, its name for the title, and the screen it was chosen from. */
    fun gotoStoreDetails(storeId: String?, storeName: String?, fromScreen: FromScreen) {
        pushNewActivity(STORE_DETAILS_KEY, Gson().toJson(mapOf("storeId" to storeId, "storeName" to storeName,
                "fromScreen" to fromScreen.value)))
    }

    /**
     * Opens a product's page, or the set's page for a product set (by its id); from is the origin
     * tracked.
     */
    open fun onProductSelected(productId: String?, isProductSet: Boolean, from: String?) {
        if (isProductSet) {
            pushNewActivity(PRODUCT_SET_KEY, productId)
        } else {
            pushNewActivity(PRODUCT_DETAILS_KEY, Gson().toJson(mapOf("productId" to productId, "origin" to from)))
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

    /** The loyalty programme's sign-up, after a log-in if the user has not logged in. */
    fun requestLoginAndRedirectToGDPRScreen(isUserLoggedIn: Boolean, params: String?) {
        requestLoginAndRedirectToNextScreen(isUserLoggedIn, RN_ACCOUNT_GDPR_KEY, params)
    }

    /** The screen kept for after the log-in, if one was asked; it is then forgotten. */
    fun consumeNextScreenData(): NextScreenData? =
            nextScreenData?.takeIf { it.name != null }.also { nextScreenData = null }

    /** The back-in-stock alert's screen, for a variant and the customer's e-mail. */
    fun onNotifyMeButtonClicked(rnNotifyMeData: RNNotifyMeData) {
        pushNewActivity(NOTIFY_ME_KEY, Gson().toJson(rnNotifyMeData))
    }

    /** The home, closing every screen of the journey that led there. */
    fun startNewHomeCardsJourney(viewModel: BaseActivityViewModel) {
        resetAll()
        goTo(viewModel, HOME_CARDS_NEW_JOURNEY_KEY, true)
    }

    /** The onboarding's log in. */
    fun onConnectionClicked() {
        onUserLoginRequested()
    }

    fun onBoardingLoginSuccess(viewModel: BaseActivityViewModel, activity: Activity?) {
        gotoHomeCard(viewModel, true)
    }

    fun onLocaleConfigClicked() {
        pushNewActivity(ACCOUNT_SETTINGS_LOCALE_SELECTOR)
    }

    // The bottom bar's entries. Each screen reads its tab from the params.

    open fun gotoShop(viewModel: BaseActivityViewModel, activity: Activity?, shopType: String) {
        goTo(viewModel, SHOP_KEY, false, "{\"shopType\": \"$shopType\"}")
    }

    fun gotoStore(viewModel: BaseActivityViewModel, activity: Activity?, storeType: String) {
        goTo(viewModel, STORE_KEY, false, "{\"storeType\": \"$storeType\"}")
    }

    fun gotoWishList(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, RN_WISH_LIST_ACTIVITY_KEY, false, Gson().toJson(ShowNavBar(true)))
    }

    fun gotoInspiration(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, INSPIRATION_KEY, false)
    }

    fun gotoProfile(viewModel: BaseActivityViewModel, activity: Activity?) {
        goTo(viewModel, PROFILE_KEY, false)
    }
}
