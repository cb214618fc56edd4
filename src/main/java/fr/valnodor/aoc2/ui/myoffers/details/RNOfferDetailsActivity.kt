/*
 * Shows a single customer offer in a React Native screen. After the base setup it gets its view
 * model from Koin and binds the coordinator and observers. It then decodes the JSON params into an
 * RNCustomerOffer, puts the offer's title in the toolbar, hides the end icon and passes the offer
 * to the view model.
 */
package fr.valnodor.aoc2.ui.myoffers.details

import android.os.Bundle
import com.google.gson.Gson
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.myOffers.remote.RNCustomerOffer
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivity
import org.koin.android.compat.ViewModelCompat

class RNOfferDetailsActivity : RNBaseActivity<RNOfferDetailsActivityViewModelImpl>() {

    override fun getLayout(): Int {
        return R.layout.rn_header_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelCompat.getViewModel(this, RNOfferDetailsActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)

        setObservers()

        // The decoded offer can be null, so the title and onViewReady both take a nullable value.
        val customerOffer = Gson().fromJson<RNCustomerOffer?>(params, RNCustomerOffer::class.java)
        setToolbarTitleString(customerOffer?.offer?.title)

        toolbarShowEndIcon(false)

        viewModel.onViewReady(customerOffer)
    }
}
