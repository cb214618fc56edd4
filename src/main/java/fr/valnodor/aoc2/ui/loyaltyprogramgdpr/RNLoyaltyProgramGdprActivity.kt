/*
 * Hosts the loyalty program registration (GDPR) React Native screen in the shared header layout.
 * It starts its Koin-provided view model with the launch params, tracking params and whether a
 * caller awaits a result. It then reports RESULT_OK whenever the view model emits on returnResult.
 */
package fr.valnodor.aoc2.ui.loyaltyprogramgdpr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNLoyaltyProgramGdprActivity :
    RNBaseActivity<RNLoyaltyProgramGdprActivityViewModelImpl>() {
    override fun getLayout(): Int = R.layout.rn_header_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(
            this,
            RNLoyaltyProgramGdprActivityViewModelImpl::class.java
        )
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)

        setObservers()
        setToolbarTitleKey(R.string.header_pages_loyalty_inscription_title)
        // callingActivity is non-null only when this activity was started for a result, so the
        // flag tells the view model whether returning a result makes sense.
        viewModel.onViewReady(
            this,
            params,
            callingActivity != null,
            trackingParams
        )
    }

    override fun setObservers() {
        super.setObservers()
        // Each emission sets RESULT_OK with an empty Intent but does not finish the activity; the
        // caller receives it when the screen closes.
        viewModel.returnResult.observe(this) {
            setResult(Activity.RESULT_OK, Intent())
        }
    }
}
