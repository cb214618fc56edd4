/*
 * Hosts the password-recovery screen. onCreate gets its view model through Koin, binds it to the
 * coordinator and sets the observers. It then sets the toolbar title, shows a close icon at the
 * start and no end icon, and passes the launch params to viewReady last.
 */
package fr.valnodor.aoc2.ui.account.resetpassword

import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNResetPasswordActivity : RNBaseActivity<RNResetPasswordActivityModelImpl>() {

    override fun getLayout(): Int =
        R.layout.rn_header_white_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = ViewModelCompat.getViewModel(this, RNResetPasswordActivityModelImpl::class.java)
        bindCoordinator(this.viewModel)
        setObservers()
        setToolbarTitleKey(R.string.header_pages_recovery_form_title)
        setToolbarStartIcon(R.drawable.ic_close_window_white)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)
        viewReady(params)
    }
}
