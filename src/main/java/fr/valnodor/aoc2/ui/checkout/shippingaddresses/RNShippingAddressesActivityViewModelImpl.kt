/*
 * Drives the React Native shipping-address step of checkout. It loads the customer's saved
 * addresses for display, handles the delete and set-shipping-address actions sent from the JS
 * side, and answers each action through the bridge Callback. Setting an address follows one of two
 * paths. Ship-from-store baskets first go through the ship-from-store repository to patch in an
 * eligible store, and only its success callback sets the address. Other baskets call the
 * shipping-addresses repository directly. The repositories report back through the callback
 * interfaces this class implements, and selectedAddressId carries the chosen address from
 * performAction to the patch-success callback.
 */
package fr.valnodor.aoc2.ui.checkout.shippingaddresses

import android.app.Application
import android.content.Context

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.accountsettings.RNAccountSettingsRepository
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddress
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.RNUserAddressId
import fr.valnodor.aoc2.data.accountsettings.addressesettings.remote.UserAddresses
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.network.checkout.shippingaddresses.local.RNSelectedAddress
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.ui.store.main.FromScreen
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.ShipFromStoreHelper
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsCheckOutInfoUtils
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsStepsInfoUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.CheckoutScreenData
import fr.valnodor.aoc2.utils.tracking.treestructure.TreeStructure

import retrofit2.HttpException

class RNShippingAddressesActivityViewModelImpl(
    application: Application?,
    coordinator: RNCheckoutCoordinatorImpl?,
    private val rnAccountSettingsRepository: RNAccountSettingsRepository,
    private val rnShippingAddressesRepositoryImpl: RNShippingAddressesRepositoryImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository?,
    private val businessServiceShipFromStoreRepository: BusinessServiceShipFromStoreRepository,
    marketConfig: MarketConfig?,
    siteConfigurationRepository: SiteConfigurationRepository?
) :
    RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl>(
        application,
        coordinator,
        marketConfig,
        settingsConfigurationRepository,
        siteConfigurationRepository
    ),
    RNAccountSettingsRepository.FetchUserAddressesCallBack,
    RNAccountSettingsRepository.DeleteUserAddressCallBack,
    RNShippingAddressesRepositoryImpl.ShippingAddressesCallback,
    BusinessServiceShipFromStoreRepository.PatchBasketWithShipFromStoreDetailsCallback,
    BusinessServiceShipFromStoreRepository.BSShipFromStoreCallback {
    init {
        Aoc2Log.d(TAG, "in RNMainShippingAddressesActivityViewModelImpl")
    }

    private val gson = Gson()
    /**
     * Filled from the "addressId" key of the set-shipping-address params and read again by the
     * patch-success callback; stays null when the params lack that key.
     */
    private var selectedAddressId: String? = null
    /**
     * Raised when the address form is pushed and lowered by the next onResume, so only that resume
     * triggers a refetch.
     */
    private var addressFormOpened = false

    override fun push(routeName: String, params: String, callback: Callback) {
        // Only the address-form route is handled here; every other route goes to the base class.
        when (routeName) {
            "account.settings.addressForm" -> {
                addressFormOpened = true
                coordinator?.onAddressFormClicked(
                    params,
                    FromScreen.FROM_SHIPPING
                )
            }
            else -> super.push(routeName, params, callback)
        }
    }

    override fun performAction(
        actionName: String,
        params: String,
        handler: Callback
    ) {
        // Stored so that the ship-from-store request and the null-basket failure reply to this
        // same callback.
        bridgeHandler = handler
        when (actionName) {
            RNActionNames.DELETE_ADDRESS.actionName -> {
                val customerId = aoc2SharedPreferences.customerId
                // With no customer id, the failure handler replies with a 500 error straight away
                // and the wait overlay is never shown.
                customerId?.let {
                    showWaitBlack(true)
                    val rnUserAddressId = gson.fromJson(params, RNUserAddressId::class.java)
                    val addressId = rnUserAddressId.addressId
                    rnAccountSettingsRepository.deleteUserAddress(
                        this,
                        it,
                        addressId,
                        handler
                    )
                } ?: onDeleteUserAddressFailed(Throwable("Null Customer ID"), handler)
            }

            RNActionNames.SET_SHIPPING_ADDRESS.actionName -> {
                // The elvis runs whenever this block yields null, not only when there is no
                // basket; each of those cases replies with a 500 error and the form-recovery
                // wording.
                basketViewModel?.remoteBasket?.let { remoteBasket ->
                    val tmpCGtmShippingMethodName =
                        remoteBasket.shipments?.get(0)?.shipping_method?.cGtmShippingMethodName
                    val fbaTreeStructureInfo =
                        CheckoutScreenData(
                            TreeStructure.Checkout,
                            "card steps nav",
                            "cart steps $tmpCGtmShippingMethodName",
                            "delivery address"
                        )
                    trackFbaTreeStructureInfo(fbaTreeStructureInfo)

                    // The params are parsed twice: as a string map to pick out addressId, and as
                    // RNSelectedAddress for the ship-from-store check and request body.
                    val empMapType = object : TypeToken<Map<String, String>>() {}.type
                    val mapParams: Map<String, String> =
                        gson.fromJson(params, empMapType)
                    val rnSelectedAddress = gson.fromJson(params, RNSelectedAddress::class.java)

                    val shippingMethod = remoteBasket.shipments?.get(0)?.shipping_method

                    selectedAddressId = mapParams["addressId"]

                    // A null basketId, or a null addressId on the direct path, makes this
                    // expression null, which sends control to the elvis failure at the end of the
                    // block.
                    remoteBasket.basketId?.let { basketId ->
                        when {
                            // Ship-from-store baskets get an eligible store patched in before the address is set
                            shippingMethod?.id?.let { shippingMethodId ->
                                ShipFromStoreHelper.shouldRunShipFromStoreWorkflow(
                                    rnSelectedAddress,
                                    shippingMethodId,
                                    userViewModel?.userEmail
                                )
                            } == true -> {
                                val deliveryType =
                                    ShipFromStoreHelper.getCDeliveryType(remoteBasket.applicableShippingMethods)
                                val userEmail = userViewModel?.userEmail!!
                                // Product items without a productId are dropped, and a basket with
                                // no items sends an empty list.
                                val eligibleStoreRequestBody = ShipFromStoreHelper.createEligibleStoreRequestBody(
                                    deliveryType,
                                    rnSelectedAddress,
                                    userEmail,
                                    remoteBasket.productItems?.mapNotNull { it.productId } ?: emptyList()
                                )

                                // This class is passed once for each callback interface; the flow
                                // continues in onPatchBasketWithShipFromStoreDetailsSuccessful or
                                // in one of the failure callbacks below.
                                businessServiceShipFromStoreRepository.getEligibleStoreAndPatchBasket(
                                    this,
                                    this,
                                    bridgeHandler,
                                    basketId,
                                    eligibleStoreRequestBody,
                                    null
                                )
                            }

                            else -> selectedAddressId?.let { addressId ->
                                rnShippingAddressesRepositoryImpl.setShippingAddresses(
                                    this,
                                    basketId, addressId, handler
                                )
                            }
                        }
                    }
                } ?: onSettingShipmentAddressFailed(null, bridgeHandler)
            }
        }
    }

    override fun pop() {
        coordinator?.onShippingAddressesEnded(this)
    }

    companion object {
        private const val TAG = "RNShippingAddressesActivityViewModelImpl"
    }

    /**
     * Starts empty and is replaced only when a fetch returns non-null data, so a failed fetch
     * leaves the previous list in place.
     */
    private var userAddressesJson: List<RNUserAddress> = ArrayList()

    /**
     * Also called from onResume after the address form closes. With no customer id, this only
     * shows the fetch-failure toast.
     */
    override fun onViewReady(dataJson: String?) {
        val customerId = aoc2SharedPreferences.customerId
        customerId?.let {
            showWaitBlack(true)
            rnAccountSettingsRepository.fetchUserAddresses(
                this,
                it,
                0,
                200,
                null
            )
        } ?: onFetchingUserAddressesFailed(Throwable("Null Customer ID"), null)
    }

    override fun onResume() {
        // Back from the address form: the list is fetched again, with the address saved there.
        if (addressFormOpened) {
            addressFormOpened = false
            onViewReady(null as String?)
        }
    }

    /**
     * Gives the cached list to the RN screen under the "addresses" key.
     */
    override fun getRNData(): Any {
        val rnUserAddressesMap: MutableMap<String, Any?> = HashMap()
        rnUserAddressesMap["addresses"] = userAddressesJson
        return rnUserAddressesMap
    }

    override fun getRNScreenName(): String {
        return "checkout.shippingAddress.addresses"
    }

    override fun onFetchingUserAddressesAny() {
        showWaitBlack(false)
    }

    override fun onFetchingUserAddressesSuccessful(
        userAddresses: UserAddresses,
        bridgeHandlerCallback: Callback?
    ) {
        // Null data keeps the previous list, but the view bundle is still rebuilt.
        userAddresses.data?.let {
            this.userAddressesJson = it
        }
        setRNViewBundle()
        showWaitBlack(false)
    }

    override fun onFetchingUserAddressesFailed(e: Throwable, bridgeHandlerCallback: Callback?) {
        Aoc2Log.e(TAG, e.message)
        showToast("Failed Fetching User Addresses")
    }

    override fun onDeleteUserAddressAny() {
        showWaitBlack(false)
    }

    override fun onDeleteUserAddressSuccess(bridgeHandlerCallback: Callback) {
        // An empty string tells the JS side that the delete succeeded.
        bridgeHandlerCallback.invoke("")
    }

    override fun onDeleteUserAddressFailed(e: Throwable, bridgeHandlerCallback: Callback) {
        Aoc2Log.e(TAG, e.message)
        showToast("Failed Deleting User Address")
        // The reply is always code 500 with the form-recovery wording, whatever the cause.
        bridgeHandlerCallback.invoke(
            RnError(
                500,
                settingsConfigurationRepository.getWordingConfigValue("form-recovery-error"),
                RnError.Type.NATIVE
            ).toJson()
        )
    }

    override fun onSettingShipmentAddressSuccessful(bridgeHandlerCallback: Callback) {
        // Replies with the whole stored basket as JSON, then posts the address-step event followed
        // by the checkout-progress event.
        bridgeHandlerCallback.invoke(gson.toJson(basketViewModel?.remoteBasket))
        processFBAAddressStepValidatedEvent()
        processCheckOutProgressFBSEvent()
    }

    private fun processFBAAddressStepValidatedEvent() {
        // The shared fbaEventsMap is cleared before it is replaced, so with no basket the event is
        // posted with an empty map.
        fbaEventsMap.clear()
        basketViewModel?.remoteBasket?.let {
            fbaEventsMap = AnalyticsStepsInfoUtils.getFbaAddressStepValidatedInfoMap(it) as MutableMap<String, Any>
        }
        fbaEvents.value = FBAEvents("address_step_validated", fbaEventsMap)
    }

    override fun onSettingShipmentAddressAny() {
    }

    /**
     * e is null when the call comes from performAction's elvis branch, and that case falls to the
     * 500 error below.
     */
    override fun onSettingShipmentAddressFailed(e: Throwable?, bridgeHandlerCallback: Callback?) {
        Aoc2Log.e(TAG, "Failed Setting Shipment Address")
        var errorMessage = settingsConfigurationRepository?.getWordingConfigValue("form-recovery-error")
        val error: RnError
        // The HTTP status code is kept. Example: a 400 whose fault arguments carry statusCode
        // "InvalidPostalCodeException" becomes RnError(400, postal-code wording). A 400 with other
        // arguments uses the raw error string. A 400 without arguments keeps the form-recovery
        // wording.
        when (e) {
            is HttpException -> {
                val httpErrorFault =
                    HttpErrorFault.getHttpErrorFault(e, application as Context)
                httpErrorFault?.fault?.arguments?.let {
                    errorMessage = if ("InvalidPostalCodeException" == it.statusCode) {
                        settingsConfigurationRepository.getWordingConfigValue(
                            "postal-code-error-eligibility"
                        )
                    } else {
                        httpErrorFault.getRawErrorString(httpErrorFault)
                    }
                }
                error = RnError(e.code(), errorMessage, RnError.Type.NATIVE)
            }
            else -> error = RnError(500, errorMessage, RnError.Type.NATIVE)
        }
        bridgeHandlerCallback?.invoke(error.toJson())
    }

    private fun processCheckOutProgressFBSEvent() {
        fbaEventsMap.clear()
        basketViewModel?.remoteBasket?.let {
            fbaEventsMap = AnalyticsCheckOutInfoUtils.getCheckoutProgressFBSEventInfoMap(it, 2)
        }
        fbaEvents.value = FBAEvents("checkout_progress", fbaEventsMap)
    }

    override fun onPatchBasketWithShipFromStoreDetailsSuccessful(
        bridgeHandlerCallback: Callback,
        remoteBasket: RemoteBasket
    ) {
        // The stored basket is updated before the address call, so the success reply serializes
        // the patched basket.
        basketViewModel?.updateRemoteBasket(remoteBasket)
        // Uses selectedAddressId saved by performAction. If it or the basketId is null, nothing is
        // sent and the bridge callback gets no reply.
        remoteBasket.basketId?.let {
            selectedAddressId?.let { addressId ->
                rnShippingAddressesRepositoryImpl.setShippingAddresses(
                    this,
                    it, addressId, bridgeHandlerCallback
                )
            }
        }
    }

    override fun onPatchBasketWithShipFromStoreDetailsFailed(
        throwable: Throwable,
        bridgeHandlerCallback: Callback
    ) {
        Aoc2Log.e(TAG, throwable.toString())
        // HTTP failures pass on their status code and HTTP status message; anything else becomes
        // 500 with the form-recovery wording.
        val rnError = when (throwable) {
            is HttpException ->
                RnError(
                    throwable.code(),
                    throwable.message(),
                    RnError.Type.NATIVE
                )
            else -> RnError(
                500,
                settingsConfigurationRepository.getWordingConfigValue("form-recovery-error"),
                RnError.Type.NATIVE
            )
        }.toJson()
        bridgeHandlerCallback.invoke(rnError)
    }

    override fun onGettingEligibleStoreFailed(
        throwable: Throwable,
        bridgeHandlerCallback: Callback
    ) {
        Aoc2Log.e(TAG, throwable.toString())
        // Mapping this error is left to ShipFromStoreHelper.buildRNError, unlike the other failure
        // handlers here.
        bridgeHandlerCallback.invoke(ShipFromStoreHelper.buildRNError(throwable,
            settingsConfigurationRepository).toJson())
    }
}
