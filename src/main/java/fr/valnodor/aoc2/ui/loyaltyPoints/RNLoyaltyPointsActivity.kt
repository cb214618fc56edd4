/*
 * Shows the loyalty points React Native screen inside the shared header layout, wiring a
 * Koin-provided view model to the coordinator before starting it with the launch params.
 */
package fr.valnodor.aoc2.ui.loyaltyPoints

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNLoyaltyPointsActivity : RNBaseActivity<RNLoyaltyPointsActivityViewModelImpl>() {

    override fun getLayout(): Int = R.layout.rn_header_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before bindCoordinator, which receives this instance, and before any of the
        // later setup steps run.
        viewModel = ViewModelCompat.getViewModel<RNLoyaltyPointsActivityViewModelImpl>(this, RNLoyaltyPointsActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)

        setObservers()
        setToolbarTitleKey(R.string.header_pages_loyalty_points_title)

        viewReady(params)
    }
}
