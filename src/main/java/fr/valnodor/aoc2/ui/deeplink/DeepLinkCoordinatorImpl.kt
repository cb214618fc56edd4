package fr.valnodor.aoc2.ui.deeplink

import com.google.gson.Gson

import fr.valnodor.aoc2.data.productslist.local.ProductListInfo
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.account.login.RNLoginActivity
import fr.valnodor.aoc2.ui.base.coordinator.ActivityParams
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl
import fr.valnodor.aoc2.ui.productslist.ActivityAffinity
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl

class DeepLinkCoordinatorImpl (val aoc2SharedPreferences: Aoc2SharedPreferences) : RNBaseCoordinatorImpl() {

    init {
        // The base coordinator gets the same preferences instance that goToHelp reads from this
        // class.
        super.setSharedPreferences(aoc2SharedPreferences)

        // Registers the login key against RNLoginActivity for this coordinator.
        register(RNProfileCoordinatorImpl.LOGIN_ACTIVITY_KEY, ActivityParams(RNLoginActivity::class.java))
    }

    //region redirection native
    fun goToSplash() {
        pushNewActivity("splash")
    }

    fun goToPLP(parentCategoryInfo : ProductParentInfo) {

        val parentCategoryJson = ProductListInfo(parentCategoryInfo, ActivityAffinity.Shop)
        // The parent category is wrapped with the Shop affinity and passed to the product list
        // screen as JSON.
        pushNewActivity("productsListActivity", gson.toJson(parentCategoryJson))
    }
    // endregion

    // region redirection RN
    fun redirectTo(to: String, params: String?) = pushNewActivity(to, params)
    // endregion

    fun goToClickAndCollect(storeType : String) {
        // storeType is inserted as-is, without quotes or escaping, so it must already be a valid
        // JSON value, e.g. 2 or "\"drive\"".
        pushNewActivity("clickAndCollectActivity", "{\"storeType\": ${storeType} }")
    }

    fun goToHelp() {
        // Throws a NullPointerException when HELP_AND_CONTACT has no value; there is no fallback
        // URL.
        val helpContact = aoc2SharedPreferences.localConfig.getValue("HELP_AND_CONTACT")!!

        val helpUrl = InternalBrowserData("faq", helpContact)

        pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(helpUrl),"help and contact")
    }

    fun goToUrl(url:String) {
        val urlData = InternalBrowserData("titleFromHtmlPage", url)

        pushNewActivity(AppCoordinatorImpl.INTERNAL_BROWSER_KEY, Gson().toJson(urlData))
    }
}
