/*
 * Maps route keys to activity classes for links opened from outside the app and turns each link
 * target into a pushNewActivity call carrying a JSON string. The init block hands the preferences
 * to the base coordinator and registers the keys, so both happen before any redirect method can
 * push them. Native targets build their JSON from data classes with Gson. Other targets pass an
 * arbitrary route key and parameters straight through.
 */
package fr.valnodor.aoc2.ui.deeplink

import com.google.gson.Gson

import fr.valnodor.aoc2.data.productslist.local.ProductListInfo
import fr.valnodor.aoc2.ui.productslist.ProductsListActivity
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.account.register.withoutcard.RNRegisterWithoutCardActivity
import fr.valnodor.aoc2.ui.account.register.withtcard.RNRegisterWithCardActivity
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.accountsettings.addressesettings.addresseslist.RNAddressesListActivity
import fr.valnodor.aoc2.ui.accountsettings.communicationsettings.RNCommunicationSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.creditCardsSettings.RNCreditCardsSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.main.RNAccountSettingsActivity
import fr.valnodor.aoc2.ui.accountsettings.profilesettings.RNProfileSettingsActivity
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftMessageActivity
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsActivity
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsActivity
import fr.valnodor.aoc2.ui.checkout.samples.RNSamplesActivity
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.RNShippingAddressesActivity
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsActivity
import fr.valnodor.aoc2.ui.loyaltyprogram.main.RNLoyaltyProgramActivity
import fr.valnodor.aoc2.ui.productslist.ActivityAffinity
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.purchaseHistory.main.RNPurchaseHistoryActivity
import fr.valnodor.aoc2.ui.purchaseHistory.orderDetails.RNOrderDetailsActivity

class DeepLinkCoordinatorImpl (aoc2SharedPreferences: Aoc2SharedPreferences) : RNBaseCoordinatorImpl() {

    init {
        // The base coordinator gets the preferences instance that goToHelp reads.
        super.setSharedPreferences(aoc2SharedPreferences)

        // The login route reuses the profile coordinator's key constant, so a link naming that key
        // opens the same screen here.
        register(RNProfileCoordinatorImpl.LOGIN_ACTIVITY_KEY, ActivityParams(RNLoginActivity::class.java))
        // The routes that the links push, on this coordinator too.
        register("account.registerWithCard", ActivityParams(RNRegisterWithCardActivity::class.java))
        register("account.registerWithoutCard", ActivityParams(RNRegisterWithoutCardActivity::class.java))
        // The account settings routes reuse the constants of the profile and account settings
        // coordinators, so the key strings stay identical across coordinators.
        register(RNProfileCoordinatorImpl.ACCOUNT_SETTINGS, ActivityParams(RNAccountSettingsActivity::class.java))
        register(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_PROFILE, ActivityParams(RNProfileSettingsActivity::class.java))
        register(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_COMMUNICATIONS, ActivityParams(RNCommunicationSettingsActivity::class.java))
        register(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_CREDIT_CARDS, ActivityParams(RNCreditCardsSettingsActivity::class.java))
        register(RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESSES_LIST, ActivityParams(RNAddressesListActivity::class.java))
        register(RNProfileCoordinatorImpl.PURCHASE_HISTORY_ACTIVITY_KEY, ActivityParams(RNPurchaseHistoryActivity::class.java))
        register("account.history.order.detail", ActivityParams(RNOrderDetailsActivity::class.java))
        // This key must match the string that goToPLP pushes, or the product list cannot open.
        register("productsListActivity", ActivityParams(ProductsListActivity::class.java))
        register(RNProfileCoordinatorImpl.LOYALTY_PROGRAM_ACTIVITY_KEY, ActivityParams(RNLoyaltyProgramActivity::class.java))
        // The checkout routes reuse the checkout coordinator's key constants, so a link can open
        // any checkout step directly.
        register(RNCheckoutCoordinatorImpl.SHIPPING_ADDRESSES_KEY, ActivityParams(RNShippingAddressesActivity::class.java))
        register(RNCheckoutCoordinatorImpl.SHIPPING_METHODS_KEY, ActivityParams(RNShippingMethodsActivity::class.java))
        register(RNCheckoutCoordinatorImpl.PAYMENT_METHODS_KEY, ActivityParams(RNPaymentMethodsActivity::class.java))
        register(RNCheckoutCoordinatorImpl.SAMPLES_KEY, ActivityParams(RNSamplesActivity::class.java))
        register(RNCheckoutCoordinatorImpl.GIFT_MESSAGE_KEY, ActivityParams(RNGiftMessageActivity::class.java))
        register(RNCheckoutCoordinatorImpl.GIFT_WRAPS_KEY, ActivityParams(RNGiftWrapsActivity::class.java))
    }

    //region redirection native
    fun goToSplash() {
        pushNewActivity("splash")
    }

    /**
     * Wraps the parent category with the Shop affinity and serializes the wrapper with the base
     * coordinator's gson before pushing the product list route.
     */
    fun goToPLP(parentCategoryInfo : ProductParentInfo) {

        val parentCategoryJson = ProductListInfo(parentCategoryInfo, ActivityAffinity.Shop)
        pushNewActivity("productsListActivity", gson.toJson(parentCategoryJson))
    }
    // endregion

    // region redirection RN
    fun redirectTo(to: String, params: String?) = pushNewActivity(to, params)
    // endregion

    fun goToClickAndCollect(storeType : String) {
        // storeType is inserted as-is, without quotes or escaping, so it must already be a valid
        // JSON value, e.g. 2 or "\"drive\"". The screen's view model also reads isLaunchedFromCheckout
        // (a link does not come from the checkout screen).
        pushNewActivity("clickAndCollectActivity", "{\"storeType\": ${storeType}, \"isLaunchedFromCheckout\": false }")
    }

    /**
     * Reads the HELP_AND_CONTACT entry from the local config held by the base coordinator. If the
     * entry is missing, the !! throws a NullPointerException and nothing is pushed.
     */
    fun goToHelp() {
        val helpContact = aoc2SharedPreferences.localConfig.getValue("HELP_AND_CONTACT")!!

        val helpUrl = InternalBrowserData("faq", helpContact)

        // The third argument, "help and contact", is passed only here. goToUrl pushes the same
        // browser key without it.
        pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(helpUrl),"help and contact")
    }

    /**
     * Wraps the given url with the title "titleFromHtmlPage" and opens it in the internal browser
     * route.
     */
    fun goToUrl(url:String) {
        val urlData = InternalBrowserData("titleFromHtmlPage", url)

        pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(urlData))
    }
}
