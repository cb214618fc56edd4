/*
 * Shows the locale selector screen in the shared header layout and restarts the whole app once the
 * view model reports that a new locale was stored. onCreate wires up the view model, coordinator
 * and observers before it calls viewReady.
 */
package fr.valnodor.aoc2.ui.onboarding.localeselector

import android.os.Bundle
import com.jakewharton.processphoenix.ProcessPhoenix
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * Locale selector screen.
 */
class RNLocaleSelectorActivity : RNBaseActivity<RNLocaleSelectorActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelCompat.getViewModel(this, RNLocaleSelectorActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()

        toolbarShowEndIcon(false)
        setToolbarTitleKey(R.string.country_and_language_selector_title)
        viewReady()
    }

    override fun setObservers() {
        super.setObservers()

        resetZentaTixPreferences()

        //restartApplication is observed to restart the application so that changes in application language
        //take effect.
        viewModel.restartApplication.observe(this, ::restartApplication)
    }

    /**
     * Only a true value restarts the app. ProcessPhoenix.triggerRebirth relaunches the app in a
     * new process, so the stored locale is applied from a fresh start.
     */
    private fun restartApplication(restartApplication: Boolean) {
        if (restartApplication) {
            ProcessPhoenix.triggerRebirth(this)
        }
    }
}
