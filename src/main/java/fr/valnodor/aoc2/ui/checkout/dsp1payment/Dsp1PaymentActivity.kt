/*
 * Hosts the DSP1 payment web view and turns its outcome into an activity result. onCreate inflates
 * the data-bound layout, gets the view model from Koin, registers the observer, and then passes
 * the web view and the JSON params to the view model, which loads the page. When the view model
 * publishes redirection data, the activity packs it into a result Intent and asks the view model
 * to finish.
 */
package fr.valnodor.aoc2.ui.checkout.dsp1payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.checkout.dsp1payment.Dsp1PaymentRedirectionData
import fr.valnodor.aoc2.databinding.Dsp1ActivityBinding
import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity
import org.koin.android.compat.ViewModelCompat

/**
 * DSP1 payment activity for show dsp1 webview
 *
 */
class Dsp1PaymentActivity : BaseFullScreenActivity<Dsp1PaymentActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: Dsp1ActivityBinding = DataBindingUtil.setContentView(this,
            R.layout.dsp1_activity)
        viewModel = ViewModelCompat.getViewModel(this, Dsp1PaymentActivityViewModelImpl::class.java)
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)
        setObservers()

        viewModel.onViewReady(binding.dsp1WebView, params)

    }

    /**
     * Set viewModel observer
     */
    override fun setObservers() {
        super.setObservers()
        // Registered before onViewReady, so a value published by the web view or by a back press
        // always reaches this handler and ends the screen.
        viewModel.dsp1PaymentRedirectionData.observe(this) { dsp1PaymentRedirectionData ->
            setDsp1ReturnIntentAndFinish(dsp1PaymentRedirectionData)
        }
    }


    /**
     * Manage redirection data result received from DSP1 webview
     * @param dsp1PaymentRedirectionData redirection data from webview ( success, error or cancel )
     */
    private fun setDsp1ReturnIntentAndFinish(dsp1PaymentRedirectionData: Dsp1PaymentRedirectionData) {
        Intent().also {
            it.putExtra("dsp1_redirection_result_type", dsp1PaymentRedirectionData.redirectionType)
            // Only SUCCESS returns RESULT_OK with the PaRes value added, while ERROR and CANCEL
            // both return RESULT_CANCELED and carry only the type.
            if (Dsp1PaymentRedirectionData.RedirectionType.SUCCESS == dsp1PaymentRedirectionData.redirectionType) {
                it.putExtra("dsp1_redirection_pareq", dsp1PaymentRedirectionData.redirectionPaResValue)
                setResult(Activity.RESULT_OK, it)
            } else {
                setResult(Activity.RESULT_CANCELED, it)
            }
            viewModel.finishActivity()
        }
    }
}
