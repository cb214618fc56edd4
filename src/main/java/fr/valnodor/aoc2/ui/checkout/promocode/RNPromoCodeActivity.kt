/*
 * Hosts the promo code checkout step as a React Native screen under a white header layout with a
 * fixed toolbar title and no end icon. onCreate fetches the view model, binds it to the
 * coordinator and wires observers before telling it the view is ready.
 */
package fr.valnodor.aoc2.ui.checkout.promocode

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNPromoCodeActivity : RNBaseActivity<RNPromoCodeActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_white_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model must be assigned before it is handed to bindCoordinator, and onViewReady
        // runs only after the toolbar is configured.
        viewModel = ViewModelCompat.getViewModel(this, RNPromoCodeActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()

        setToolbarTitleString(getString(R.string.promo_code_title))
        toolbarShowEndIcon(false)
        viewModel.onViewReady()
    }
}
