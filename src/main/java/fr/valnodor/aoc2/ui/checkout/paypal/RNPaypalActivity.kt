/*
 * Hosts the PayPal payment screen in React Native and reports the outcome to the activity that
 * launched it. It observes the view model's cancel flag and token LiveData. Either one builds a
 * result Intent carrying a "cancel" or "confirm" redirection type, sets RESULT_OK and asks the
 * view model to finish the activity. Back presses do nothing, so the screen closes only through
 * those two results.
 */
package fr.valnodor.aoc2.ui.checkout.paypal

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNPaypalActivity : RNBaseActivity<RNPaypalActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNPaypalActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleString("Paypal")
        toolbarShowEndIcon(false)
        toolbarShowStartIcon(false)
        viewReady(params)
    }

    /**
     * Creates one AppCompatDelegate on the first call and caches it in appCompatDelegate, so every
     * later call returns the same instance.
     */
    override fun getDelegate(): AppCompatDelegate {
        return appCompatDelegate ?: AppCompatDelegate.create(this, this).also {
            appCompatDelegate = it
        }
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.isPaypalPaymentIsBeingCancelled.observe(this, Observer {
            if (it) setPaypalIntentData("cancel")
        })
        viewModel.paypalPaymentToken.observe(this, Observer {
            it?.let { token -> setPaypalIntentData("confirm", token) }
        })
    }

    /**
     * Both outcomes return RESULT_OK, so the caller tells them apart by the
     * paypalRedirectionResult extra. The token extra is added only when a token is given, which
     * happens just for confirm.
     */
    private fun setPaypalIntentData(paypalRedirectionType: String, paypalRedirectionToken: String? = null) {
        val intent = Intent().apply {
            putExtra("paypalRedirectionResult", paypalRedirectionType)
            paypalRedirectionToken?.let {
                putExtra("paypal_redirection_token", it)
            }
        }
        setResult(Activity.RESULT_OK, intent)
        viewModel.finishActivity()
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onBackPressed() {
        // Do nothing
    }
}
