package fr.valnodor.aoc2.ui.checkout.main

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/**
 * What the checkout steps screen offers its JS and its activity: the results of the screens it
 * starts (redirect payments, 3-D Secure v1, pick-up pickers) come back here.
 */
interface RNMainCheckoutActivityViewModel : RNBaseActivityViewModel {
    fun onViewReady(dataJson: String?, appCompatActivity: AppCompatActivity?, context: Context?)
    fun continueDsp1Transaction(dsp1Pares: String?)
    fun stopDsp1Transaction(redirectionType: Dsp1PaymentRedirectionData.RedirectionType?)
    fun onSelectStoreForClickAndCollectSuccess()
    fun onSelectCollectionPointSuccess()
    fun onPaypalPaymentCancelled()
    fun onPaypalPaymentConfirmed(paypalConfirmationToken: String?)
    fun onSofortPaymentCancelled()
    fun onSofortPaymentConfirmed(sofortConfirmationToken: String?)
    fun onKlarnaPaymentCancelled()
    fun onKlarnaPaymentConfirmed(klarnaConfirmationToken: String?)
    fun onFitPaymentCancelled(fitCancellationToken: String?)
    fun onFitPaymentConfirmed(fitConfirmationToken: String?)
}
