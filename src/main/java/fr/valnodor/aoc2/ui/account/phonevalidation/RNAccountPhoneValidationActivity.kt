/*
 * Hosts the phone-validation React Native screen. onCreate sets up the toolbar, fetches the view
 * model through Koin, binds it to the coordinator, installs observers, then passes the incoming
 * params to the view model. On finishing, it returns result code 900 with a boolean extra saying
 * whether the phone update or registration succeeded.
 */
package fr.valnodor.aoc2.ui.account.phonevalidation

import android.content.Intent
import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

/**
 * Represents RNAcountPhoneValidation screen.
 *
 */
class RNAccountPhoneValidationActivity : RNBaseActivity<RNAccountPhoneValidationViewModelImpl>() {

    override fun getLayout() = R.layout.rn_header_white_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        // The view model must be assigned here, because bindCoordinator, setObservers and
        // onViewReady below all use it.
        viewModel = ViewModelCompat.getViewModel(this, RNAccountPhoneValidationViewModelImpl::class.java)
        bindCoordinator(viewModel = viewModel)
        setObservers()
        viewModel.onViewReady(this, params)
    }

    private fun setToolbar(){
        setToolbarTitleKey(R.string.header_pages_phone_validation_title)
        setToolbarStartIcon(R.drawable.ic_close_window_white)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)
    }

    override fun onFinishRequested(finish: Boolean) {
        val returnIntent = Intent()
        // Reads the flag at finish time, so it reflects any success callback that ran before the
        // close.
        returnIntent.putExtra("userPhoneUpdatedSuccessfully", viewModel.hasUpdatedUserPhoneNumberSuccessfully)
        setResult(900, returnIntent)
        super.onFinishRequested(finish)
    }


}
