/*
 * Backs a React Native offers screen. When the view is ready it shows a wait indicator, clears the
 * offers badge and loads banner offers and customer offers together into fields, which getRNData
 * hands to the screen once the combined stream completes. Navigation requests from the JS side
 * arrive in push and go to coordinator methods or the base class. performAction applies promo
 * codes through the basket view model. A basket update caused by applying a coupon opens the
 * basket page, and promo errors go back through the callback saved by performAction.
 */
package fr.valnodor.aoc2.ui.myoffers.main

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository
import fr.valnodor.aoc2.data.myOffers.remote.BeautyBannerOffers
import fr.valnodor.aoc2.data.myOffers.remote.CustomerOffersResponse
import fr.valnodor.aoc2.data.myOffers.remote.PreferredBrand
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData
import fr.valnodor.aoc2.data.profile.InternalBrowserData
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.myoffers.RNMyOffersCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

class RNMyOffersActivityViewModelImpl(application: Application?,
                                      coordinator: RNMyOffersCoordinatorImpl?,
                                      settingsConfigurationRepository: SettingsConfigurationRepository?,
                                      marketConfig: MarketConfig?,
                                      siteConfigurationRepository: SiteConfigurationRepository?,
                                      private val myOffersRepository: MyOffersRepository) :
    RNBaseActivityViewModelImpl<RNMyOffersCoordinatorImpl>(
        application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigurationRepository), RNMyOffersActivityViewModel {

    companion object {
        private const val TAG = "RNMyOffersActivityViewModelImpl"
    }

    /**
     * These fields start null or false and are filled by onViewReady and loadOffersData; getRNData
     * reads them as they stand, so a call before loading ends sends nulls.
     */
    private var beautyBannerOffers: BeautyBannerOffers? = null
    private var offers: List<Any?>? = null
    private var hubOffers: String? = null
    private var preferredBrand: PreferredBrand? = null
    private var isBasketOffers = false
    /**
     * Observed only so that its basket source stays active; see setObservers.
     */
    private val localBasketMediatorLiveData = MediatorLiveData<LocalBasket?>()
    private val gson: Gson = Gson()
    /**
     * Saved by each push call and used later by reloadOffers, so it always holds the callback of
     * the most recent push.
     */
    private var pushBridgeHandler: Callback? = null

    override fun getRNData(): Any {
        return HashMap<String, Any?>().apply {
            put("beautyBannerOffers", beautyBannerOffers)
            put("offers", offers)
            put("hubOffers", hubOffers)
            put("cPreferredBrand", preferredBrand)
            // Tells the screen its context, for example "basket" when it was opened with the
            // basket flag and "account" otherwise.
            put("pageContext", if (isBasketOffers) "basket" else "account")
            put("basket", basketViewModel?.remoteBasket)
            put("customer", userViewModel?.user)
        }
    }

    override fun onViewReady(dataJson: String?) {
        doDestroyHost = false
        // Only the exact string "isBasketoffers" selects the basket context; null or any other
        // value gives the account context.
        isBasketOffers = dataJson == "isBasketoffers"
        showWaitBlack(true)
        resetMyOffersBadge()
        loadOffersData(aoc2SharedPreferences.isUserLoggedIn, aoc2SharedPreferences.customerId)
        setObservers()
    }

    private fun loadOffersData(isLoggedIn: Boolean?, customerId: String?) {
        // combineLatest calls the function only after both sources have emitted, then again on
        // each later emission with the latest pair. onComplete runs only once both sources
        // complete.
        Observable.combineLatest(
            myOffersRepository.getBeautyBannerOffers(),
            myOffersRepository.getOffers(isLoggedIn, customerId, isBasketOffers),
            BiFunction<BeautyBannerOffers?, CustomerOffersResponse?, Boolean> { beautyOffers, offersResponse ->
                beautyBannerOffers = beautyOffers
                // A null response leaves the previous offers fields unchanged, while the banner
                // field is always overwritten.
                offersResponse?.let {
                    aoc2SharedPreferences.setOffersIds(it.offersIds)
                    offers = it.cOffers
                    hubOffers = it.cHubOffers
                    preferredBrand = it.cPreferredBrand
                }
                true
            }).subscribe(object : Observer<Boolean> {
            override fun onNext(allSuccess: Boolean) {
                Aoc2Log.d(TAG, "loadOffersData onNext - all success = $allSuccess")
            }

            override fun onSubscribe(d: Disposable) {
                Aoc2Log.d(TAG, "loadOffersData onSubscribe")
            }

            // On an error from either source the indicator is hidden, but setRNViewBundle is never
            // called.
            override fun onError(e: Throwable) {
                Aoc2Log.e(TAG, "loadOffersData onError")
                showWaitBlack(false)
            }

            override fun onComplete() {
                Aoc2Log.d(TAG, "loadOffersData onComplete")
                showWaitBlack(false)
                setRNViewBundle()
            }
        })
    }

    override fun push(routeName: String?, params: String?, callback: Callback?) {
        // Replaced on every push, whatever the route.
        pushBridgeHandler = callback
        when {
            routeName == "account.offers.preferred.brand" -> {
                coordinator?.gotoPreferredBrand(isBasketOffers)
            }
            // Takes every route except the internal browser and offers mission keys; a route here
            // that matches none of the inner cases does nothing.
            routeName != AppCoordinatorImpl.INTERNAL_BROWSER_KEY && routeName != AppCoordinatorImpl.OFFERS_MISSION -> {
                if (routeName == AppCoordinatorImpl.CHECKOUT_BASKET) {
                    coordinator?.gotoBasket(this)
                } else if (routeName == "deeplink") {
                    if (params != null) {
                        broadCastDeepLink(params)
                    }
                } else if (routeName == RNMyOffersCoordinatorImpl.My_OFFER_DETAILS) {
                    coordinator?.gotoOfferDetails(params)
                } else if (routeName == RNProfileCoordinatorImpl.MY_OFFERS_ACTIVITY_KEY) {
                    super.push(routeName, params, callback)
                } else if (routeName == RNProfileCoordinatorImpl.LOGIN_ACTIVITY_KEY) {
                    coordinator?.gotoLogin(params)
                } else if (routeName == AppCoordinatorImpl.RN_ACCOUNT_GDPR_KEY) {
                    coordinator?.gotoGDPR(params)
                }
            }
            // Reached only for the internal browser or offers mission keys.
            isRedirectionToPdfFile(routeName, params) -> super.push(routeName, params, callback)
            else -> {
                // The params JSON is read as InternalBrowserData, its type set to "offers", and
                // written back to JSON before being pushed.
                coordinator?.pushReactNativeRoute(
                    routeName,
                    gson.toJson(gson.fromJson(params, InternalBrowserData::class.java).apply {
                        type = "offers"
                    })
                )
            }
        }
    }

    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        // Stored for onBasketPromoError. For any action other than the two below, the callback is
        // stored and nothing else happens.
        bridgeHandler = callback
        if (actionName == "SET_CODE_PROMO") {
            // Only the "code" entry is used; when it is absent no coupon is applied.
            gson.fromJson<Map<String, String>>(
                params,
                object : TypeToken<Map<String, String>>() {}.type
            ).get("code")?.let {
                basketViewModel?.applyCouponCodeToBasket(it)
            }
        } else if (actionName == "SET_WELCOME_GIFT_CODE_PROMO") {
            gson.fromJson<Map<String, String>>(
                params,
                object : TypeToken<Map<String, String>>() {}.type
            ).get("code")?.let {
                // Unlike the plain promo code, this call passes the callback straight to the
                // basket view model.
                basketViewModel?.applyWelcomeGiftCouponToBasket(it, callback)
            }
        }
    }

    private fun resetMyOffersBadge() {
        // The stored count and the JS badge are both set to zero, so the screen and preferences
        // agree.
        aoc2SharedPreferences.offersCount = 0
        val activitiesBadge = RNEventEmitterData("setOffersCount", 0)
        emitReactEventName.postValue(activitiesBadge)
    }

    /**
     * Fetches offers again with the current login state and context and sends each response as
     * JSON to the callback from the last push. Errors are ignored, and the fields read by
     * getRNData are not updated.
     */
    fun reloadOffers() {
        myOffersRepository.getOffers(aoc2SharedPreferences.isUserLoggedIn, aoc2SharedPreferences.customerId, isBasketOffers)
            .subscribe(object : Observer<CustomerOffersResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(customerOffersResponse: CustomerOffersResponse) {
                    pushBridgeHandler?.invoke(Gson().toJson(customerOffersResponse))
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    private fun setObservers() {
        // Provide a live data object to allow to monitor local basket modifications (at this time only, coupon code modifications that generates a new basket)
        localBasketMediatorLiveData.observe(lifeCycleOwner) {
            // Useless, only used to persist live data object
        }
        // With no basket view model or no basket, no source is added and coupon redirection never
        // happens.
        basketViewModel?.basket?.let {
            // Only updates whose operation type is APPLY_COUPON open the basket page; other basket
            // changes are ignored.
            localBasketMediatorLiveData.addSource(it) { localBasket ->
                if (localBasket?.basketOperationType == BasketViewModelImpl.BasketOperationType.APPLY_COUPON) {
                    // Go to basket page
                    coordinator?.gotoBasket(this)
                }
            }
        }
        basketViewModel?.basketPromoError?.observe(lifeCycleOwner) {
            onBasketPromoError(it)
        }
    }

    /**
     * A null error, or an error whose toJson gives null, sends nothing back to the screen.
     */
    private fun onBasketPromoError(error: RnError?) {
        error?.let {
            it.toJson()?.let { jsonError ->
                bridgeHandler.invoke(jsonError)
            }
        }
    }

    /**
     * Screen name reported to the base class for this React Native view.
     */
    override fun getRNScreenName(): String = "account.offers"
}
