package fr.valnodor.aoc2.ui.checkout.sofort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * Hosts the Sofort approval page (route checkout.sofort) and gives its outcome back to the steps
 * screen, as RNMainCheckoutActivity reads it for request 803: "sofortRedirectionResult" ("confirm"
 * or "cancel") and, on a confirmation, "sofort_redirection_token".
 */
class RNSofortActivity : RNBaseActivity<RNSofortActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNSofortActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleString("Sofort")
        toolbarShowEndIcon(false)
        toolbarShowStartIcon(false)
        viewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.isSofortPaymentBeingCancelled.observe(this) { if (it) setSofortIntentData("cancel") }
        viewModel.sofortPaymentToken.observe(this) { it?.let { token -> setSofortIntentData("confirm", token) } }
    }

    private fun setSofortIntentData(sofortRedirectionType: String, sofortRedirectionToken: String? = null) {
        val intent = Intent().putExtra("sofortRedirectionResult", sofortRedirectionType)
        sofortRedirectionToken?.let { intent.putExtra("sofort_redirection_token", it) }
        setResult(Activity.RESULT_OK, intent)
        viewModel.finishActivity()
    }

    override fun getLayout(): Int = R.layout.rn_header_layout

    /** The page closes only through its confirmation or cancellation. */
    override fun onBackPressed() {
    }
}
