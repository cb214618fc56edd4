/*
 * Backs a React Native checkout screen: push and performAction store the bridge Callback in
 * bridgeHandler and start repository or coordinator work, and each asynchronous callback later
 * answers through whatever bridgeHandler then holds. Before the base setRNViewBundle runs, three
 * preparatory steps (click-and-collect store check, ship-from-store reset, removal of basket
 * payment instruments) must each set a handled flag. Paypal, Klarna, Fit and Sofort orders run in
 * two phases: placement records instrument ids and the order number, redirection results record
 * tokens, and the approval action confirms or cancels. The payment SDK path chains instrument
 * removal, instrument creation and order placement, refreshing the basket on failure.
 */
package fr.valnodor.aoc2.ui.checkout.main

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.torrarel.paymentsdk.PaymentSDK
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKResponse

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.Aoc2DatabaseWrapper
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.accountsettings.profilesettings.RNUpdateLoyaltyStatus
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.db.BasketDaoUtils
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument
import fr.valnodor.aoc2.data.basket.remote.PaRes
import fr.valnodor.aoc2.data.basket.remote.PaymentCard
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.checkout.custommodels.GiftFactoryConfigs
import fr.valnodor.aoc2.data.checkout.custommodels.GiftWrapParamsResponse
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.data.checkout.localparams.GiftWrapParams
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall
import fr.valnodor.aoc2.data.network.order.OrderServiceCall
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.data.order.DspErrorType
import fr.valnodor.aoc2.data.order.OrderRepository
import fr.valnodor.aoc2.data.order.local.FitRedirectionParams
import fr.valnodor.aoc2.data.order.local.OrderFit
import fr.valnodor.aoc2.data.order.local.OrderKlarna
import fr.valnodor.aoc2.data.order.local.OrderPaypal
import fr.valnodor.aoc2.data.order.local.PaypalRedirectionParams
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.recommendation.T2sRankingRepository
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.remote.Store
import fr.valnodor.aoc2.data.tracking.UserDataTrackingRepository
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModelImpl
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.giftwrap.RNGiftWrapsRepository
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.ui.checkout.shippingmethods.RNShippingMethodsRepository
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.ClickAndCollectUtils
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.PaymentUtils
import fr.valnodor.aoc2.utils.ShipFromStoreHelper
import fr.valnodor.aoc2.utils.batch.trackValidateCartEvent
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsCheckOutInfoUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsOrderInfoUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsOrderProductItemUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.CheckoutScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Objects

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import retrofit2.HttpException

/**
 * The class implements every repository callback interface it uses, so each repository call passes
 * this as its listener. Most callback families come in a success, error and Any form; the Any form
 * is where shared state such as pending instrument ids, tokens and handled flags is reset or
 * advanced.
 */
class RNMainCheckoutActivityViewModelImpl(
    application: Application?,
    coordinator: RNCheckoutCoordinatorImpl?,
    userViewModel: UserViewModelImpl,
    basketViewModel: BasketViewModelImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository?,
    marketConfig: MarketConfig?,
    private val databaseWrapper: Aoc2DatabaseWrapper,
    siteConfigurationRepository: SiteConfigurationRepository?,
    private val orderRepository: OrderRepository,
    private val storesRepository: StoresRepository,
    private val rnPaymentMethodsRepository: RNPaymentMethodsRepository,
    private val rnGiftWrapsRepository: RNGiftWrapsRepository,
    private val rnShippingMethodsRepository: RNShippingMethodsRepository
) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application, coordinator, marketConfig,
    settingsConfigurationRepository,
    siteConfigurationRepository
), RNMainCheckoutActivityViewModel,
    RNPaymentMethodsRepository.RemovePaymentInstrumentsCallback,
    OrderRepository.BasketOrderAndUpdatePaymentInstrumentCallback,
    StoresRepository.StoreClickAndCollectDetailsCallBack,
    BasketRepository.BasketShipmentMethodAndOmsInventoryCheckCallback,
    RNPaymentMethodsRepository.ClearPaymentInstrumentThenSyncBasket,
    OrderRepository.CancelPaypalOrderCallback,
    OrderRepository.CancelKlarnaOrderCallback,
    OrderRepository.ConfirmPaypalOrderCallback,
    OrderRepository.ConfirmKlarnaOrderCallback,
    OrderRepository.ConfirmFitOrderCallback,
    OrderRepository.TorraRelPatchSequenceCallback,
    OrderRepository.CancelFitOrderCallback,
    OrderRepository.CancelSofortOrderCallback,
    OrderRepository.ConfirmSofortOrderCallback,
    RNGiftWrapsRepository.FetchGiftWrapsCallback,
    RNGiftWrapsRepository.SetGiftWrapsCallback,
    RNShippingMethodsRepository.ShipFromStoreDeliveryInformationCallback,
    RNAccountSettingsRepository.UpdateUserLoyaltyStatusCallback {

    internal companion object {
        const val TAG = "RNMainCheckoutActivityViewModelImpl"
    }

    // A non-null id means an order was placed with that third-party instrument and still awaits
    // confirmation or cancellation through the approval action; each id is read there with !! and
    // only once its null check has passed.
    private var currentPaypalOrderInstrumentId: String? = null
    private var currentKlarnaOrderInstrumentId: String? = null
    private var currentFitOrderInstrumentId: String? = null
    private var currentSofortOrderInstrumentId: String? = null
    // Replaced by each successful order placement; the approval action does nothing at all while
    // it is null.
    private var currentOrderNumber: String? = null

    // For Paypal, Klarna and Sofort, a null token at approval time means cancel and a non-null
    // token means confirm; the redirection result callbacks set them and the confirm Any callbacks
    // clear them.
    private var paypalConfirmationToken: String? = null
    private var klarnaConfirmationToken: String? = null
    private var fitConfirmationToken: String? = null
    private var sofortConfirmationToken: String? = null

    // Fit needs a token for both outcomes, so the token alone cannot pick the path; this flag
    // does, set by the Fit cancel and confirm redirection callbacks.
    private var shouldCancelFitPayment: Boolean = false

    // Assigned only in onViewReady; PLACE_ORDER and PLACE_TORRAREL_ORDER read it, so those actions
    // must come after onViewReady or the lateinit read throws.
    private lateinit var weakActivity: WeakReference<AppCompatActivity>

    private var fragmentManager: FragmentManager? = null

    // Gate flags for the preparatory steps run by setRNViewBundle;
    // verifyClickAndCollectAndPaymentInstruments proceeds only when these two and
    // shipFromStoreShipmentHandled are all true.
    private var clickAndCollectShipmentHandled = false
    private var paymentInstrumentsHandled = false

    private var shipFromStoreShipmentHandled = false
    // Taken from the first shipment's shipping method id and used to decide whether a
    // ship-from-store reset request is needed.
    private lateinit var shippingMethodId: String

    // Rebuilt from the site configuration each time a gift wrap is added; if the configuration
    // entry is missing the previous value is kept.
    private var giftFactoryConfigs: GiftFactoryConfigs? = null

    private lateinit var gson: Gson

    // The last order returned by placement or by the SDK patch; the purchase and cart-ordered
    // analytics builders read it.
    private var order: Order? = null
    // Posted false by onViewReady when the screen is opened for express checkout, true otherwise.
    var shouldSetRNRootScreen = MutableLiveData<Boolean>()

    // userViewModel and basketViewModel are properties of the base class, so the constructor
    // arguments are copied into them here before any method reads them.
    init {
        gson = Gson()
        shouldSetRNRootScreen = MutableLiveData()
        this.userViewModel = userViewModel
        this.basketViewModel = basketViewModel
        Aoc2Log.d(TAG, "in RNMainCheckoutActivityViewModelImpl")
    }

    // The gate check runs straight away because prepareRemoteBasketDataForCheckout may set all
    // three flags without sending any request, for example for an empty basket with no payment
    // instruments; in that case the bundle is set and the overlay hidden immediately.
    override fun setRNViewBundle() {
        showWaitBlack(true)
        prepareRemoteBasketDataForCheckout()
        verifyClickAndCollectAndPaymentInstruments()
    }

    // The callback is stored before dispatch because coordinator results such as
    // onSelectStoreForClickAndCollectSuccess or onPaypalPaymentConfirmed answer through
    // bridgeHandler rather than through this call.
    override fun push(routeName: String, params: String, callback: Callback) {
        this.bridgeHandler = callback
        when (routeName) {
            "checkout.shippingAddress.collectionpoint" -> {
                // The variant ids are passed comma-joined, for example ["v1", "v2"] becomes
                // "v1,v2".
                coordinator?.onChooseCollectionPointClicked(getCurrentBasketVariantsIdsString())
                this.bridgeHandler = callback
            }
            "checkout.shippingAddress.clickandcollect" -> {
                coordinator?.onChooseClickAndCollectStoreClicked(
                    getCurrentBasketVariantsIdsString(),
                    getClickAndCollectStoreId()
                )
                this.bridgeHandler = callback
            }
            "checkout.promoCode" ->
                coordinator?.onPromoCodeRequested()
            "checkout.klarna" ->  {
                // params must be a JSON object; a missing clientToken key yields null, while a
                // non-string value makes the cast throw.
                val klarnaParams: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                val clientToken = klarnaParams["clientToken"] as String?
                coordinator?.onKlarnaScreenRedirectionRequested(clientToken)
            }
            "checkout.paypal" ->  {
                val paypalParams: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                // Paypal and Fit receive the url wrapped in a parameter object and re-serialised
                // to JSON, while Klarna and Sofort pass their raw string to the coordinator.
                val paypalParamsObject =
                    PaypalRedirectionParams(paypalParams["url"] as String?)
                this.bridgeHandler = callback
                coordinator?.onPaypalScreenRedirectionRequested(gson.toJson(paypalParamsObject))
            }
            "checkout.fit" ->  {
                val fitParams: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                val fitParamsObject =
                    FitRedirectionParams(fitParams["url"] as String?)
                this.bridgeHandler = callback
                coordinator?.onFitScreenRedirectionRequested(gson.toJson(fitParamsObject))
            }
            "checkout.sofort" ->  {
                val sofortParams: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                val sofortUrl = sofortParams["url"] as String?
                this.bridgeHandler = callback
                coordinator?.onSofortScreenRedirectionRequested(sofortUrl)
            }
            else -> super.push(routeName, params, callback)
        }
    }

    // The handler is stored before any branch, so every reply below, including those from later
    // asynchronous callbacks, goes to the caller of the most recent action or route. basketId is
    // read once here and reused by PLACE_ORDER and DELETE_CREDIT_CARD_PAYMENT_INSTRUMENT.
    override fun performAction(actionName: String, params: String?, handler: Callback?) {
        bridgeHandler = handler
        val basketId = basketViewModel?.remoteBasket?.basketId
        when (actionName) {
            RNActionNames.CHECK_BASKET.actionName -> {
                val paramsObject: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                // Gson maps JSON booleans to Boolean, so the cast holds; an absent key gives null,
                // which is passed on as is.
                val c_partialDeliveryLegalPermission = paramsObject["c_partialDeliveryLegalPermission"] as Boolean?
                basketViewModel?.setBasketShipmentMethodAndCheckOMSInventory(
                    this,
                    true,
                    c_partialDeliveryLegalPermission
                )
            }
            // If the activity has been collected, the action returns without starting the SDK and
            // nothing is sent back on the bridge.
            RNActionNames.PLACE_TORRAREL_ORDER.actionName -> weakActivity.get()?.let { launchTorrarelPayment(it) }
            RNActionNames.PLACE_ORDER.actionName -> {
                val paramsObject: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                val securityCode = paramsObject["securityCode"] as String?
                val creditCardInstrument: OrderPaymentInstrument? = PaymentUtils.getCreditCardFromPaymentInstruments(
                    basketViewModel?.remoteBasket?.paymentInstruments
                )
                // Looks up the stored customer-side id for the basket's credit card instrument; it
                // is null when the basket holds no credit card.
                val idInCustomer = creditCardInstrument?.let { aoc2SharedPreferences.getCreditCardIdInCustomerByKey(it.paymentInstrumentId) }
                // Without a basket id a bare Throwable is reported, which is not an HttpException,
                // so the bridge receives the default 500 error with the localized recovery
                // message.
                if (basketId != null) {
                    val paymentInstruments = basketViewModel?.remoteBasket?.paymentInstruments
                    orderRepository.placeBasketCreditCardOrderAndUpdatePaymentInstrument(
                        this,
                        basketId,
                        securityCode,
                        weakActivity,
                        PaymentUtils.getIrrelevantCreditCardsIds(paymentInstruments),
                        idInCustomer
                    )
                } else {
                    invokeOmsAndOrderFailureRnError(Throwable())
                }
            }
            // Each provider with a pending instrument id is handled in turn, so more than one
            // confirm or cancel call can start from one action, each replying through the same
            // handler. For Fit, a null token means no call and no reply for that provider.
            RNActionNames.APPROVE_THIRD_PARTY_PAYMENT_METHOD.actionName -> {
                if (currentOrderNumber != null) {
                    if (currentPaypalOrderInstrumentId != null) {
                        if (paypalConfirmationToken == null) {
                            orderRepository.cancelPaypalOrder(
                                this,
                                currentOrderNumber!!,
                                currentPaypalOrderInstrumentId!!
                            )
                        } else {
                            orderRepository.confirmPaypalOrder(
                                this,
                                currentOrderNumber!!,
                                currentPaypalOrderInstrumentId!!,
                                paypalConfirmationToken!!
                            )
                        }
                    }
                    if (currentFitOrderInstrumentId != null) {
                        fitConfirmationToken?.let {
                            if (shouldCancelFitPayment) {
                                orderRepository.cancelFitOrder(
                                    this,
                                    currentOrderNumber!!,
                                    currentFitOrderInstrumentId!!,
                                    it
                                )
                            } else {
                                orderRepository.confirmFitOrder(
                                    this,
                                    currentOrderNumber!!,
                                    currentFitOrderInstrumentId!!,
                                    it
                                )
                            }
                        }
                    }

                    if (currentSofortOrderInstrumentId != null) {
                        if (sofortConfirmationToken == null) {
                            orderRepository.cancelSofortOrder(
                                this,
                                currentOrderNumber!!,
                                currentSofortOrderInstrumentId!!
                            )
                        } else {
                            orderRepository.confirmSofortOrder(
                                this,
                                currentOrderNumber!!,
                                currentSofortOrderInstrumentId!!,
                                sofortConfirmationToken!!
                            )
                        }
                    }

                    if (currentKlarnaOrderInstrumentId != null) {
                        if (klarnaConfirmationToken == null) {
                            orderRepository.cancelKlarnaOrder(
                                this,
                                currentOrderNumber!!,
                                currentKlarnaOrderInstrumentId!!
                            )
                        } else {
                            orderRepository.confirmKlarnaOrder(
                                this,
                                currentOrderNumber!!,
                                currentKlarnaOrderInstrumentId!!,
                                klarnaConfirmationToken!!
                            )
                        }
                    }
                }
            }
            // The card is searched in basketViewModel.orderPaymentInstruments; when no card with
            // an id is found, or there is no basket id, the current remote basket is returned
            // unchanged instead of an error.
            RNActionNames.DELETE_CREDIT_CARD_PAYMENT_INSTRUMENT.actionName -> {
                val existingCreditCard: OrderPaymentInstrument? = PaymentUtils.getCreditCardFromPaymentInstruments(
                    basketViewModel?.orderPaymentInstruments
                )
                val existingCreditCardId = existingCreditCard?.paymentInstrumentId
                if (existingCreditCard != null && existingCreditCardId != null && basketId != null) {
                    rnPaymentMethodsRepository.clearPaymentInstrumentThenSyncBasket(
                        this, basketId,
                        existingCreditCardId
                    )
                } else {
                    bridgeHandler!!.invoke(gson.toJson(basketViewModel?.remoteBasket))
                }
            }
            RNActionNames.TRACK_ORDER_REJECTED_EVENT.actionName -> {
                bridgeHandler!!.invoke(gson.toJson(userViewModel?.user))
            }
            // The T2s ranking update runs only when that tracking flag is on and an encrypted
            // email exists. The stored online order count goes up by one, the user is sent back,
            // and purchase analytics run after the reply.
            RNActionNames.TRACK_ORDER_CONFIRMATION_EVENT.actionName -> {
                if (aoc2SharedPreferences.enableT2sTracking) {
                    val tADRepository: T2sRankingRepository =
                        KoinJavaComponent.inject<T2sRankingRepository>(T2sRankingRepository::class.java).value
                    userViewModel?.userEncryptedEmail?.let {
                        tADRepository.updateT2SRanking(
                            it
                        )
                    }
                }
                aoc2SharedPreferences.userOnlineOrdersNumber = aoc2SharedPreferences.userOnlineOrdersNumber + 1
                bridgeHandler!!.invoke(gson.toJson(userViewModel?.user))
                processPurchaseEvents()
            }
            // The waiting overlay shown here is hidden in onAnySetGiftWraps once a set request
            // finishes.
            RNActionNames.CHECKOUT_TOGGLE_GIFT_WRAP.actionName -> {
                showWaitBlack(true)
                val paramsObject: Map<String, Any> =
                    gson.fromJson(params, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
                val action = paramsObject["action"] as String?
                if (action == "add") {
                    // The site configuration entry is read as a map and wrapped in
                    // GiftFactoryConfigs; Middle East markets use its box gift master, other
                    // markets the pouch gift master.
                    val giftFactoryConfigsMap =
                        settingsConfigurationRepository.getSiteConfig().get("c_giftFactoryConfigs")
                    if (giftFactoryConfigsMap != null) {
                        giftFactoryConfigs = GiftFactoryConfigs(giftFactoryConfigsMap as Map<String, Objects>)
                    }
                    val giftMaster = if (MarketConfig.isMiddleEastMarket()) {
                        giftFactoryConfigs?.boxGiftMaster
                    } else {
                        giftFactoryConfigs?.pouchGiftMaster
                    }
                    // The fetched wraps arrive in onFetchingGiftWrapsSuccessful, which then sets
                    // the default variant on the basket.
                    rnGiftWrapsRepository.fetchGiftWraps(this, giftMaster)
                } else if (action == "remove") {
                    // Removal sends GiftWrapParams(false, null, null); with no basket id the
                    // failure handler sends the error JSON to the bridge instead.
                    basketViewModel?.remoteBasket?.basketId?.let {
                        rnGiftWrapsRepository.setGiftWrap(
                            this,
                            it,
                            GiftWrapParams(false, null, null)
                        )
                    } ?: onSettingGiftWrapsFailed(Throwable("Null Basket ID"))
                }
            }
            else -> super.performAction(actionName, params, handler)
        }
    }

    // Builds the purchase map from the stored order and the current remote basket; the !! throws
    // if the remote basket is null. The map replaces the shared fbaEventsMap and is posted with
    // postValue, while the other analytics methods here use setValue.
    private fun processPurchaseEvents() {
        fbaEventsMap.clear()
        fbaEventsMap =
            basketViewModel?.remoteBasket?.let {
                AnalyticsOrderInfoUtils.getFbaEventsMap(
                    order,
                    it
                )
            }!! as MutableMap<String, Any>
        fbaEvents.postValue(FBAEvents("purchase", fbaEventsMap))

        trackFbaTreeStructureInfo(
            CheckoutScreenData(
                TreeStructure.Checkout,
                "",
                "",
                "order confirmation"
            )
        )

        trackValidateCartEvent()


        //Get and save Online Orders
        val userAccountDatabaseRepository: UserDataTrackingRepository =
            KoinJavaComponent.inject<UserDataTrackingRepository>(UserDataTrackingRepository::class.java).value
        // Fetches and stores the customer's online orders through the tracking repository,
        // resolved from Koin on each call.
        userAccountDatabaseRepository.getAndSaveOnlineOrders(
            aoc2SharedPreferences.customerId, 0
        )
        trackRealtimePurchaseEvent(
            order,
            basketViewModel?.remoteBasket,
            TrackingParams("order confirmation", "checkout")
        )
    }

    // The card mapping is serialised to a JSON string before it is put in the map, so the bridge
    // receives it as a string, whereas basket and customer go in as objects.
    override fun getRNData(): Any? {
        val data: MutableMap<String, Any?> = HashMap()
        data["basket"] = basketViewModel?.remoteBasket
        data["customer"] = userViewModel?.observableUser?.value
        data["cardsMapping"] = gson.toJson(aoc2SharedPreferences.creditCardsMapping)
        return data
    }

    // Express checkout is detected by the presence of the key alone, whatever its value; a null or
    // non-object dataJson counts as normal checkout. The weak references are stored before
    // setRNViewBundle, whose callbacks read weakContext for error messages.
    override fun onViewReady(
        dataJson: String?,
        appCompatActivity: AppCompatActivity?,
        context: Context?
    ) {
        val paramsObject: Map<String, Any>? =
            gson.fromJson(dataJson, object : com.google.gson.reflect.TypeToken<MutableMap<String, Any>>() {}.type)
        val inExpressCheckout =
            paramsObject != null && paramsObject.containsKey("isExpressCheckoutRequestedFromPurchaseHistory")
        shouldSetRNRootScreen.value = !inExpressCheckout
        weakActivity = WeakReference(appCompatActivity)
        appCompatActivity?.let {
            if (appCompatActivity.supportFragmentManager != null) {
                fragmentManager = appCompatActivity.supportFragmentManager
            }
        }
        weakContext = WeakReference(context)
        trackFbaTreeStructureInfo(
            CheckoutScreenData(
                TreeStructure.Checkout,
                "",
                "",
                "cart steps"
            )
        )
        setRNViewBundle()
        // Begin-checkout analytics run after preparation has started; the !! inside throws if the
        // remote basket is null at this point.
        processBeginCheckoutFBSEvent()
    }

    override fun getRNScreenName(): String = "checkout.steps"

    // A null PaRes is ignored, leaving the DSP1 transaction in the repository untouched.
    override fun continueDsp1Transaction(dsp1Pares: String?) {
        if (dsp1Pares != null) {
            orderRepository.continueDsp1Transaction(dsp1Pares)
        }
    }

    override fun stopDsp1Transaction(redirectionType: Dsp1PaymentRedirectionData.RedirectionType?) {
        if (redirectionType != null) {
            orderRepository.stopDsp1Transaction(redirectionType)
        }
    }

    // Only the ERROR redirection type is reported as an error, using the DSP_ERROR_4 message;
    // other types answer the bridge with an empty string.
    override fun onDsp1TransactionError(redirectionType: Dsp1PaymentRedirectionData.RedirectionType) {
        if (redirectionType == Dsp1PaymentRedirectionData.RedirectionType.ERROR) {
            onPlaceBasketOrderGenericError(DspErrorType.DSP_ERROR_4)
        } else {
            bridgeHandler!!.invoke("")
        }
    }

    override fun onSelectStoreForClickAndCollectSuccess() {
        bridgeHandler!!.invoke(gson.toJson(basketViewModel?.remoteBasket))
    }

    override fun onSelectCollectionPointSuccess() {
        bridgeHandler!!.invoke(gson.toJson(basketViewModel?.remoteBasket))
    }

    // The Paypal token is not touched here; the approval action cancels whenever the token is
    // null.
    override fun onPaypalPaymentCancelled() {
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "cancel"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    // Only an action marker goes back to the bridge; the token stays here until the approval
    // action passes it to confirmPaypalOrder.
    override fun onPaypalPaymentConfirmed(paypalConfirmationToken: String?) {
        this.paypalConfirmationToken = paypalConfirmationToken
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "confirm"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    override fun onSofortPaymentCancelled() {
        val responseObject = mapOf(
            "action" to "cancel"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    override fun onSofortPaymentConfirmed(sofortConfirmationToken: String?) {
        this.sofortConfirmationToken = sofortConfirmationToken
        val responseObject = mapOf(
            "action" to "confirm"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    override fun onKlarnaPaymentCancelled() {
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "cancel"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    override fun onKlarnaPaymentConfirmed(klarnaConfirmationToken: String?) {
        this.klarnaConfirmationToken = klarnaConfirmationToken
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "confirm"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    // Fit's cancel path also carries a token, so it is stored in the same field and the flag marks
    // it for cancelFitOrder at approval time.
    override fun onFitPaymentCancelled(fitCancellationToken: String?) {
        fitConfirmationToken = fitCancellationToken
        shouldCancelFitPayment = true
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "cancel"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }

    override fun onFitPaymentConfirmed(fitConfirmationToken: String?) {
        this.fitConfirmationToken = fitConfirmationToken
        shouldCancelFitPayment = false
        val responseObject: MutableMap<String, Any?> = mutableMapOf(
            "action" to "confirm"
        )
        bridgeHandler!!.invoke(gson.toJson(responseObject))
    }


    override fun onBasketShipmentMethodAndOmsInventoryCheckSuccess() {
        bridgeHandler!!.invoke(gson.toJson(basketViewModel?.remoteBasket))
    }

    // Keeps the cardinal id reported by the inventory check; the place-order Any callback clears
    // it again.
    override fun onBasketShipmentMethodAndOmsInventorySaveCsCardinalId(csCardinalId: String?) {
        basketViewModel?.saveLastCsCardinalId(csCardinalId)
    }

    override fun onBasketShipmentMethodAndOmsInventoryCheckError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }


    // Pickup point conflicts go back as a 400 internal error with a localized message, which is
    // null if the context has been collected.
    override fun onBasketShipmentMethodCollectionPointsConflict() {
        val errorMessage =
            weakContext.get()?.resources
                ?.getString(R.string.pickup_point_address_integrity_conflict_error)
        val rnError = RnError(
            400,
            errorMessage,
            RnError.Type.INTERNAL
        )
        bridgeHandler!!.invoke(rnError.toJson())
    }

    // For a credit card order with none of Paypal, Klarna or Sofort pending, the local basket is
    // cleared and refreshed at once. For a Paypal order the id is recorded and the basket is kept
    // until confirmation. Fit is not part of that check, so a Fit order clears the basket here.
    override fun onPlaceBasketOrderAndUpdatePaymentInstrumentSuccess(order: Order) {
        this@RNMainCheckoutActivityViewModelImpl.order = order
        val paypalPaymentInstrument: OrderPaypal? = PaymentUtils.getPaypalFromPaymentInstruments(
            order?.paymentInstruments
        )
        // Each id is overwritten only when the new order carries that instrument. The confirm and
        // cancel Any callbacks reset them to null.
        if (paypalPaymentInstrument != null) {
            currentPaypalOrderInstrumentId = paypalPaymentInstrument.paymentInstrumentId
        }
        val klarnaPaymentInstrument: OrderKlarna? = PaymentUtils.getKlarnaFromPaymentInstruments(
            order?.paymentInstruments
        )
        if (klarnaPaymentInstrument != null) {
            currentKlarnaOrderInstrumentId = klarnaPaymentInstrument.paymentInstrumentId
        }
        val fitPaymentInstrument: OrderFit? = PaymentUtils.getFitFromPaymentInstruments(
            order?.paymentInstruments
        )
        if (fitPaymentInstrument != null) {
            currentFitOrderInstrumentId = fitPaymentInstrument.paymentInstrumentId
        }

        val sofortPaymentInstrument = PaymentUtils.getSofortFromPaymentInstruments(
            order?.paymentInstruments
        )
        if (sofortPaymentInstrument != null) {
            currentSofortOrderInstrumentId = sofortPaymentInstrument.paymentInstrumentId
        }
        currentOrderNumber = order?.orderNo
        if (order != null) {
            if (currentPaypalOrderInstrumentId == null && currentKlarnaOrderInstrumentId == null && currentSofortOrderInstrumentId == null) {
                val basketDao = databaseWrapper.basketDao
                BasketDaoUtils.clearDaoItems(basketDao)
                basketViewModel?.let {
                    it.checkRefresh()
                }
            }
            // A pending loyalty activation is sent with the user's name and email; the result only
            // replaces the user in onUpdateUserLoyaltyStatusSuccess, and errors are ignored.
            if (aoc2SharedPreferences.isUserLoyaltyWaiting) {
                val body = RNUpdateLoyaltyStatus()
                body.firstName = userViewModel?.user?.firstName
                body.lastName = userViewModel?.user?.lastName
                body.email = userViewModel?.user?.email
                body.cActivateLoyaltyCard = true
                val rnAccountSettingsRepository: RNAccountSettingsRepository =
                    KoinJavaComponent.inject<RNAccountSettingsRepository>(RNAccountSettingsRepository::class.java).value
                rnAccountSettingsRepository.updateUserLoyalty(
                    this, aoc2SharedPreferences.customerId,
                    body, null
                )
            }
            // The order is sent to the bridge before the product and cart-ordered analytics run.
            bridgeHandler!!.invoke(gson.toJson(order))
            processFBAProductConfirmationEvent(order)
            processFBACartOrderedEvent()
        } else {
            bridgeHandler!!.invoke("{}")
        }
    }

    // Reads the order field set just before, not a parameter; the !! throws if the remote basket
    // is null.
    private fun processFBACartOrderedEvent() {
        fbaEventsMap.clear()
        fbaEventsMap = basketViewModel?.remoteBasket?.let {
            AnalyticsOrderInfoUtils.getFbaCartOrderedMap(
                order,
                it
            )
        }!! as MutableMap<String, Any>
        fbaEvents.value = FBAEvents("cart_ordered", fbaEventsMap)
    }

    // One products_confirmation event per product item, each replacing the shared fbaEventsMap
    // before being set on the LiveData.
    private fun processFBAProductConfirmationEvent(order: Order?) {
        order?.productItems?.forEach { productItem ->
            fbaEventsMap.clear()
            fbaEventsMap = AnalyticsOrderProductItemUtils.getFbaOrderProductItemMap(
                productItem,
                order
            ) as MutableMap<String, Any>
            fbaEvents.value = FBAEvents("products_confirmation", fbaEventsMap)
        }
    }

    override fun onPlaceBasketOrderAndUpdatePaymentInstrumentError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    // The message comes from the string resource held by the DspErrorType; if it cannot be
    // resolved the generic recovery message is used, always with code 400.
    override fun onPlaceBasketOrderGenericError(paresInvalidReasonCodeError: DspErrorType) {
        val errorMessage = weakContext.get()?.resources
            ?.getString(paresInvalidReasonCodeError.value)
        val rnError = RnError(
            400,
            errorMessage ?: weakContext.get()?.resources?.getString(R.string.form_recovery_error), RnError.Type.INTERNAL
        )
        bridgeHandler!!.invoke(rnError.toJson())
    }

    // The last PaRes is serialised for the coordinator, which opens DSP1 authentication; its
    // outcome comes back through continueDsp1Transaction or stopDsp1Transaction.
    override fun onPlaceBasketOrderAttemptingToLaunchDsp1(
        lastRecordedBasketPaResBeforeConversion: PaRes
    ) {
        coordinator?.onAttemptingDsp1Authentication(gson.toJson(lastRecordedBasketPaResBeforeConversion))
    }

    // Runs after every placement attempt, so the saved cardinal id never outlives one attempt.
    override fun onPlaceBasketOrderAndUpdatePaymentInstrumentAny() {
        basketViewModel?.saveLastCsCardinalId(null)
    }

    override fun dismiss() {
        super.dismiss()
        // After the base dismissal the coordinator starts the home cards journey with this view
        // model.
        coordinator?.startNewHomeCardsJourney(this@RNMainCheckoutActivityViewModelImpl)
    }

    // Runs whether removal succeeded or failed, so a failed removal never holds the checkout
    // screen back.
    override fun onAnyRemovePaymentsInstrument() {
        paymentInstrumentsHandled = true
        verifyClickAndCollectAndPaymentInstruments()
    }

    // The removal response is passed through restoreBasketLastRecordedApplicableShippingMethods
    // before its payment instruments are copied into the view model's basket.
    override fun onRemovePaymentInstrumentsSuccessful(remoteBasket: RemoteBasket) {
        val basket = basketViewModel?.restoreBasketLastRecordedApplicableShippingMethods(remoteBasket)
        basketViewModel?.updateBasketPaymentInstrumentsArray(basket?.paymentInstruments)
    }

    override fun onRemovePaymentInstrumentsFailed(e: Throwable?) {
        Aoc2Log.w(TAG, "Failed Removing Payment Instruments")
    }

    // Because && binds tighter than ||, this is empty map OR (non-empty map AND some unavailable
    // products). An empty inventory map always marks a conflict; a non-empty one marks it only
    // when ClickAndCollectUtils returns a non-empty list.
    override fun onStoreClickAndCollectDetailsSuccess(store: Store) {
        val storeInventoryMap = store.cStoreAvailableInventory
        basketViewModel?.setBasketClickAndCollectDeliveryConflict(
            (CollectionUtils.isEmpty(storeInventoryMap)
                    || CollectionUtils.isNotEmpty(
                storeInventoryMap
            )
                    && CollectionUtils.isNotEmpty(
                getStoreUnavailableProductDataList(storeInventoryMap)
            ))
        )
    }

    // Returns null when either the local basket items or the inventory map is null, which the
    // caller treats as no unavailable products.
    private fun getStoreUnavailableProductDataList(storeInventoryMap: Map<String, Int?>?)
            : List<StoreClickAndCollectUnavailableProducts>? {
        val localBasketItems = basketViewModel?.localBasket?.localBasketItems
        return if (localBasketItems != null && storeInventoryMap != null) {
            ClickAndCollectUtils.getStoreUnavailableProductsDataList(storeInventoryMap, localBasketItems)
        } else null
    }

    override fun onStoreClickAndCollectDetailsFail(message: String?) {
        Aoc2Log.w(TAG, "Failed Fetching C&C Store Data")
    }

    // Like payment removal, this advances the gate whatever the store request's outcome.
    override fun onStoreClickAndCollectDetailsAny() {
        clickAndCollectShipmentHandled = true
        verifyClickAndCollectAndPaymentInstruments()
    }

    // Returns null when the view model has no variant id list; an empty list gives an empty
    // string.
    private fun getCurrentBasketVariantsIdsString(): String? {
        val variantsIdsList = basketViewModel?.remoteBasketVariantIdsList
        return if (variantsIdsList != null) {
            TextUtils.join(",", variantsIdsList)
        } else {
            null
        }
    }

    // Only the first shipment's store id is used.
    private fun getClickAndCollectStoreId(): String? {
        return basketViewModel?.remoteBasket?.shipments?.getOrNull(
            0
        )?.storeId
    }

    // Only the first shipment is examined. A click-and-collect store id starts a store request
    // whose Any callback sets its flag later; otherwise the flag is set now. Ship-from-store
    // methods need a basket id and country code to start the reset request; any other method sets
    // that flag at once.
    private fun prepareRemoteBasketDataForCheckout() {
        val shipment = basketViewModel?.remoteBasket?.shipments?.getOrNull(0)
        var shipmentValid = false
        if (shipment != null) {
            val cAndCStoreID =
                ClickAndCollectUtils.getClickAndCollectStoreId(shipment)
            if (cAndCStoreID != null) {
                storesRepository.getClickAndCollectStoreById(
                    this, cAndCStoreID, getCurrentBasketVariantsIdsString()
                )
            } else {
                clickAndCollectShipmentHandled = true
            }

            shipment.shipping_method?.id?.let { this.shippingMethodId = it }

            if (!ShipFromStoreHelper.isShipFromStoreMethod(shippingMethodId)) {
                shipFromStoreShipmentHandled = true
                shipmentValid = true
            } else {
                val basketId = basketViewModel?.basketId
                val countryCode = shipment.shipping_address?.country_code?.value
                if (basketId != null && countryCode != null) {
                    rnShippingMethodsRepository.resetShipFromStoreDeliveryInformationAndSetShippingMethod(
                        this,
                        basketId, shippingMethodId, countryCode
                    )
                    shipmentValid = true
                }
            }
        }
        // With no shipment, or a ship-from-store shipment missing basket id or country code, both
        // shipment flags are forced true so the gate does not wait for requests that were never
        // sent.
        if (!shipmentValid) {
            clickAndCollectShipmentHandled = true
            shipFromStoreShipmentHandled = true
        }

        val paymentInstruments = basketViewModel?.remoteBasket?.paymentInstruments
        val basketPaymentInstrumentsIds = PaymentUtils.getAllPaymentInstrumentsIds(paymentInstruments)
        // Every existing basket payment instrument is removed before the screen shows; with none,
        // the flag is set at once.
        if (CollectionUtils.isNotEmpty(basketPaymentInstrumentsIds)) {
            val basketId = basketViewModel?.remoteBasket?.basketId
            rnPaymentMethodsRepository.removeMultiplePaymentInstruments(
                this, basketId!!, basketPaymentInstrumentsIds!!
            )
        } else {
            paymentInstrumentsHandled = true
        }
    }

    // Called after each preparatory step finishes; whichever step completes last passes the gate,
    // sets the base bundle and hides the overlay.
    private fun verifyClickAndCollectAndPaymentInstruments() {
        if (clickAndCollectShipmentHandled && paymentInstrumentsHandled && shipFromStoreShipmentHandled) {
            super.setRNViewBundle()
            showWaitBlack(false)
        }
    }

    // A cancelled Paypal order is returned as is; the local basket is not cleared, unlike the
    // confirm path.
    override fun onCancelPaypalOrderSuccess(order: Order) {
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onCancelPaypalOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onCancelPaypalOrderAny() {
        currentPaypalOrderInstrumentId = null
    }

    override fun onCancelKlarnaOrderSuccess(order: Order) {
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onCancelKlarnaOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onCancelKlarnaOrderAny() {
        currentKlarnaOrderInstrumentId = null
    }

    // A confirmed third-party order clears the local basket database and asks for a refresh before
    // replying, matching a direct card order.
    override fun onConfirmPaypalOrderSuccess(order: Order) {
        val basketDao = databaseWrapper.basketDao
        BasketDaoUtils.clearDaoItems(basketDao)
        basketViewModel?.let {
            it.checkRefresh()
        }
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onConfirmPaypalOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    // Both token and id are cleared after any outcome, so a later approval action no longer
    // touches this order's Paypal instrument.
    override fun onConfirmPaypalOrderAny() {
        paypalConfirmationToken = null
        currentPaypalOrderInstrumentId = null
    }

    override fun onCancelSofortOrderSuccess(order: Order) {
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onCancelSofortOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onCancelSofortOrderAny() {
        currentSofortOrderInstrumentId = null
    }

    override fun onConfirmSofortOrderSuccess(order: Order) {
        val basketDao = databaseWrapper.basketDao
        BasketDaoUtils.clearDaoItems(basketDao)
        basketViewModel?.let {
            it.checkRefresh()
        }
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onConfirmSofortOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onConfirmSofortOrderAny() {
        sofortConfirmationToken = null
        currentSofortOrderInstrumentId = null
    }

    override fun onConfirmKlarnaOrderSuccess(order: Order) {
        val basketDao = databaseWrapper.basketDao
        BasketDaoUtils.clearDaoItems(basketDao)
        basketViewModel?.let {
            it.checkRefresh()
        }
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onConfirmKlarnaOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onConfirmKlarnaOrderAny() {
        klarnaConfirmationToken = null
        currentKlarnaOrderInstrumentId = null
    }

    // Needs both a basket id and the response's default variant id; the wrap is then added with
    // that variant. Either missing value is reported through onSettingGiftWrapsFailed.
    override fun onFetchingGiftWrapsSuccessful(jsonString: String?) {
        val basketId = basketViewModel?.remoteBasket?.basketId
        if (basketId != null) {
            val giftWrapParamsResponse = gson.fromJson(jsonString, GiftWrapParamsResponse::class.java)
            if (giftWrapParamsResponse.cDefaultVariantId != null) {
                val giftWrapParams = GiftWrapParams(true, null, giftWrapParamsResponse.cDefaultVariantId)
                basketViewModel?.remoteBasket?.basketId?.let {
                    rnGiftWrapsRepository.setGiftWrap(
                        this,
                        it,
                        giftWrapParams
                    )
                }
            } else {
                onSettingGiftWrapsFailed(Throwable("Null Default variant ID"))
            }
        } else {
            onSettingGiftWrapsFailed(Throwable("Null Basket ID"))
        }
    }

    // The error code is the status code from the HTTP error body, or null for other throwables;
    // the message comes from the wording configuration.
    override fun onFetchGiftWrapsFailed(e: Throwable?) {
        val errorCode: String? =
            (e as? HttpException)?.run {
                val errorFault = ErrorBodyReader.getErrorFault(this)
                errorFault.fault?.arguments?.statusCode
            }
        val errorMessage = settingsConfigurationRepository.getWordingConfigValue("form-recovery-error")
        bridgeHandler!!.invoke(
            RnError(
                errorCode,
                errorMessage,
                RnError.Type.INTERNAL
            ).toJson()
        )
    }

    override fun onAnyFetchGiftWraps() {
    }

    // Hides the overlay shown by the gift wrap toggle once a set request finishes, whatever its
    // outcome.
    override fun onAnySetGiftWraps() {
        showWaitBlack(false)
    }

    override fun onSettingGiftWrapsSuccessful(jsonString: String?) {
        bridgeHandler!!.invoke(jsonString)
    }

    override fun onSettingGiftWrapsFailed(e: Throwable?) {
        // Local failures are plain throwables without an HTTP fault body
        val errorCode: String? =
            (e as? HttpException)?.run {
                val errorFault = ErrorBodyReader.getErrorFault(this)
                errorFault.fault?.arguments?.statusCode
            }
        // The message is the configured wording, not the server's message.
        val errorMessage = settingsConfigurationRepository.getWordingConfigValue("form-recovery-error")
        bridgeHandler!!.invoke(
            RnError(
                errorCode,
                errorMessage,
                RnError.Type.INTERNAL
            ).toJson()
        )
    }

    // Defaults to 500 with the localized recovery message. Only an HttpException whose error body
    // has a status message replaces both, using the HTTP status code: a 409 with message "X" gives
    // 409 and "X", while a 409 without one still gives 500.
    private fun invokeOmsAndOrderFailureRnError(e: Throwable?) {
        var errorCode = 500
        var errorMessage: String? = weakContext.get()?.resources
            ?.getString(R.string.form_recovery_error)

        if (e is HttpException) {
            val errorFault: HttpErrorFault = ErrorBodyReader.getErrorFault(e)

            errorFault.fault?.arguments?.statusMessage?.let {
                errorCode = e.code()
                errorMessage = it
            }

        }
        val rnError = RnError(errorCode, errorMessage, RnError.Type.INTERNAL)
        bridgeHandler!!.invoke(rnError.toJson())
    }

    // Builds the same error as invokeOmsAndOrderFailureRnError, but wraps its JSON string and the
    // current remote basket into one object so the bridge receives both.
    internal fun invokeTorraRelOrderFailureRnError(e: Throwable?) {
        var errorCode = 500
        var errorMessage: String? = weakContext.get()?.resources
            ?.getString(R.string.form_recovery_error)

        if (e is HttpException) {
            val errorFault: HttpErrorFault = ErrorBodyReader.getErrorFault(e)

            errorFault.fault?.arguments?.statusMessage?.let {
                errorCode = e.code()
                errorMessage = it
            }

        }
        val rnError = RnError(errorCode, errorMessage, RnError.Type.INTERNAL)

        val errorObject: MutableMap<String, Any?> = mutableMapOf(
            "error" to rnError.toJson(),
            "basket" to basketViewModel?.remoteBasket
        )
        bridgeHandler!!.invoke(gson.toJson(errorObject))
    }

    // Builds the order chain after the TorraRel SDK returns. It removes any basket instruments, adds
    // one instrument built from the SDK response, then places the order without DSP
    // authentication. With no instruments to remove, the chain starts from the current remote
    // basket.
    internal fun performTorraRelPrePaymentSequence(response: SDKResponse)
            : Observable<Order> {
        // Both service calls are resolved from Koin on each sequence.
        val orderServiceCall: OrderServiceCall =
            KoinJavaComponent.inject<OrderServiceCall>(OrderServiceCall::class.java).value
        val paymentMethodsServiceCall: PaymentMethodsServiceCall =
            KoinJavaComponent.inject<PaymentMethodsServiceCall>(PaymentMethodsServiceCall::class.java).value
        val basketPaymentInstrumentsIds =
            PaymentUtils.getAllPaymentInstrumentsIds(basketViewModel?.remoteBasket?.paymentInstruments)

        // Removal is skipped when the basket has no instruments, in which case the current remote
        // basket is emitted directly.
        val paymentInstrumentsRemovalObservable =
            if (CollectionUtils.isNotEmpty(basketPaymentInstrumentsIds)) {
                rnPaymentMethodsRepository.removeMultiplePaymentInstruments(
                    basketViewModel?.basketId!!, basketPaymentInstrumentsIds!!
                )
            } else {
                Observable.just(basketViewModel?.remoteBasket)
            }

        return paymentInstrumentsRemovalObservable.flatMap { basket: RemoteBasket ->

            when (response.payment_method_name?.lowercase()) {
                "garantipay" -> {
                    basket.basketId?.let {
                        paymentMethodsServiceCall.addPaymentInstrument(
                            it, PaymentUtils.Companion.PaymentMethod.GARANTI_PAY.value,
                            PaymentCard("garantipay"),
                            response.amount,
                            null,
                            true
                        )
                    }
                }
                else -> {
                    basket.basketId?.let {
                        paymentMethodsServiceCall.addPaymentInstrument(
                            it, PaymentUtils.Companion.PaymentMethod.CREDIT_CARD.value,
                            PaymentCard(response),
                            response.amount,
                            response.save_payment_information,
                            null
                        )
                    }
                }
            }?.subscribeOn(Schedulers.io())?.flatMap { remoteBasket: RemoteBasket ->
                orderServiceCall.placeBasketOrderWithoutDspAuth(
                    remoteBasket.basketId
                )
            }
        }
    }

    // Reset to false at each SDK launch, before the applicable methods are fetched.
    internal var refreshBasketAfterTorraRelSequenceFailureCalled = false

    // Runs in viewModelScope: it requests a refresh tagged with the SDK-failure operation type,
    // then collects the basket flow with a collector given the error and this coroutine's scope.
    internal fun performBasketRefreshOnTorraRelFailure(e: Throwable?) {
        viewModelScope.launch {
            basketViewModel?.checkRefresh(BasketViewModelImpl.BasketOperationType.REFRESH_ON_TORRAREL_PAYMENT_FAILURE)

            basketViewModel?.observableBasketFlow?.let { flowSource ->
                val collector = BasketRefreshOnTorrarelFailureCollector(
                    viewModel = this@RNMainCheckoutActivityViewModelImpl,
                    e = e,
                    coroutineScope = this
                )

                flowSource.collect(
                    collector
                )

            }
        }
    }

    // A null order total skips the SDK and goes straight to the failure refresh with no error.
    // Otherwise the environment and token follow the production flag, the applicable methods are
    // fetched on IO and observed on the main thread, and the SDK starts with a callback bound to
    // this view model.
    private fun launchTorrarelPayment(activity: AppCompatActivity) {
        val amount = basketViewModel?.remoteBasket?.order_total
        if (amount == null) {
            Aoc2Log.e(TAG, "Basket Items Total is null")
            performBasketRefreshOnTorraRelFailure(null)
        } else {
            refreshBasketAfterTorraRelSequenceFailureCalled = false
            val locale = LocaleUtils.torrarelLocale
            val currency = LocaleUtils.torrarelCurrency
            val environment =
                if (RemoteConfigSingleton.isProductionEnvironment()) SDKEnvironment.PROD
                else SDKEnvironment.SANDBOX

            val sdkToken = if (RemoteConfigSingleton.isProductionEnvironment())
            //Production Token
               "NRBR_PR_PRODUCTION_TOKEN_PLACEHOLDER"
            else
            //Uat Token
                "NRBR_PR_SANDBOX_TOKEN_PLACEHOLDER"

            val configuration = SDKConfigurations(
                currency = currency,
                locale = locale,
                total = amount,
                bottomText = null,
                bottomTextSize = null,
                environment = environment,
                sdk_token = sdkToken
            )


            // Local to this call and disposed when the fetch ends with an error or completes.
            val compositeDisposable = CompositeDisposable()

            val availablePaymentMethodsDisposable = rnPaymentMethodsRepository.getTorraRelApplicablePaymentMethods(basketViewModel?.basketId!!).subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                /* onNext = */ {
                    PaymentSDK.startPayment(
                        activity,
                        it,
                        configuration,
                        callback = LaunchTorrarelPaymentCallback(this, this)
                    )
                },
                /* onError = */ {
                    Aoc2Log.e(TAG, "Fetching Torrarel Applicable Methods failed ${it.message}")
                    performBasketRefreshOnTorraRelFailure(it)
                    compositeDisposable.dispose()
                },
                /* onComplete = */ {
                    Aoc2Log.d(TAG, "Fetching Torrarel Applicable Methods Completed ")
                    compositeDisposable.dispose()
                }
            )
            compositeDisposable.add(availablePaymentMethodsDisposable)
        }
    }

    override fun onAnyClearPaymentInstrumentThenSyncBasket() {
    }

    // Replies with the view model's remote basket, not the basket the repository worked on.
    override fun onClearPaymentInstrumentThenSyncBasketSuccess() {
        bridgeHandler!!.invoke(gson.toJson(basketViewModel?.remoteBasket))
    }

    override fun onClearPaymentInstrumentThenSyncBasketError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onConfirmFitOrderSuccess(order: Order) {
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onConfirmFitOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    // Token, flag and id are cleared after any Fit outcome, the same as in the cancel Any
    // callback.
    override fun onConfirmFitOrderAny() {
        fitConfirmationToken = null
        shouldCancelFitPayment =  false
        currentFitOrderInstrumentId = null
    }

    override fun onCancelFitOrderSuccess(order: Order) {
        bridgeHandler!!.invoke(gson.toJson(order))
    }

    override fun onCancelFitOrderError(e: Throwable?) {
        invokeOmsAndOrderFailureRnError(e)
    }

    override fun onCancelFitOrderAny() {
        fitConfirmationToken = null
        shouldCancelFitPayment =  false
        currentFitOrderInstrumentId = null
    }

    private fun processBeginCheckoutFBSEvent() {
        fbaEventsMap.clear()
        fbaEventsMap =
            basketViewModel?.remoteBasket?.let { AnalyticsCheckOutInfoUtils.getBeginCheckoutFBSEventInfoMap(it) }!!
        fbaEvents.value = FBAEvents("begin_checkout", fbaEventsMap)
    }

    // On a successful patch the local basket is cleared and analytics run before the refresh is
    // requested, so they read the basket as it stood at payment. An unsuccessful patch goes to the
    // failure refresh with no error.
    override fun onConfirmTorrarelPatchSuccess(order: Order, orderIsSuccessful: Boolean) {
        this.order = order
        if (orderIsSuccessful) {
            val basketDao = databaseWrapper.basketDao
            BasketDaoUtils.clearDaoItems(basketDao)
            processFBAProductConfirmationEvent(order)
            processFBACartOrderedEvent()
            basketViewModel?.let {
                it.checkRefresh()
            }
            bridgeHandler!!.invoke(gson.toJson(order))
        } else {
            performBasketRefreshOnTorraRelFailure(null)
        }
    }

    override fun onConfirmTorrarelPatchError(e: Throwable) {
        performBasketRefreshOnTorraRelFailure(e)
    }

    // The user is replaced with the parsed response; the callback argument is not used.
    override fun onUpdateUserLoyaltyStatusSuccess(
        jsonString: String?,
        callBack: Callback?
    ) {
        userViewModel?.user = gson.fromJson(jsonString, User::class.java)
    }

    override fun onUpdateUserLoyaltyStatusAny() {
    }

    override fun onUpdateUserLoyaltyStatusError(e: Throwable?, bridgeHandlerCallback: Callback?) {
    }

    // Advances the gate for the ship-from-store reset whatever its outcome.
    override fun onAnyShipFromStoreDeliveryInformationCallback() {
        shipFromStoreShipmentHandled = true
        verifyClickAndCollectAndPaymentInstruments()
    }

    // The returned basket replaces the view model's remote basket.
    override fun onShipFromStoreDeliveryInformationCallbackSuccessful(remoteBasket: RemoteBasket) {
        basketViewModel?.updateRemoteBasket(remoteBasket)
    }

    // A failure is routed to the same gate step as the Any callback, so the screen is not held
    // back by it.
    override fun onShipFromStoreDeliveryInformationCallbackFailed(e: Throwable) {
        onAnyShipFromStoreDeliveryInformationCallback()
    }

}
