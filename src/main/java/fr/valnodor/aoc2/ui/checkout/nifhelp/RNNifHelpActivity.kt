/*
 * Hosts the NIF help screen in React Native. The view model comes from Koin and is bound to the
 * coordinator before the observers and the localized toolbar title are set, and the launch params
 * are passed to viewReady last.
 */
package fr.valnodor.aoc2.ui.checkout.nifhelp

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNNifHelpActivity : RNBaseActivity<RNNifHelpActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNNifHelpActivityViewModelImpl::class.java)
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartStepsPayment_invoice_instruction)
        toolbarShowEndIcon(false)
        viewReady(params)
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_white_layout
    }

}
