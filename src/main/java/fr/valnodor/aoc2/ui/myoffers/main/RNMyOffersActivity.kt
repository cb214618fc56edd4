/*
 * Hosts the React Native offers list. It gets its view model from Koin, binds the coordinator and
 * observers, sets the toolbar title from a string resource and passes the raw params to viewReady.
 * A result for request code 303 with RESULT_OK reloads the offers instead of going to the base
 * handler, and any other result goes to super.
 */
package fr.valnodor.aoc2.ui.myoffers.main

import android.content.Intent
import android.os.Bundle
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNMyOffersActivity : RNBaseActivity<RNMyOffersActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNMyOffersActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)

        setObservers()

        setToolbarTitleKey(R.string.my_account_offers)

        viewReady(params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 303
            && resultCode == RESULT_OK
        ) {
            viewModel.reloadOffers()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
