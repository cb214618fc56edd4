/*
 * Routes the Torrarel payment SDK's start-payment callbacks into the checkout view model. Request
 * data starts the view model's pre-payment sequence, whose result is observed on the Android main
 * thread by an OperationRequestDataObserver that gets both constructor arguments. A dismiss sends
 * an empty JSON object back through the bridge handler, and a failure starts a basket refresh with
 * no throwable.
 */
package fr.valnodor.aoc2.ui.checkout.main

import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKResponse

import fr.valnodor.aoc2.utils.Aoc2Log

import io.reactivex.android.schedulers.AndroidSchedulers

class LaunchTorrarelPaymentCallback(
    private val viewModel: RNMainCheckoutActivityViewModelImpl,
    private val torrarelPatchSequenceCallback: RNMainCheckoutActivityViewModelImpl
) : TorrarelStartPaymentCallback {
    override fun onOperationRequestData(response: SDKResponse) {
        Aoc2Log.d(RNMainCheckoutActivityViewModelImpl.TAG, "Fetching Torrarel onOperationRequestData ")
        viewModel.performTorraRelPrePaymentSequence(response)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OperationRequestDataObserver(viewModel, torrarelPatchSequenceCallback))
    }

    override fun onDismiss() {
        Aoc2Log.d(RNMainCheckoutActivityViewModelImpl.TAG, "Fetching Torrarel onDismiss ")
        viewModel.bridgeHandler.invoke("{}")
    }

    override fun onOperationFail(response: SDKResponse, status: String) {
        Aoc2Log.d(RNMainCheckoutActivityViewModelImpl.TAG, "Fetching Torrarel onOperationFail ")
        viewModel.performBasketRefreshOnTorraRelFailure(null)
    }
}
