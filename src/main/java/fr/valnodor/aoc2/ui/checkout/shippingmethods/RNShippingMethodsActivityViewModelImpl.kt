/*
 * Serves a React Native checkout screen where the user picks a shipping method. Bridge actions
 * arrive in performAction and are routed to the basket, shipping-method, ship-from-store and store
 * repositories, which report back through the callback interfaces this class implements. Each
 * reply is serialized with Gson and sent to the bridge handler saved by the latest performAction
 * call, so callbacks rely on an action having run first. basketId is assigned only in
 * onBasketSynchronized, so UPDATE_COUNTRY and SET_SHIPPING_METHOD do nothing until a basket
 * synchronization has been reported. Baskets offering ship-from-store take a separate path that
 * requests an eligible store and patches the basket before replying.
 */
package fr.valnodor.aoc2.ui.checkout.shippingmethods

import android.app.Application
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.RnError.Type.NATIVE
import fr.valnodor.aoc2.data.basket.BasketRepository
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.basket.remote.Shipment
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local.RNSelectedAddress
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.data.stores.StoresRepository
import fr.valnodor.aoc2.data.stores.remote.Store
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.checkout.shippingaddresses.BusinessServiceShipFromStoreRepository
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.ClickAndCollectUtils
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.ShipFromStoreHelper
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsCheckOutInfoUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsStepsInfoUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.CheckoutScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure
import android.text.TextUtils
import retrofit2.HttpException

/**
 * Implements seven repository callback interfaces, and passes itself to the repositories as the
 * receiver of their results.
 */
class RNShippingMethodsActivityViewModelImpl(
    application: Application?,
    coordinator: RNCheckoutCoordinatorImpl?,
    private val basketViewModelImpl: BasketViewModelImpl,
    private val rnShippingMethodsRepository: RNShippingMethodsRepository,
    private val businessServiceShipFromStoreRepository: BusinessServiceShipFromStoreRepository,
    private val storesRepository: StoresRepository,
    settingsConfigurationRepository: SettingsConfigurationRepository?,
    marketConfig: MarketConfig?,
    siteConfigurationRepository: SiteConfigurationRepository?

) : RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
    application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository
),
    StoresRepository.StoreClickAndCollectDetailsCallBack,
    RNShippingMethodsRepository.ShippingMethodsCallback,
    BusinessServiceShipFromStoreRepository.PatchBasketWithShipFromStoreDetailsCallback,
    RNShippingMethodsRepository.ShippingMethodsUpdateCountryCallback,
    BusinessServiceShipFromStoreRepository.BSShipFromStoreCallback,
    RNShippingMethodsRepository.ShipFromStoreDeliveryInformationCallback,
    BasketRepository.BasketRefreshCallBack {

    /**
     * Copied from the remote basket on synchronization; while null, country and method updates are
     * dropped without any bridge reply.
     */
    private var basketId: String? = null
    /**
     * Re-read from the user view model on every action; when null, the ship-from-store workflow
     * cannot start.
     */
    private var email: String? = null
    /**
     * Kept after SET_SHIPPING_METHOD so onGettingEligibleStoreFailed can tell whether the user
     * chose a ship-from-store method.
     */
    private var newSelectedShippingMethodId: String? = null
    /**
     * Only the first shipment of the basket is used; it is refreshed both here and on
     * synchronization.
     */
    private var shipment: Shipment? = null
    private var gson: Gson

    companion object {
        private val TAG = RNShippingMethodsActivityViewModelImpl::class.java.simpleName
    }


    init {
        Aoc2Log.d(
            TAG, "in RNMainShippingMethodsActivityViewModelImpl"
        )
        gson = Gson()
    }

    override fun getRNScreenName(): String {
        return "checkout.shippingMethods"
    }

    /**
     * Overwrites bridgeHandler on every call, so callbacks without their own handler reply to the
     * most recent action. Unknown action names are ignored.
     */
    override fun performAction(actionName: String, params: String, handler: Callback) {
        bridgeHandler = handler
        email = userViewModel?.userEmail
        if (actionName == RNActionNames.GET_SHIPPING_METHODS.actionName) {
            // No reply is sent here; the basket comes back through onBasketSynchronized.
            basketViewModelImpl.checkRefresh(this)
        } else if (actionName == RNActionNames.UPDATE_COUNTRY.actionName) {
            basketId?.let { basketId ->
                val shipMethodMapType = object : TypeToken<Map<String, String>>() {}.type
                // Params must be a JSON object of strings, such as {"country":"FR"}. If the
                // "country" key is missing, nothing is sent and the bridge gets no reply.
                val shipMethodParams: Map<String, String> = gson.fromJson(params, shipMethodMapType)
                shipMethodParams["country"]?.let {
                    // The handler is passed along so the update-country callbacks reply to it, not
                    // to the shared field.
                    rnShippingMethodsRepository.updateShippingMethodCountry(
                        this, basketId, it, handler
                    )
                }
            }
        } else if (actionName == RNActionNames.SET_SHIPPING_METHOD.actionName) {
            basketId?.let { basketId ->
                val shipMethodMapType = object : TypeToken<Map<String, String>>() {}.type
                val shipMethodParams: Map<String, String> = gson.fromJson(params, shipMethodMapType)

                newSelectedShippingMethodId = shipMethodParams["id"]
                shipment = basketViewModelImpl.remoteBasket?.shipments?.get(0)

                // If the basket has no applicable-methods list, the selection is dropped.
                basketViewModelImpl.remoteBasket?.applicableShippingMethods?.let { shipMethods ->

                    if (ShipFromStoreHelper.containsShipFromStoreMethod(shipMethods) && shipment?.shipping_address != null) {
                        // Taken only when a ship-from-store method is offered and the first
                        // shipment already has an address; otherwise the chosen id is set
                        // directly.
                        handleShipFromStore(basketId)
                    } else {
                        newSelectedShippingMethodId?.let {
                            rnShippingMethodsRepository.setShippingMethods(this, basketId, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses among three requests from the method currently on the shipment and the newly
     * selected id. If the current method suits the workflow, it either runs the eligible-store
     * workflow or resets delivery information and sets the method. Otherwise it resets the
     * shipment and sets the ship-from-store method.
     */
    private fun handleShipFromStore(basketId: String) {

        // This is the method already set on the shipment, not the new selection; it decides which
        // branch runs.
        val shipFromStoreMethodId = shipment?.shipping_method?.id
        newSelectedShippingMethodId?.let { selectedMethodId ->

            shipment?.let {
                // Without a country code the method ends without replying to the bridge.
                if (shipment?.shipping_address?.country_code?.value != null) {
                    val countrycode = shipment?.shipping_address?.country_code?.value
                    if (ShipFromStoreHelper.isValidShipmentMethodForShipFromStoreWorkflow(
                            shipFromStoreMethodId
                        )
                    ) {
                        if (ShipFromStoreHelper.shouldRunShipFromStoreWorkflow(
                                RNSelectedAddress(shipment?.shipping_address),
                                newSelectedShippingMethodId, email
                            )
                        ) {

                            runShipFromStoreWorkflow(newSelectedShippingMethodId)
                        } else {
                            // Passes this as the callback; results come back through the
                            // ship-from-store delivery-information handlers below.
                            rnShippingMethodsRepository.resetShipFromStoreDeliveryInformationAndSetShippingMethod(
                                this, basketId, selectedMethodId, countrycode!!
                            )
                        }
                    } else {
                        // Requires a non-null email; without one the bridge gets an error reply.
                        val userEmail = email
                        if (userEmail != null) {
                            rnShippingMethodsRepository.resetShipmentAndSetShipFromStoreMethod(
                                this, basketId, countrycode!!, bridgeHandler, selectedMethodId, userEmail
                            )
                        } else {
                            bridgeHandler.invoke(formRecoveryError().toJson())
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both basketId and email; if either is missing, no request is made and no reply is
     * sent. The request body combines the delivery type of the applicable methods, the first
     * shipment's address, the email and the basket's product ids. Items without a product id are
     * skipped, and with no items the list is empty.
     */
    private fun runShipFromStoreWorkflow(shipFromStoreMethodId: String?) {
        basketId?.let { basketId ->
            email?.let { userEmail ->
                val bridgeHandlerCallback = bridgeHandler
                businessServiceShipFromStoreRepository.getEligibleStoreAndPatchBasket(
                    this, this, bridgeHandlerCallback, basketId, ShipFromStoreHelper.createEligibleStoreRequestBody(
                        ShipFromStoreHelper.getCDeliveryType(basketViewModelImpl.remoteBasket?.applicableShippingMethods),
                        RNSelectedAddress(shipment?.shipping_address), userEmail,
                        basketViewModel?.remoteBasket?.productItems?.mapNotNull { it.productId } ?: emptyList()
                    ), shipFromStoreMethodId
                )
            }
        }
    }

    /**
     * Only the internal-browser route is handled, and the callback is never invoked.
     */
    override fun push(routeName: String, params: String, callback: Callback) {
        if (routeName == RNActionNames.INTERNAL_BROWSER.actionName) {
            coordinator?.openInternalBrowserWithParams(params)
        }
    }

    /**
     * Screen tracking uses fixed tree-structure labels for the delivery step.
     */
    override fun onViewReady(dataJson: String?) {
        setRNViewBundle()
        trackFbaTreeStructureInfo(CheckoutScreenData(TreeStructure.Checkout, "card steps nav", "cart steps delivery mode", "delivery"))
    }

    /**
     * Replies to GET_SHIPPING_METHODS in one of three ways. Baskets without ship-from-store get
     * the remote basket as is. Ship-from-store baskets with an address valid for it run the
     * workflow. All others get the helper's reset copy of the basket.
     */
    override fun onBasketSynchronized(localBasket: LocalBasket) {
        basketId = basketViewModelImpl.remoteBasket.basketId
        shipment = basketViewModel?.remoteBasket?.shipments?.get(0)

        if (ShipFromStoreHelper.containsShipFromStoreMethod(basketViewModelImpl.remoteBasket?.applicableShippingMethods)) {
            if (ShipFromStoreHelper.isValidOrderAddressForSFS(RNSelectedAddress(shipment?.shipping_address))) {
                // onGettingEligibleStoreFailed uses the newSelectedShippingMethodId field, not
                // this null argument, to decide between an error and a reset basket.
                runShipFromStoreWorkflow(null)
            } else {
                bridgeHandler.invoke(gson.toJson(ShipFromStoreHelper.resetLocalBasketForShipFromStore(basketViewModelImpl.remoteBasket!!)))
            }
        } else {
            bridgeHandler.invoke(gson.toJson(basketViewModelImpl.remoteBasket))
        }
    }

    override fun pop() {
        coordinator?.onShippingMethodsEnded(this)
    }

    override fun onBasketAny() {
    }

    /**
     * Basket errors are only shown as a toast; the pending bridge call gets no reply.
     */
    override fun onBasketError(fault: HttpErrorFault) {
        showToast(fault.toString())
    }

    override fun onBasketError(errorMessage: String) {
        showToast(errorMessage)
    }

    /**
     * These no-op hooks are also reached through onAnyShipFromStoreDeliveryInformationCallback.
     */
    override fun onAnySettingShipmentMethods() {}

    override fun onAnyShipmentMethodsUpdateCountry() {}


    /**
     * Stores the new basket and then replies in one of three ways. If the first shipment names a
     * click-and-collect store, the reply waits for the store lookup. If it names none, the basket
     * is sent at once and delivery_step_validated is tracked. With no shipments, the basket is
     * sent without that event.
     */
    override fun onSettingShipmentMethodsSuccessful(remoteBasket: RemoteBasket) {
        basketViewModelImpl.updateRemoteBasket(remoteBasket)

        basketViewModel?.remoteBasket?.shipments?.getOrNull(0)?.let {
            ClickAndCollectUtils.getClickAndCollectStoreId(it)?.let {
                storesRepository.getClickAndCollectStoreById(
                    this, it, getCurrentBasketVariantsIdsString()
                )
            } ?: run {
                bridgeHandler.invoke(gson.toJson(remoteBasket))
                remoteBasket?.let { processFBADeliveryStepValidatedEvent(it) }
            }
        } ?: run {
            bridgeHandler.invoke(gson.toJson(remoteBasket))

        }
        // Runs in every case, including when the reply waits for the store lookup, and reads the
        // basket stored at the start of this method.
        processCheckOutProgressFBSEvent()
    }

    /**
     * Clears the shared event map, replaces it with the delivery-step data, and publishes it as a
     * named event.
     */
    private fun processFBADeliveryStepValidatedEvent(remoteBasket: RemoteBasket) {
        fbaEventsMap.clear()
        fbaEventsMap =
            AnalyticsStepsInfoUtils.getFbaDeliveryStepValidatedInfoMap(remoteBasket) as MutableMap<String, Any>
        fbaEvents.value = FBAEvents(
            "delivery_step_validated", fbaEventsMap
        )
    }

    override fun onSettingShipmentMethodsFailed(throwable: Throwable) {
        Aoc2Log.e(TAG, throwable.toString())
        if (throwable is HttpException) {
            // This is the default wording. Only an InvalidShippingAddressException replaces it
            // with the server's status message. Non-HTTP throwables are reported as code 500
            // with the configured "form-recovery-error" wording.
            var cartDeliveryModeTechnicalErrorMessage: String? = settingsConfigurationRepository.getWordingConfigValue(
                "cart-deliveryMode-technicalErrorMessage"
            )

            // An invalid shipping address shows the server's own message
            application?.applicationContext?.let { context ->
                HttpErrorFault.getHttpErrorFault(throwable, context)?.fault?.arguments?.let { arguments ->
                    if (arguments.statusCode == "InvalidShippingAddressException") {
                        cartDeliveryModeTechnicalErrorMessage = arguments.statusMessage
                    }
                }
            }

            // The HTTP status becomes the error code; for example, a 400 with
            // InvalidShippingAddressException yields RnError(400, server message).
            throwable.code().let {
                RnError(it, cartDeliveryModeTechnicalErrorMessage, NATIVE)
            }.apply {
                bridgeHandler.invoke(toJson())
            }
        } else {
            bridgeHandler.invoke(formRecoveryError().toJson())
        }
    }

    override fun onStoreClickAndCollectDetailsAny() {


    }

    /**
     * Sets the delivery-conflict flag to true when the store reports no inventory. Otherwise the
     * flag is true only if the helper finds local basket items the store cannot supply. The basket
     * is sent to the bridge in either case.
     */
    override fun onStoreClickAndCollectDetailsSuccess(store: Store) {
        val storeInventoryMap: Map<String, Int>? = store.cStoreAvailableInventory
        basketViewModel?.setBasketClickAndCollectDeliveryConflict(
            if (CollectionUtils.isEmpty(storeInventoryMap)) {
                true
            } else if (CollectionUtils.isNotEmpty(storeInventoryMap)) {
                val unAvailableProductsCartList = basketViewModel?.localBasket?.localBasketItems?.let { items ->
                    storeInventoryMap?.let { ClickAndCollectUtils.getStoreUnavailableProductsDataList(it, items) }
                }
                CollectionUtils.isNotEmpty(unAvailableProductsCartList)
            } else {
                false
            })
        bridgeHandler.invoke(
            gson.toJson(basketViewModelImpl.remoteBasket)
        )
    }

    /**
     * A failed store lookup only shows a toast, so the pending SET_SHIPPING_METHOD call gets no
     * reply.
     */
    override fun onStoreClickAndCollectDetailsFail(message: String?) {
        message?.let { showToast(it) }
    }

    /** The reply to a failure that is not an HTTP error: a 500 with the configured wording. */
    private fun formRecoveryError() =
        RnError(500, settingsConfigurationRepository?.getWordingConfigValue("form-recovery-error"), NATIVE)

    /**
     * Joins variant ids with commas, so ["a","b"] becomes "a,b"; returns null when the list is
     * absent.
     */
    private fun getCurrentBasketVariantsIdsString(): String? {
        return basketViewModel?.remoteBasketVariantIdsList?.let {
            TextUtils.join(",", it)
        }
    }

    /**
     * Replaces the shared event map with checkout-progress data for step 1, then publishes it.
     */
    private fun processCheckOutProgressFBSEvent() {
        fbaEventsMap.clear()
        fbaEventsMap = AnalyticsCheckOutInfoUtils.getCheckoutProgressFBSEventInfoMap(
            basketViewModelImpl.remoteBasket!!, 1
        )
        fbaEvents.value = FBAEvents(
            "checkout_progress", fbaEventsMap
        )
    }

    /**
     * Replies to the handler carried through the repository, not to the bridgeHandler field.
     */
    override fun onShipmentMethodsUpdateCountrySuccessful(remoteBasket: RemoteBasket, reactBridgeHandler: Callback?) {
        basketViewModelImpl.updateRemoteBasket(remoteBasket)
        reactBridgeHandler?.invoke(gson.toJson(remoteBasket))
    }

    /**
     * Unlike onSettingShipmentMethodsFailed, the HTTP wording here comes from a string resource,
     * not from configuration or the server.
     */
    override fun onShipmentMethodsUpdateCountryFailed(e: Throwable, reactBridgeHandler: Callback?) {
        Aoc2Log.e(TAG, e.toString())
        val error = if (e is HttpException) {
            RnError(
                e.code(), application?.resources?.getString(
                    R.string.cart_deliveryMode_technicalErrorMessage
                ), NATIVE
            )
        } else {
            formRecoveryError()
        }
        reactBridgeHandler?.invoke(error.toJson())
    }

    /**
     * If the selected id is a ship-from-store method, the helper's error goes to the bridge.
     * Otherwise the reset basket is sent, so the screen still receives a basket.
     */
    override fun onGettingEligibleStoreFailed(throwable: Throwable, bridgeHandlerCallback: Callback) {
        if (ShipFromStoreHelper.isShipFromStoreMethod(newSelectedShippingMethodId)) {
            Aoc2Log.e(TAG, throwable.toString())

            bridgeHandlerCallback.invoke(
                ShipFromStoreHelper.buildRNError(throwable, settingsConfigurationRepository).toJson()
            )
        } else {
            bridgeHandlerCallback.invoke(gson.toJson(ShipFromStoreHelper.resetLocalBasketForShipFromStore(basketViewModelImpl.remoteBasket!!)))
        }
    }

    override fun onPatchBasketWithShipFromStoreDetailsSuccessful(
        bridgeHandlerCallback: Callback, remoteBasket: RemoteBasket
    ) {
        basketViewModel?.updateRemoteBasket(remoteBasket)
        bridgeHandlerCallback.invoke(gson.toJson(remoteBasket))
    }

    /**
     * For HTTP errors the message is the response's status message from Retrofit; other throwables
     * get the configured recovery wording.
     */
    override fun onPatchBasketWithShipFromStoreDetailsFailed(throwable: Throwable, bridgeHandlerCallback: Callback) {
        Aoc2Log.e(TAG, throwable.toString())


        bridgeHandlerCallback.invoke((if (throwable is HttpException) RnError(
            throwable.code(), throwable.message(), NATIVE
        ) else formRecoveryError()).toJson()
        )
    }

    override fun onAnyShipFromStoreDeliveryInformationCallback() {
        onAnySettingShipmentMethods()
    }

    /**
     * Delivery-information results reuse the set-method handlers, so both paths store, reply and
     * track the same way.
     */
    override fun onShipFromStoreDeliveryInformationCallbackSuccessful(remoteBasket: RemoteBasket) {
        remoteBasket?.let { onSettingShipmentMethodsSuccessful(remoteBasket) }
    }

    override fun onShipFromStoreDeliveryInformationCallbackFailed(e: Throwable) {
        e?.let { onSettingShipmentMethodsFailed(it) }
    }
}
