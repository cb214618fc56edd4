/*
 * Hosts the e-mail screen. onCreate gets the view model from Koin, binds it to the coordinator,
 * sets the observers and the toolbar title key, and only then hands the launch params to
 * viewReady.
 */
package fr.valnodor.aoc2.ui.accountsettings.profilesettings.updateEmail

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/** The settings' "account.settings.email" React Native screen. */
class RNProfileUpdateEmailActivity : RNBaseActivity<RNProfileUpdateEmailActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNProfileUpdateEmailActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_update_email_title)
        // Called last, so the view model is bound and observed before it builds its bundle.
        viewReady(params)
    }

    override fun getLayout(): Int = R.layout.rn_header_layout
}
