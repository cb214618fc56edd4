/*
 * Hosts the checkout delivery-method step. On creation it gets its view model from Koin, binds and
 * observes it, sets the delivery-step toolbar title and calls viewReady with the activity's
 * params.
 */
package fr.valnodor.aoc2.ui.checkout.shippingmethods

import android.os.Bundle

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity

import org.koin.android.compat.ViewModelCompat

class RNShippingMethodsActivity : RNBaseActivity<RNShippingMethodsActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isInAppMessagesLockedOnScreen = true
        // This is assigned before bindCoordinator and setObservers run, so the coordinator is
        // bound to this instance.
        viewModel = ViewModelCompat.getViewModel(this, RNShippingMethodsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartStepsDelivery_title)
        viewReady(params)
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }
}
