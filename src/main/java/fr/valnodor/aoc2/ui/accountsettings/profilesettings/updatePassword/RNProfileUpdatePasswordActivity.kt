/*
 * Hosts the password screen. onCreate gets the view model from Koin, binds it to the coordinator,
 * sets the observers and the toolbar title key, and then passes the launch params to viewReady.
 */
package fr.valnodor.aoc2.ui.accountsettings.profilesettings.updatePassword

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/** The settings' "account.password" React Native screen. */
class RNProfileUpdatePasswordActivity : RNBaseActivity<RNProfileUpdatePasswordActivityViewModelImpl>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNProfileUpdatePasswordActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_update_password_title)
        // Called last, so binding and observers are in place before the view model builds its
        // bundle.
        viewReady(params)
    }

    override fun getLayout(): Int = R.layout.rn_header_layout
}
