/*
 * Hosts a payment view inside a toolbar screen and turns the view model's outcome into an activity
 * result for the caller. onCreate inflates the layout, gets the view model through Koin, binds it
 * and registers observers before it hands the payment view, the return URL scheme and params to
 * onViewReady, so the observers exist before any outcome is posted. A true cancel flag or a
 * non-null token each end in setKlarnaIntentData, which packs the outcome into result extras and
 * asks the view model to finish.
 */
package fr.valnodor.aoc2.ui.checkout.klarna

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityKlarnaBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl

import org.koin.android.compat.ViewModelCompat

class KlarnaActivity : BaseWithToolbarActivity<KlarnaActivityViewModelImpl>() {
    private lateinit var binding: ActivityKlarnaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_klarna) as ActivityKlarnaBinding
        viewModel = ViewModelCompat.getViewModel(this, KlarnaActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()

        setToolbarTitleString("Klarna")
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)

        viewModel.onViewReady(
            binding.klarnaPaymentView,
            this.resources.getString(R.string.return_url_scheme),
            params = params
        )
    }

    override fun setObservers() {
        super.setObservers()

        // A false value is ignored, so the screen stays open.
        viewModel.isKlarnaPaymentBeingCancelled.observe(this) { shouldCancelPayment ->
            if (shouldCancelPayment) {
                setKlarnaIntentData("cancel")
            }
        }

        viewModel.klarnaPaymentToken.observe(this) { token ->
            token?.run {
                setKlarnaIntentData("confirm", this)
            }
        }

        viewModel.shouldEnableAuthorizationButton.observe(this) { enabled ->
            binding.btnAuthorization.isEnabled = enabled
        }

        // Authorization runs against the same payment view that onViewReady received.
        binding.btnAuthorization.setOnClickListener {
            this.viewModel.authorizePayment(binding.klarnaPaymentView)
        }
    }

    /**
     * Cancel and confirm are both returned with RESULT_OK. RNMainCheckoutActivity tells them apart
     * under request code 951 by the klarnaRedirectionResult extra. The token extra is added only
     * when a token is given.
     */
    private fun setKlarnaIntentData(klarnaRedirectionType: String, klarnaRedirectionToken: String? =null) {
        val intent = Intent()
        intent.putExtra("klarnaRedirectionResult", klarnaRedirectionType)
        klarnaRedirectionToken?.let {
            intent.putExtra("klarna_redirection_token", klarnaRedirectionToken)
        }
        setResult(RESULT_OK, intent)
        viewModel.finishActivity()
    }

}
