/*
 * Shows the language selector screen in the shared header layout. onCreate gets its view model
 * through Koin, binds the coordinator to it, sets observers, hides the toolbar end icon and sets
 * the title, and only then signals viewReady.
 */
package fr.valnodor.aoc2.ui.onboarding.languageselector

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * Language selector screen.
 */
class RNLanguageSelectorActivity : RNBaseActivity<RNLanguageSelectorActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelCompat.getViewModel(this, RNLanguageSelectorActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()

        toolbarShowEndIcon(false)
        setToolbarTitleKey(R.string.country_and_language_selector_language)
        viewReady()
    }
}
