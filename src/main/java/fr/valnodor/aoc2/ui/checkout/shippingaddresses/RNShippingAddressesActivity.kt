/*
 * Hosts the shipping addresses checkout step as a React Native screen under the standard header
 * layout. onCreate locks in-app messages on this screen, obtains and binds the view model, sets
 * the toolbar title from a string key and signals readiness with the activity's params.
 */
package fr.valnodor.aoc2.ui.checkout.shippingaddresses

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNShippingAddressesActivity : RNBaseActivity<RNShippingAddressesActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isInAppMessagesLockedOnScreen = true

        viewModel = ViewModelCompat.getViewModel(this, RNShippingAddressesActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()

        setToolbarTitleKey(R.string.header_pages_cartStepsAddress_title)
        // Readiness goes through viewReady with params rather than through a direct onViewReady
        // call, and it happens only after the title key is set.
        viewReady(params)
    }
}
