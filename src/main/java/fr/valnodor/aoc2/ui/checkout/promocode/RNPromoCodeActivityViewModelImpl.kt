/*
 * Handles the actions sent by the React Native promo code screen and answers each one through
 * bridgeHandler with JSON. Adding or deleting a code goes through RNPaymentMethodsRepository, and
 * this class receives the outcome as the repository's callback. Successes reply with the updated
 * basket, and failures reply with an RnError built by handleError. Unknown actions go to the base
 * class, and pop hands control back to the coordinator.
 */
package fr.valnodor.aoc2.ui.checkout.promocode

import android.app.Application

import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.valnodor.aoc2.data.RnError
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames
import fr.valnodor.aoc2.servicecalls.MarketConfig
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.paymentmethods.RNPaymentMethodsRepository
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.CollectionUtils
import fr.valnodor.aoc2.utils.PaymentUtils

import retrofit2.HttpException

/**
 * Implements both promotion code callbacks itself, so it passes this as the listener for every
 * repository call it makes.
 */
class RNPromoCodeActivityViewModelImpl(
    application: Application?,
    coordinator: RNPromoCodeCoordinatorImpl,
    settingsConfigurationRepository: SettingsConfigurationRepository?,
    marketConfig: MarketConfig?,
    siteConfigurationRepository: SiteConfigurationRepository?,
    private val rnPaymentMethodsRepository: RNPaymentMethodsRepository
) :
    RNBaseActivityViewModelImpl<RNPromoCodeCoordinatorImpl>(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository),
    RNPaymentMethodsRepository.AddPromotionCodeCallBack, RNPaymentMethodsRepository.DeletePromotionCodeCallBack {

    private val gson = Gson()
    private val TAG = RNPromoCodeActivityViewModelImpl::class.java.simpleName

    /**
     * The callback is stored first so that the later repository callbacks, which carry no callback
     * argument, can still reply to this same bridge request.
     */
    override fun performAction(actionName: String?, params: String?, callback: Callback?) {
        this.bridgeHandler = callback
        // Read once per action from the shared basket view model, and null when no remote basket
        // is loaded.
        val basketId = basketViewModel?.remoteBasket?.basketId
        if (actionName == RNActionNames.SET_CODE_PROMO.actionName) {
            // params is read as a flat string map. The repository takes a non-null code, so a
            // missing "code" key throws here.
            val paramsMap: Map<String, String> = gson.fromJson(params, object : TypeToken<Map<String, String>>() {}.type)
            val code = paramsMap["code"]
            // With no basket id, no request is made and this method sends no reply.
            if (basketId != null) {
                // Sends the code together with the ids of every payment instrument on the order,
                // so applying the code also clears those instruments.
                rnPaymentMethodsRepository.applyPromoCodeToCheckoutThenClearAllPaymentInstruments(
                    this, basketId,
                    PaymentUtils.getAllPaymentInstrumentsIds(basketViewModel?.orderPaymentInstruments)!!,
                    code!!
                )
            }
        } else if (actionName == RNActionNames.DELETE_CODE_PROMO.actionName) {
            val paramsMap: Map<String, String> = gson.fromJson(params, object : TypeToken<Map<String, String>>() {}.type)
            val id = paramsMap["id"]
            val couponItems = basketViewModel?.remoteBasket?.coupon_items
            // A request is made only when the basket has coupon items and an id was given.
            // Otherwise the current basket is echoed back unchanged, for example when there are no
            // coupons at all.
            if (CollectionUtils.isNotEmpty(couponItems) && id != null) {
                if (basketId != null) {
                    rnPaymentMethodsRepository.deletePromotionCodeFromCheckout(this, basketId, id)
                }
            } else {
                bridgeHandler(gson.toJson(basketViewModel?.remoteBasket))
            }
        } else {
            // Actions other than the two promo code actions are left to the base class with the
            // original callback.
            super.performAction(actionName, params, callback)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        setRNViewBundle()
    }

    override fun getRNScreenName(): String {
        return "checkout.promoCode"
    }

    /**
     * Leaving the screen is delegated to the coordinator rather than handled by the activity.
     */
    override fun pop() {
        coordinator.onPromoCodeEnded(this)
    }

    /**
     * The returned basket goes through restoreBasketLastRecordedApplicableShippingMethods before
     * it is serialized. If basketViewModel is null, the reply is the JSON for null.
     */
    override fun onAddPromotionCodeSuccess(remoteBasket: RemoteBasket) {
        bridgeHandler(
            gson.toJson(
                basketViewModel?.restoreBasketLastRecordedApplicableShippingMethods(
                    remoteBasket
                )
            )
        )
    }

    override fun onAddPromotionCodeFailed(e: Throwable?) {
        handleError(e)
    }

    override fun onAddPromotionCodeAny() {
    }

    /**
     * The stored basket is updated before the reply, so later actions read the basket without the
     * deleted code.
     */
    override fun onDeletePromotionCodeSuccess(remoteBasket: RemoteBasket?) {
        basketViewModel?.updateRemoteBasket(remoteBasket)
        bridgeHandler(gson.toJson(remoteBasket))
    }

    override fun onDeletePromotionCodeFailed(e: Throwable?) {
        Aoc2Log.e(TAG, e.toString())
        handleError(e)
    }

    override fun onDeletePromotionCodeAny() {
    }

    /**
     * For HTTP failures, the status code and message come from the fault arguments in the error
     * body, and either can be null. For any other throwable, the reply uses code 500 and the
     * configured "form-recovery-error" wording. Both cases use type INTERNAL.
     */
    private fun handleError(e: Throwable?) {
        Aoc2Log.e(TAG, e.toString())
        val rnError: RnError
        if (e is HttpException) {
            val httpErrorFault = ErrorBodyReader.getErrorFault(e)
            rnError = RnError(
                httpErrorFault.fault?.arguments?.statusCode,
                if (httpErrorFault.fault?.arguments != null) httpErrorFault.fault?.arguments?.statusMessage else null,
                RnError.Type.INTERNAL
            )
        } else {
            rnError = RnError(
                ERROR_CODE_500,
                settingsConfigurationRepository?.getWordingConfigValue("form-recovery-error"),
                RnError.Type
                    .INTERNAL
            )
        }
        bridgeHandler(rnError.toJson())
    }

    companion object {
        private const val ERROR_CODE_500 = 500
    }
}
