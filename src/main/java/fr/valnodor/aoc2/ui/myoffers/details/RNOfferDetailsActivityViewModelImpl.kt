/*
 * Backs the offer-details React Native screen. onViewReady keeps the decoded customer offer and
 * calls setRNViewBundle. getRNData then gives the screen that offer's inner offer under the key
 * "customerOffer", and getRNScreenName names the screen "account.offers.details". Requests from
 * the screen arrive through push for navigation and through performAction for the SET_CODE_PROMO
 * action. That action applies the code through BasketRepository with this object as the callback,
 * and only a successful apply leads anywhere: to the basket.
 */
package fr.valnodor.aoc2.ui.myoffers.details

import android.app.Application
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.myOffers.remote.RNCustomerOffer
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.myoffers.RNMyOffersCoordinatorImpl
import org.koin.java.KoinJavaComponent

class RNOfferDetailsActivityViewModelImpl(
    application: Application,
    coordinator: RNMyOffersCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository,
    marketConfig: MarketConfig,
    siteConfigurationRepository: SiteConfigurationRepository
) : RNBaseActivityViewModelImpl<RNMyOffersCoordinatorImpl>(
    application,
    coordinator,
    marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
), RNOfferDetailsActivityViewModel, BasketRepository.BasketOfferCallBack {

    /**
     * Null until onViewReady runs, and it may stay null, in which case getRNData sends a null
     * customerOffer.
     */
    private var rnCustomerOffer: RNCustomerOffer? = null

    fun onViewReady(params: RNCustomerOffer?) {
        rnCustomerOffer = params

        setRNViewBundle()
    }

    override fun getRNData(): Any? {
        return HashMap<String, Any?>().apply {
            this["customerOffer"] = rnCustomerOffer?.offer
        }
    }

    override fun getRNScreenName(): String {
        return "account.offers.details"
    }

    /**
     * Deeplink params are broadcast as they are. Internal browser and offers-mission routes go to
     * the base push when they redirect to a PDF file and are rewritten otherwise. A route name
     * that matches none of these does nothing.
     */
    override fun push(routeName: String?, params: String?, callback: Callback?) {
        when (routeName) {
            "deeplink" ->
                params?.let { broadCastDeepLink(it) }
            AppCoordinatorImpl.INTERNAL_BROWSER_KEY,
            AppCoordinatorImpl.OFFERS_MISSION ->
                if (isRedirectionToPdfFile(routeName, params)) {
                    super.push(routeName, params, callback)
                } else {
                    val gson = Gson()
                    val internalBrowserData = gson.fromJson(params, InternalBrowserData::class.java)
                    // The browser payload is decoded, its type is set to "offers" and it is
                    // encoded again, so the coordinator gets the decoded fields plus that type.
                    internalBrowserData.type = "offers"
                    coordinator?.pushReactNativeRoute(routeName, gson.toJson(internalBrowserData))
                }
        }
    }

    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        when (actionName) {
            "SET_CODE_PROMO" -> {
                // Params must be a JSON object of string values; for example, {"code":"ABC"}
                // applies "ABC". Without a code key nothing happens, and any other action name is
                // ignored.
                val paramsMap = Gson().fromJson<Map<String, String>>(
                    params,
                    object : TypeToken<Map<String, String>>() {}.type
                )
                paramsMap["code"]?.run {
                    applyCodePromoToBasket(this)
                }

            }
        }
    }

    private fun applyCodePromoToBasket(codePromo: String) {
        // The repository is resolved lazily from Koin each time a code is applied, not kept as a
        // field.
        val basketRepository: BasketRepository by KoinJavaComponent.inject(BasketRepository::class.java)
        basketRepository.applyCouponCodeToBasket(codePromo, this)
    }

    /**
     * On success the coordinator moves on to the basket, and this view model is passed along.
     */
    override fun onApplyCouponCodeToBasketSuccess(localBasket: LocalBasket?) {
        coordinator?.gotoBasket(this)
    }

    override fun onUpdateUserFidStatusError(e: Throwable?) {
        // not taken in account here
    }

    override fun onBasketOfferAny() {
        // not taken in account here
    }

    override fun onUpdateUserFidStatusSuccess(updatedUser: User?) {
        // not taken in account here
    }

    /**
     * Errors from applying, changing or deleting a coupon are dropped, so the screen stays where
     * it is.
     */
    override fun onApplyCouponCodeToBasketError(e: Throwable?) {
    }

    override fun onChangeCouponCodeOfBasketError(e: Throwable?) {
    }

    override fun onDeleteCouponCodeFromBasketError(e: Throwable?) {
    }
}
