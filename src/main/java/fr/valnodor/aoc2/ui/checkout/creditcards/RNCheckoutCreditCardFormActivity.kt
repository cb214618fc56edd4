/*
 * Hosts the React Native form for adding a payment card during checkout. onCreate locks in-app
 * messages, fetches the ViewModel, binds the coordinator and observers, and sets the card wallet
 * title. It then calls viewReady without params.
 */
package fr.valnodor.aoc2.ui.checkout.creditcards

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNCheckoutCreditCardFormActivity : RNBaseActivity<RNCheckoutCreditCardFormActivityViewModelImpl>()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This flag is set before the ViewModel exists, unlike the cash-on-delivery screen, which
        // sets it after.
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNCheckoutCreditCardFormActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_card_wallet_title)
        viewReady()
    }

    /**
     * Uses the standard header layout, not the white one.
     */
    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }
}
