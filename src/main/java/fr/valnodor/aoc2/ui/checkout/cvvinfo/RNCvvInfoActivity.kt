/*
 * Shows the CVV help screen in the white header layout; the Koin view model must be assigned
 * before the coordinator is bound and observers are set, since both use it.
 */
package fr.valnodor.aoc2.ui.checkout.cvvinfo

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * CVV code info screen, shown with [RNCvvInfoActivityViewModel].
 */
class RNCvvInfoActivity : RNBaseActivity<RNCvvInfoActivityViewModelImpl>() {

    override fun getLayout() = R.layout.rn_header_white_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNCvvInfoActivityViewModelImpl::class.java)
        isInAppMessagesLockedOnScreen = true
        bindCoordinator(viewModel)
        setObservers()

        setToolbarTitleKey(R.string.cart_steps_code_info)
        toolbarShowEndIcon(false)

        // Hands the params to the view model only after toolbar and observers are in place.
        viewReady(params)
    }
}
