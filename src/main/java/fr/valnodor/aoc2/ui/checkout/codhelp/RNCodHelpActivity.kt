/*
 * Shows the cash-on-delivery help screen, which React Native renders under the white header
 * layout. onCreate fetches the ViewModel, binds the coordinator and observers, sets the toolbar
 * title and hides the end icon, and then calls viewReady with the launch params.
 */
package fr.valnodor.aoc2.ui.checkout.codhelp

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNCodHelpActivity : RNBaseActivity<RNCodHelpActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNCodHelpActivityViewModelImpl::class.java)
        // Set right after the ViewModel is fetched, before the coordinator is bound.
        isInAppMessagesLockedOnScreen = true

        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartStepsPayment_CashOnDelivery)
        toolbarShowEndIcon(false)
        viewReady(params)
    }

    /**
     * Gives the base activity the layout that contains the header and the React Native view.
     */
    override fun getLayout(): Int {
        return R.layout.rn_header_white_layout
    }
}
