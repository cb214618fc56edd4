package fr.valnodor.aoc2.ui.checkout.giftwrap

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * Hosts the gift wrap step (route checkout.giftWraps) that the steps screen's JS pushes; viewReady runs last so that
 * the observers and the toolbar title exist before the view model builds the React Native view.
 */
class RNGiftWrapsActivity : RNBaseActivity<RNGiftWrapsActivityViewModelImpl>() {

    override fun getLayout(): Int = R.layout.rn_header_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isInAppMessagesLockedOnScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNGiftWrapsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_cartSteps_giftWraps_title)
        viewReady(params)
    }
}
