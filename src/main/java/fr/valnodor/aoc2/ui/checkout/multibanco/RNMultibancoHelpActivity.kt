/*
 * Shows the Multibanco help screen inside a React Native host. onCreate gets the view model from
 * Koin, binds it to the coordinator, sets the observers and toolbar, and only then passes the
 * launch params to viewReady. Back presses go to the view model.
 */
package fr.valnodor.aoc2.ui.checkout.multibanco

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNMultibancoHelpActivity : RNBaseActivity<RNMultibancoHelpActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(
            this,
            RNMultibancoHelpActivityViewModelImpl::class.java
        )
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.multibanco_help_title)
        toolbarShowEndIcon(false)
        viewReady(params)
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_white_layout
    }
}
