/*
 * Maps three screen keys to activities when the coordinator is built, then turns each basket
 * action into a call to the inherited navigation helpers with one of those keys. Data for the next
 * screen is put in a map or an object and serialized with the inherited gson, so the screen gets
 * its params as one JSON string. The web pages and the loyalty sign-up reuse keys that the parent
 * class defines. Only callPhoneNumber starts an activity itself.
 */
package fr.valnodor.aoc2.ui.basket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.basket.remote.CouponItem
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.basket.basketofferconditions.BasketOfferConditionsActivity
import fr.valnodor.aoc2.ui.basket.promocode.BasketPromoCodeActivity
import fr.valnodor.aoc2.ui.checkout.main.RNMainCheckoutActivity
import fr.valnodor.aoc2.ui.basket.basketofferconditions.LegalConditionsModel
import fr.valnodor.aoc2.ui.basket.promocode.PromoCodeActivityData

/**
 * The basket's coordinator: the checkout after the order button, the promo codes, an offer's
 * conditions, the web pages and the loyalty programme's sign-up.
 */
open class BasketCoordinatorImpl : RNBaseCoordinatorImpl(), BasketCoordinator {

    companion object {
        /** The checkout's steps, the React Native screen "checkout.steps". */
        const val MAIN_CHECKOUT_SCREEN = "checkout.steps"
        const val BASKET_PROMO_CODE_KEY = "basketPromoCodeActivity"
        const val BASKET_OFFER_CONDITIONS_KEY = "basketOfferConditionsActivity"
    }

    init {
        // Same key text and activity as RNCheckoutCoordinatorImpl.MAIN_CHECKOUT_KEY, but here the
        // second argument is a JSON text, not a number.
        register(MAIN_CHECKOUT_SCREEN, ActivityParams(RNMainCheckoutActivity::class.java,
                "{\"pageID\": \"cart steps\", \"template\": \"checkout\" }"))
        register(BASKET_PROMO_CODE_KEY, ActivityParams(BasketPromoCodeActivity::class.java))
        register(BASKET_OFFER_CONDITIONS_KEY, ActivityParams(BasketOfferConditionsActivity::class.java))
    }

    /** The empty basket's button: back to shopping. */
    override fun onEmptyBasketOrderClicked(viewModel: BaseActivityViewModel, activity: Activity) {
        gotoShop(viewModel, activity, "by_categories")
    }

    override fun onFullBasketOrderClicked() {
        // Hands the stored logged-in flag and the checkout key, with no params, to the inherited
        // helper instead of pushing the checkout directly.
        requestLoginAndRedirectToNextScreen(aoc2SharedPreferences.isUserLoggedIn, MAIN_CHECKOUT_SCREEN, null)
    }

    override fun onCodePromoClicked(localBasketId: String, couponItems: List<CouponItem>?) {
        // The data is wrapped under "promoCodeActivityData", so the promo code screen has to
        // unwrap that key before it can read basketId and couponItems.
        pushNewActivity(BASKET_PROMO_CODE_KEY,
                gson.toJson(mapOf("promoCodeActivityData" to PromoCodeActivityData(localBasketId, couponItems))))
    }

    override fun onPromoConditionsClicked(legalConditions: LegalConditionsModel) {
        pushNewActivity(BASKET_OFFER_CONDITIONS_KEY, gson.toJson(mapOf("legalConditions" to legalConditions)))
    }

    override fun onGwpLinkClicked(url: String) {
        // The three web pages differ only in InternalBrowserData's first argument: null here,
        // "cgu" and "cgv" below.
        pushNewActivity(INTERNAL_BROWSER_KEY, gson.toJson(InternalBrowserData(null, url)))
    }

    override fun onMyAccountCguClicked(url: String) {
        pushNewActivity(INTERNAL_BROWSER_KEY, gson.toJson(InternalBrowserData("cgu", url)))
    }

    override fun onMyAccountCgvClicked(url: String) {
        pushNewActivity(INTERNAL_BROWSER_KEY, gson.toJson(InternalBrowserData("cgv", url)))
    }

    override fun goToLoyaltyProgramGdprScreen(address: RNUserAddress) {
        // Unlike the other handlers, the address is serialized as it is, not wrapped under a key.
        pushNewActivity(RN_ACCOUNT_GDPR_KEY, gson.toJson(address))
    }

    /** Opens the dialer with the number. */
    override fun callPhoneNumber(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        // An Activity context can start another activity in its own task. Any other context, such
        // as the application's, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
