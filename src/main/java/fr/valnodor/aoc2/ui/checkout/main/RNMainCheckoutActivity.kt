/*
 * Hosts the checkout screen on RNBaseActivity and passes the results of the payment and selection
 * screens it launches back to its view model. onCreate gets the view model, locks in-app messages
 * on the screen, binds and observes it, and only then calls onViewReady with params and this
 * activity, so the observers are in place before the view model starts. onActivityResult switches
 * on the request code. The redirect payments read a result-type extra and a token extra, the
 * selection cases act on resultCode alone, and unknown codes go to the superclass.
 */
package fr.valnodor.aoc2.ui.checkout.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import fr.valnodor.aoc2.utils.Aoc2Log

import org.koin.android.compat.ViewModelCompat

class RNMainCheckoutActivity: RNBaseActivity<RNMainCheckoutActivityViewModelImpl>() {
    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNMainCheckoutActivityViewModelImpl::class.java)
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartSteps_title)
        toolbarShowEndIcon(false)


        viewModel.onViewReady(params,this,this)

    }

    override fun setObservers() {
        super.setObservers()

        // The base activity's root-screen flag follows each value the view model emits.
        viewModel.shouldSetRNRootScreen.observe(this) { shouldSetRNRoot ->
            isRnRootScreen = shouldSetRNRoot
        }
    }


    /**
     * All branches except collection point and store do nothing when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            //paypal
            669 -> {
                // updateActivity runs before the result type is checked. A data intent with any
                // other result type, or none, changes nothing further.
                data?.let {
                    updateActivity(this)
                    if ("cancel" == it.getStringExtra("paypalRedirectionResult")) {
                        this.viewModel.onPaypalPaymentCancelled()
                    } else if ("confirm" == it.getStringExtra("paypalRedirectionResult")) {
                        // A confirm result is expected to carry paypal_redirection_token.
                        val returnToken = it.getStringExtra("paypal_redirection_token")!!
                        this.viewModel.onPaypalPaymentConfirmed(returnToken)
                    }
                }
            }
            //sofort
            803 -> {
                data?.let {
                    updateActivity(this)
                    if ("cancel" == it.getStringExtra("sofortRedirectionResult")) {
                        this.viewModel.onSofortPaymentCancelled()
                    } else if ("confirm" == it.getStringExtra("sofortRedirectionResult")) {
                        val returnToken = it.getStringExtra("sofort_redirection_token")!!
                        this.viewModel.onSofortPaymentConfirmed(returnToken)
                    }
                }
            }
            //klarna
            951 -> {
                // This branch does not call updateActivity, and resultCode is not checked because
                // KlarnaActivity returns RESULT_OK for both outcomes. The klarnaRedirectionResult
                // extra alone picks cancel or confirm.
                data?.let {
                    when {
                        "cancel" == it.getStringExtra("klarnaRedirectionResult") -> {
                                this.viewModel.onKlarnaPaymentCancelled()
                        }
                        "confirm" == it.getStringExtra("klarnaRedirectionResult") -> {
                            val token = it.getStringExtra("klarna_redirection_token")!!
                            this.viewModel.onKlarnaPaymentConfirmed(token)
                        }
                    }
                }
            }
            //fit
            709 -> {
                data?.let {
                    updateActivity(this)
                    // The token is read before resultCode is examined, so both outcomes receive
                    // it. Result codes other than OK and CANCELED are ignored.
                    val returnToken = it.getStringExtra("fit_redirection_token")!!
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            this.viewModel.onFitPaymentConfirmed(returnToken)
                        }
                        Activity.RESULT_CANCELED -> {
                            this.viewModel.onFitPaymentCancelled(returnToken)
                        }
                    }
                }
            }
            //dsp1
            849 -> {
                data?.let {
                    // RESULT_OK continues the transaction only when dsp1_redirection_pareq is
                    // present. RESULT_CANCELED passes the serialized redirection type to
                    // stopDsp1Transaction. Any other code is only logged.
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            val returnToken = it.getStringExtra("dsp1_redirection_pareq")
                            returnToken?.let {
                                this.viewModel.continueDsp1Transaction(returnToken)
                            }
                        }
                        Activity.RESULT_CANCELED -> {
                            val dsp1RedirectionType = it.getSerializableExtra("dsp1_redirection_result_type")
                            (dsp1RedirectionType as Dsp1PaymentRedirectionData.RedirectionType).let {
                                this.viewModel.stopDsp1Transaction(it)
                            }
                        }

                        else -> Aoc2Log.e(TAG, "Unexpected result code = " + resultCode)


                    }
                }
            }

            //collection point
            568 -> {
                // Only RESULT_OK is acted on, and data is not read.
                when (resultCode) {
                    RESULT_OK -> {
                        this.viewModel.onSelectCollectionPointSuccess()
                    }
                }
            }

            //click and collect store
            468 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        this.viewModel.onSelectStoreForClickAndCollectSuccess()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)

        }
    }
    companion object {
        private const val TAG = "RNMainCheckoutActivity"
    }

}
