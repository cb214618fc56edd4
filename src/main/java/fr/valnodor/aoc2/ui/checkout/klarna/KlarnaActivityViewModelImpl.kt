package fr.valnodor.aoc2.ui.checkout.klarna

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentsSDKError
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl
import fr.valnodor.aoc2.utils.Aoc2Log

/**
 * View model of [KlarnaActivity]: the Klarna payment view runs the session of the order's client
 * token (the screen's params); the customer authorizes it with the button, which is enabled once
 * the form has loaded. An approved authorization gives [klarnaPaymentToken]; a refusal or an error
 * cancels the Klarna payment ([isKlarnaPaymentBeingCancelled]).
 */
class KlarnaActivityViewModelImpl(application: Application, coordinator: RNCheckoutCoordinatorImpl) :
    BaseWithToolbarActivityViewModelImpl<RNCheckoutCoordinatorImpl>(application, coordinator), KlarnaPaymentViewCallback {

    val isKlarnaPaymentBeingCancelled = MutableLiveData<Boolean>()
    val klarnaPaymentToken = MutableLiveData<String?>()
    val shouldEnableAuthorizationButton = MutableLiveData(false)

    fun onViewReady(klarnaPaymentView: KlarnaPaymentView, returnUrl: String, params: String?) {
        super.onViewReady(params)
        klarnaPaymentView.registerPaymentViewCallback(this)
        klarnaPaymentView.initialize(params.orEmpty(), returnUrl)
    }

    fun authorizePayment(klarnaPaymentView: KlarnaPaymentView) {
        shouldEnableAuthorizationButton.value = false
        klarnaPaymentView.authorize(true, null)
    }

    override fun onInitialized(view: KlarnaPaymentView) {
        view.load(null)
    }

    override fun onLoaded(view: KlarnaPaymentView) {
        shouldEnableAuthorizationButton.value = true
    }

    override fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizedRequired: Boolean?) {
        if (approved && authToken != null) {
            klarnaPaymentToken.value = authToken
        } else {
            isKlarnaPaymentBeingCancelled.value = true
        }
    }

    override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        Aoc2Log.e(TAG, "Klarna ${error.name}: ${error.message}")
        isKlarnaPaymentBeingCancelled.value = true
    }

    companion object {
        private const val TAG = "KlarnaActivityViewModelImpl"
    }
}
