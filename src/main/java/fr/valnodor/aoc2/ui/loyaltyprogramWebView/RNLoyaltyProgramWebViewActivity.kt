/*
 * Hosts the loyalty program web view React Native screen in the shared header layout. It obtains
 * its view model from Koin, binds it to the coordinator, sets observers and the title, then starts
 * it.
 */
package fr.valnodor.aoc2.ui.loyaltyprogramWebView

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNLoyaltyProgramWebViewActivity :
    RNBaseActivity<RNLoyaltyProgramWebViewActivityViewModelImpl>() {
    override fun getLayout(): Int = R.layout.rn_header_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelCompat.getViewModel<RNLoyaltyProgramWebViewActivityViewModelImpl>(
                this,
                RNLoyaltyProgramWebViewActivityViewModelImpl::class.java
            )
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)

        setObservers()
        setToolbarTitleKey(R.string.my_account_fidelity_program)
        // Unlike the loyalty points screen, this one starts the view model directly through
        // onViewReady and passes no launch params.
        viewModel.onViewReady()
    }
}
