/*
 * Turns a deep-link string into a navigation call on the coordinator. A link arrives at launch
 * through onViewReady, which stores it and shows the splash until homeScreenIsReady replays it, or
 * later through onReceiveDeepLink. When connected, parseDeepLink splits the link into host, path,
 * query params and filter refinements held in fields, and handleDeepLink then branches on host
 * and, per host, on path; most unmatched links open the home cards. Screens behind login go
 * through requestLoginAndRedirectToNextScreen with isRNScreenRedirection set first, and
 * onUserChanged later reads that flag to choose how to open the saved screen.
 */
package fr.valnodor.aoc2.ui.deeplink

import android.app.Activity
import android.app.Application

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.data.myOffers.SubType
import fr.valnodor.aoc2.data.productslist.remote.ProductParentInfo
import fr.valnodor.aoc2.data.purchaseHistory.remote.RNOrderData
import fr.valnodor.aoc2.data.purchaseHistory.remote.RNOrderDetailsData
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.ui.accountsettings.RNAccountSettingsCoordinatorImpl
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.ShowNavBar
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.profile.RNProfileCoordinatorImpl
import fr.valnodor.aoc2.ui.store.main.FromScreen

class DeepLinkActivityViewModelImpl(
    application: Application,
    coordinator: DeepLinkCoordinatorImpl,
    userViewModel: UserViewModelImpl
) : BaseActivityViewModelImpl<DeepLinkCoordinatorImpl>(application, coordinator),
    DeepLinkActivityViewModel {

    /**
     * Holds the query parameters whose key contains filter_, keyed by the text after filter_. plp
     * and brand links pass them to the PLP screen.
     */
    private val refinementsParams: HashMap<String, String> = HashMap()

    /**
     * Replays the link stored by onViewReady once the home screen is up. Nothing happens if no
     * link was given at launch.
     */
    fun homeScreenIsReady(activity: Activity) {
        deepLink?.let { onReceiveDeepLink(activity, it) }
    }
    override fun showNoNetworkDialog(noNetworkDialogType: BaseCoordinatorImpl.NoNetworkDialogType?) {
        // Nothing
    }

    init {
        this.userViewModel = userViewModel
    }

    /**
     * The launch link is only stored here. It is routed later, when HOME_READY calls
     * homeScreenIsReady.
     */
    override fun onViewReady(dataJson: String?) {
        deepLink = dataJson
        coordinator.goToSplash()
    }

    private var deepLink: String? = null

    /**
     * Runs after a login that was not dismissed. consumeNextScreenData is called before the
     * checks, so it runs even when the user is not logged in. A React Native target is pushed by
     * name and params; any other target is opened with redirectTo if its name is set.
     */
    fun onUserChanged() {
        val nextScreenData = coordinator.consumeNextScreenData()
        if (aoc2SharedPreferences.isUserLoggedIn() && nextScreenData != null) {
            if (isRNScreenRedirection) {
                coordinator.pushReactNativeRoute(nextScreenData.name, nextScreenData.params)
            } else {
                nextScreenData.name?.let {
                    coordinator.redirectTo(it, nextScreenData.params)
                }
            }
        }
    }

    private lateinit var urlDeeplink: String
    private var host: String? = null
    private var path: String? = null
    /**
     * onUserChanged reads this flag later; the routing itself does not. parseDeepLink does not
     * reset it, so it keeps the value of the last branch that set it.
     */
    private var isRNScreenRedirection = false
    private val params: HashMap<String, String> = HashMap()

    /**
     * Reads the host, path and params left by parseDeepLink, so it must run after it. A null host
     * means nothing could be parsed, and the link falls back to the home cards.
     */
    private fun handleDeepLink(activity: Activity) {
        if (host == null)
            handleNoMatchDeepLink()
        else {
            when (host) {
                "homepage" -> handleHomeCardsPath()
                "beautyAdvice" -> {
                    coordinator.gotoInspiration(this, activity)
                }
                "signin" -> {
                    isRNScreenRedirection = false
                    coordinator.requestLoginAndRedirectToNextScreen(
                        aoc2SharedPreferences.isUserLoggedIn(),
                        AppCoordinatorImpl.HOME_CARDS_KEY,
                        null
                    )
                }
                "signup" -> {
                    handleSignUpPath()
                }
                "cart" -> {
                    coordinator.gotoBasket(this)
                }
                "brands" -> {
                    coordinator.gotoShop(this, activity, "by_brands")
                }
                "account" -> {
                    handleAccountPath(activity)
                }
                "cartSteps" -> {
                    handleCartStepsPath()
                }
                "storeLocator" -> {
                    handleStorePath(activity)
                }
                "shop" -> {
                    coordinator.gotoShop(this, activity, "by_categories")
                }
                "plp" -> {
                    // A category link needs an id, which is passed first along with the optional
                    // name. Brand links below need both id and name, and pass the id in the third
                    // slot instead.
                    if (params["id"] != null) {
                        coordinator.goToPLP(
                            ProductParentInfo(
                                params["id"],
                                params["name"],
                                null,
                                null,
                                refinementsParams
                            )
                        )
                    } else {
                        handleNoMatchDeepLink()
                    }
                }
                "brand" -> {
                    if (params["id"] != null &&
                        params["name"] != null
                    ) {
                        coordinator.goToPLP(
                            ProductParentInfo(
                                null,
                                params["name"],
                                params["id"],
                                null,
                                refinementsParams
                            )
                        )
                    } else {
                        handleNoMatchDeepLink()
                    }
                }

                "pdp" -> params["sku"]?.let { sku ->
                    if (sku.matches("^(P?[0-9]+)$".toRegex()))
                        // Digits with an optional leading P, such as 12345 or P12345, open a
                        // product page. Any other sku, such as SET1, opens a product set. A
                        // missing sku falls back to the home cards.
                        coordinator.goToProductDetails(sku, "product screen")
                    else
                        coordinator.goToProductSet(sku)
                } ?: run {
                    handleNoMatchDeepLink()
                }
                "www.shop.example" -> {
                    coordinator.goToUrl(urlDeeplink)
                }
                "adventCalendar" -> {
                    coordinator.gotoAdventCalendar()
                }
                else -> {
                    handleNoMatchDeepLink()
                }
            }
        }
    }

    /**
     * A bare homepage link has an empty path. /cards opens one card by its id, and /cards without
     * an id opens nothing.
     */
    private fun handleHomeCardsPath() {
        when (path) {
            "" ->
                coordinator.gotoHomeCard(
                    this,
                    aoc2SharedPreferences.isFirstTime()
                )
            "/cards" -> {
                params["id"]?.let {
                    coordinator.gotoHomeCard(
                        this,
                        aoc2SharedPreferences.isFirstTime(),
                        it
                    )
                }
            }
            else -> handleNoMatchDeepLink()
        }
    }

    /**
     * Each sign-up variant opens a React Native route directly, with no login request first.
     */
    private fun handleSignUpPath() {
        when (path) {
            "" ->
                coordinator.pushReactNativeRoute(
                    RNProfileCoordinatorImpl.LOGIN_ACTIVITY_KEY,
                    "registerRequest"
                )
            "/cardClp" -> {
                coordinator.pushReactNativeRoute(
                    "account.registerWithCard",
                    ""
                )
            }
            "/noCardClp" -> {
                coordinator.pushReactNativeRoute(
                    "account.registerWithoutCard",
                    ""
                )
            }
            else -> handleNoMatchDeepLink()
        }
    }

    /**
     * Most branches only choose screenName and optional JSON data. The shared tail after the when
     * then asks for login and redirects with the React Native flag on. Branches that navigate on
     * their own (the profile and unmatched paths) leave screenName null. /helpContact and
     * /settings/favorite return before the tail.
     */
    private fun handleAccountPath(activity: Activity) {
        var screenName: String? = null
        var data: String? = null
        when (path) {
            null -> handleNoMatchDeepLink()
            "" -> coordinator.gotoProfile(this, activity)
            "/purchases" -> screenName =
                RNProfileCoordinatorImpl.PURCHASE_HISTORY_ACTIVITY_KEY
            "/settings" -> {
                screenName =
                    RNProfileCoordinatorImpl.ACCOUNT_SETTINGS
            }

            "/settings/personalInformation" -> {
                screenName =
                    RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_PROFILE
                params["subType"]?.let {
                    // subType is optional. Without it, data stays null and the settings screen
                    // gets no payload.
                    data = Gson().toJson(SubType(it))
                }
            }

            "/settings/notificationManagement" -> {
                screenName =
                    RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_COMMUNICATIONS
            }

            "/settings/payementMethod" -> {
                screenName =
                    RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_CREDIT_CARDS
            }

            "/settings/adressBook" ->
                screenName =
                    RNAccountSettingsCoordinatorImpl.ACCOUNT_SETTINGS_ADDRESSES_LIST

            "/purchases/details" -> {
                // All three params must be present. The payload carries orderType and id.
                if (params["id"] != null && params["orderType"] != null && params["title"] != null) {
                    screenName =
                        "account.history.order.detail"
                    data = Gson().toJson(
                        RNOrderData(
                            RNOrderDetailsData(
                                params["orderType"],
                                params["id"]
                            )
                        )
                    )
                } else {
                    handleNoMatchDeepLink()
                }
            }

            "/helpContact" -> {
                coordinator.goToHelp()
                return
            }

            "/wishlist" -> {
                screenName = AppCoordinatorImpl.RN_WISH_LIST_ACTIVITY_KEY
                data =
                    Gson().toJson(ShowNavBar(true))
            }

            "/loyaltyProgram" -> {
                screenName =
                    RNProfileCoordinatorImpl.LOYALTY_PROGRAM_ACTIVITY_KEY
            }

            "/settings/favorite" -> {
                // Favorites set the flag and request login here so they can return before the
                // shared tail.
                isRNScreenRedirection = true
                coordinator.requestLoginAndRedirectToNextScreen(
                    aoc2SharedPreferences.isUserLoggedIn(),
                    "storeDetailsActivity",
                    null
                )
                return
            }

            else -> handleNoMatchDeepLink()
        }
        // For example, /account/loyaltyProgram sets screenName, so the flag is set here before the
        // login request, and onUserChanged pushes the route once login finishes.
        screenName?.let {
            isRNScreenRedirection = true
            coordinator.requestLoginAndRedirectToNextScreen(
                aoc2SharedPreferences.isUserLoggedIn(),
                it,
                data
            )
        }
    }

    /**
     * An empty path opens the basket, just like the cart host. The other paths open checkout steps
     * or click-and-collect lists.
     */
    private fun handleCartStepsPath() {
        when (path) {
            "" ->
                coordinator.gotoBasket(this)
            "/deliveryAddress" -> {
                coordinator.pushReactNativeRoute(
                    "checkout.shippingAddress.addresses",
                    ""
                )
            }
            "/deliveryAddress/storeLocator/list" -> {
                coordinator.goToClickAndCollect("store_list")
            }

            "/deliveryAddress/storeLocator/map" -> {
                coordinator.goToClickAndCollect("store_map")
            }
            "/deliveryMode" -> {
                coordinator.pushReactNativeRoute(
                    "checkout.shippingMethods",
                    ""
                )
            }
            "/paymentMethod" -> {
                coordinator.pushReactNativeRoute(
                    "checkout.paymentMethods",
                    ""
                )
            }
            "/orderOption/message" -> {
                coordinator.pushReactNativeRoute("checkout.giftMessage", "")
            }
            "/orderOption/gift" -> {
                coordinator.pushReactNativeRoute("checkout.giftWraps", "")
            }
            "/orderOption/samples" -> {
                coordinator.pushReactNativeRoute("checkout.samples", "")
            }
            else ->
                handleNoMatchDeepLink()
        }
    }

    /**
     * Unlike the other hosts, an empty path has no case here and falls back to the home cards.
     * /store and /service need an id, and /service passes it as JSON {"serviceId": id}.
     */
    private fun handleStorePath(activity: Activity) {
        when (path) {
            "/services" ->
                coordinator.gotoStore(this, activity, "store_service")
            "/list" ->
                coordinator.gotoStore(this, activity, "store_list")
            "/map" ->
                coordinator.gotoStore(this, activity, "store_map")
            "/store" ->
                params["id"]?.let {
                    coordinator.gotoStoreDetails(
                        it,
                        params["name"],
                        FromScreen.FROM_DEEP_LINK
                    )
                } ?: run {
                    handleNoMatchDeepLink()
                }
            "/service" ->
                params["id"]?.let {
                    coordinator.pushReactNativeRoute(
                        "serviceDetailsActivity",
                        Gson().toJson(
                            hashMapOf(
                                "serviceId" to it
                            )
                        )
                    )
                } ?: run {
                    handleNoMatchDeepLink()
                }
            else -> handleNoMatchDeepLink()
        }
    }

    /**
     * The fallback for unmatched or incomplete links. It opens the home cards with the first-time
     * flag.
     */
    private fun handleNoMatchDeepLink() {
        coordinator.gotoHomeCard(
            this,
            aoc2SharedPreferences.isFirstTime()
        )
    }

    /**
     * Resets isDeepLinkNoNetworkErrorConsumed for every incoming link, whether or not the device
     * is connected.
     */
    fun onReceiveDeepLink(activity: Activity, deepLink: String) {
        networkStateViewModel?.isDeepLinkNoNetworkErrorConsumed = false
        // A null networkStateViewModel makes this check false, and the else branch then sets
        // nothing through its safe calls. When offline, the link is neither parsed nor stored;
        // only the dialog flag is raised.
        if (networkStateViewModel?.isDeviceConnected() == true) {
            if (networkStateViewModel?.shouldShowNoNetworkDialogDeepLink?.value == true)
                networkStateViewModel?.shouldShowNoNetworkDialogDeepLink?.value = false

            urlDeeplink = deepLink
            parseDeepLink(urlDeeplink)
            handleDeepLink(activity)
        } else {
            networkStateViewModel?.shouldShowNoNetworkDialogDeepLink?.value = true
        }
    }

    private fun parseDeepLink(deeplink: String?) {
        // Each link is parsed on its own values: none of the link before it stays.
        host = null
        path = null
        params.clear()
        refinementsParams.clear()
        when {
            // A null or empty link leaves host null, and handleDeepLink then sends it to the home
            // cards.
            deeplink != null && deeplink.isNotEmpty() -> {
                // Deferred deep link in JSON format
                val filteredDeeplink = try {
                    (Gson().fromJson(
                        deeplink,
                        object : TypeToken<Map<String, String>>() {}.type
                    ) as Map<String?, String?>)["link"]
                        ?.split("//")
                        ?.get(1)
                } catch (exception: Exception) {
                    // Is not deferred
                    deeplink.split("//").getOrNull(1)
                }
                // Only the text between the first and second // is kept. A JSON object without a
                // link key leaves this null, so nothing is parsed. For JSON input, a link without
                // // throws inside the try, and the raw JSON is split instead.
                filteredDeeplink?.let {
                    val pathParam = it.split("?")
                    val hostAndPath = pathParam[0].split("/")
                    host = hostAndPath[0]
                    // The path is whatever follows the host, starting with its slash, or empty for
                    // a bare host: cart gives host cart and an empty path.
                    path = pathParam[0].substringAfter(hostAndPath[0])
                    if (pathParam.size > 1) {
                        val params = pathParam[1].split("&")
                        params.forEach {
                            // A pair without = is skipped. Only the text between the first and
                            // second = is kept as the value.
                            val param = it.split("=")
                            if (param.size > 1) {
                                // The prefix check uses contains, so any key holding filter_ goes
                                // to the refinements, keyed by what follows its first filter_.
                                if (param[0].contains("filter_"))
                                    refinementsParams[param[0].substringAfter("filter_")] =
                                        param[1]
                                else
                                    this.params[param[0]] = param[1]
                            }
                        }
                    }
                }
            }
        }
    }
}
