/*
 * Hosts the React Native fit payment screen under a header layout and turns its outcome into the
 * activity result. The view model is created, bound and observed before viewReady is called. A
 * SUCCESS status from the view model yields RESULT_OK and any other status RESULT_CANCELED. Both
 * carry the order token, and the view model then finishes the screen.
 */
package fr.valnodor.aoc2.ui.checkout.fit

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.order.local.FitValidationStatus
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNFitActivity: RNBaseActivity<RNFitActivityViewModelImpl>() {
    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNFitActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartStepsPayment_fit_instruction)
        toolbarShowEndIcon(false)
        toolbarShowStartIcon(false)
        viewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        // A null status is skipped, so no result is set and the screen stays open.
        viewModel.fitValidationStatus.observe(this) { fitValidationStatus ->
            if (fitValidationStatus != null) setFitIntentData(fitValidationStatus)
        }
    }

    private fun setFitIntentData(fitValidationStatus: FitValidationStatus) {
        val checkoutIntent = Intent()
        val validationType = fitValidationStatus.fitValidationType

        if (validationType == FitValidationStatus.ValidationType.SUCCESS) {
            setResult(Activity.RESULT_OK, checkoutIntent)
        } else {
            setResult(Activity.RESULT_CANCELED, checkoutIntent)
        }

        // The token is put on the same Intent already handed to setResult, under the key
        // fit_redirection_token.
        checkoutIntent.putExtra(
            "fit_redirection_token",
            fitValidationStatus.fitOrderToken
        )
        viewModel.finishActivity()
    }

    // Dont allow back button during fit payment
    override fun onBackPressed() {}
}
